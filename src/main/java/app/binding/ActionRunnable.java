/*
 * Runs one of several unrelated deferred actions, chosen by an integer type fixed at construction,
 * and casts the shared payload to whatever that branch expects. Type 0 drops down an address popup
 * on the edit-address screen. Type 1 replays or expires a cached referrer as a measurement event.
 * Type 2 clears a tracked screen, and type 3 reports a measurement service disconnect. Any other
 * type reports a connection failure, and each type must be paired with its matching payload class
 * or the cast throws ClassCastException.
 */
package app.binding;

import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import app.measurement.EventRecorder;
import app.measurement.MeasurementContainer;
import app.measurement.MeasurementLogger;
import app.measurement.MeasurementPreferences;
import app.measurement.MeasurementServiceClient;
import app.measurement.MeasurementServiceConnection;
import app.measurement.ReferrerChecker;
import app.measurement.ScreenTracker;
import app.measurement.WorkerScheduler;
import app.service.ConnectionTracker;

import com.transsion.xuanniao.account.R$drawable;
import com.transsion.xuanniao.account.center.view.EditAddressActivity;

public final class ActionRunnable implements Runnable {

    /**
     * Untyped so that one class can carry every branch's target; each case casts it to the class
     * it needs.
     */
    public final Object payload;

    public final int type;

    public ActionRunnable(Object obj, int type) {
        this.type = type;
        this.payload = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                EditAddressActivity activity = (EditAddressActivity) this.payload;
                // Shows the popup below the anchor layout, then flips the arrow icon to point up
                // and drops focus from the scroll view.
                activity.popupWindow.setAnimationStyle(-1);
                activity.popupWindow.showAsDropDown(activity.anchorLayout);
                activity.arrowImage.setImageResource(R$drawable.up_arrow_drawable);
                activity.scrollView.clearFocus();
                return;
            case 1:
                ReferrerChecker referrerChecker = ((EventRecorder) this.payload).referrerChecker;
                MeasurementContainer container = referrerChecker.container;
                WorkerScheduler scheduler = container.scheduler;
                MeasurementContainer.ensureComponent(scheduler);
                scheduler.checkOnWorkerThread();
                // When the checker is disabled nothing happens, not even the timestamp reset
                // further down.
                if (referrerChecker.isEnabled()) {
                    // An expired cache discards the stored referrer and logs a _cmpx event whose
                    // source and medium are placeholder values rather than cached ones.
                    if (referrerChecker.isCacheExpired()) {
                        MeasurementPreferences preferences = container.preferences;
                        MeasurementContainer.ensureStorage(preferences);
                        preferences.referrerPref.set(null);
                        Bundle bundle = new Bundle();
                        bundle.putString("source", "(not set)");
                        bundle.putString("medium", "(not set)");
                        bundle.putString("_cis", "intent");
                        bundle.putLong("_cc", 1L);
                        EventRecorder recorder = container.eventRecorder;
                        MeasurementContainer.ensureSubcomponent(recorder);
                        recorder.logEvent("auto", "_cmpx", bundle);
                    } else {
                        MeasurementPreferences cachedPreferences = container.preferences;
                        MeasurementContainer.ensureStorage(cachedPreferences);
                        String referrer = cachedPreferences.referrerPref.get();
                        // If the cache is still valid but the referrer is null or empty, only a
                        // verbose message is logged; the referrer is still cleared below.
                        if (TextUtils.isEmpty(referrer)) {
                            MeasurementLogger logger = container.logger;
                            MeasurementContainer.ensureComponent(logger);
                            logger.verbose.log("Cache still valid but referrer not found");
                        } else {
                            // Converts the stored milliseconds to whole hours minus one, then back
                            // to milliseconds for _cc. For example, 7,200,000 gives 2 − 1 = 1
                            // hour, so _cc is 3,600,000, while 5,000,000 truncates to 1 − 1 = 0.
                            long cacheHours = (cachedPreferences.referrerTimestampPref.get() / 3600000) - 1;
                            Uri uri = Uri.parse(referrer);
                            Bundle params = new Bundle();
                            Pair pair = new Pair(uri.getPath(), params);
                            // Each query parameter of the referrer URI becomes a string extra; for
                            // a repeated name, getQueryParameter keeps only the first value.
                            for (String name : uri.getQueryParameterNames()) {
                                params.putString(name, uri.getQueryParameter(name));
                            }
                            ((Bundle) pair.second).putLong("_cc", cacheHours * 3600000);
                            Object first = pair.first;
                            EventRecorder recorder = container.eventRecorder;
                            MeasurementContainer.ensureSubcomponent(recorder);
                            String origin = (String) first;
                            // A URI with no path, such as an opaque one, falls back to the origin
                            // "app".
                            if (origin == null) {
                                origin = "app";
                            }
                            recorder.logEvent(origin, "_cmp", (Bundle) pair.second);
                        }
                        // Runs whether or not a referrer was found, so this call always consumes
                        // the cached value.
                        cachedPreferences.referrerPref.set(null);
                    }
                    MeasurementPreferences resetPreferences = container.preferences;
                    MeasurementContainer.ensureStorage(resetPreferences);
                    // Reached after both the expired and the still-valid branches, and resets the
                    // stored timestamp to zero.
                    resetPreferences.referrerTimestampPref.set(0L);
                    return;
                }
                return;
            case 2:
                ((ScreenTracker) this.payload).cachedScreen = null;
                return;
            case 3:
                MeasurementServiceConnection connection = (MeasurementServiceConnection) this.payload;
                MeasurementServiceClient client = connection.client;
                ((MeasurementContainer) client.container).getClass();
                // Builds the component name from the container's context and the fixed measurement
                // service class, then hands it to the client's disconnect handling.
                MeasurementServiceClient.handleServiceDisconnected(client, new ComponentName(((MeasurementContainer) connection.client.container).context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            default:
                ((ConnectionTracker) this.payload).notifyFailure(2, "Service disconnected");
                return;
        }
    }
}
