package analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Usage events of the account screens ("ti_i_result", "reason", ... in the bundle). */
public final class AnalyticsTracker {
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    /** The events sent in this process, newest last. */
    public final List<String> events = new CopyOnWriteArrayList<>();

    /** The context of the latest caller (its resources give the language of the events). */
    public Context context;

    public static AnalyticsTracker get(Context context) {
        if (context != null) {
            INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return INSTANCE;
    }

    public static AnalyticsTracker getInstance(Context context) {
        return get(context);
    }

    public void track(Bundle params, String event) {
        events.add(event);
        Log.d("AnalyticsTracker", event + " " + (params != null ? params : ""));
    }

    /** The login screens' name for {@link #track}. */
    public void logEvent(Bundle params, String event) {
        track(params, event);
    }

    /** A binding ended: [result] 1 bound, 0 left; [other] 1 when the account has the other id too; [type] "phone"/"email". */
    public void trackBind(int result, int other, String type) {
        Bundle bundle = new Bundle();
        bundle.putInt("ti_i_result", result);
        bundle.putInt("bind_other", other);
        bundle.putString("ti_s_type", type);
        track(bundle, "bind_result");
    }

    /** A code was filled in from the received SMS on [page]. */
    public void trackPage(String page) {
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        track(bundle, "sms_autofill");
    }

    /** An event with one text parameter. */
    public void trackWithParam(String key, String value, String event) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        track(bundle, event);
    }

    /** Result of the password check: 1 passed, 0 failed with the reason (the server code). */
    public void trackVerifyResult(int result, String reason) {
        Bundle bundle = new Bundle();
        bundle.putInt("ti_i_result", result);
        if (reason != null && !reason.isEmpty()) {
            bundle.putString("reason", reason);
        }
        track(bundle, "identity_verify_result");
    }
}
