package prefs;

import android.content.Context;

/** Opens the preferences of the account SDK. */
public final class PreferencesHelper {
    public static final String NAME = "AccountPrefs";

    public static PreferencesEditor get(Context context) {
        return new PreferencesEditor(context.getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }
}
