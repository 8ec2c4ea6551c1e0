package app.format;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.Locale;

/** Intents and addresses the account screens open. */
public final class UrlBuilder {
    /** The system settings page of this app (where a denied permission is granted by hand). */
    public static Intent createSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    /** A document's page in the language of the device ("lang" added to its query). */
    public static String build(String url) {
        return Uri.parse(url).buildUpon().appendQueryParameter("lang", Locale.getDefault().toLanguageTag()).build().toString();
    }
}
