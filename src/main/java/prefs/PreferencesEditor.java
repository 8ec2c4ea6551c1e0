/*
 * Holds one preferences file and a pending editor. edit() opens the editor, callers write through
 * the field, and save() commits synchronously and drops it. save() without edit() does nothing.
 */
package prefs;

import android.content.SharedPreferences;

/** The account preferences and, between edit() and save(), their editor. */
public final class PreferencesEditor {
    public final SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PreferencesEditor(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void edit() {
        editor = preferences.edit();
    }

    public void save() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}
