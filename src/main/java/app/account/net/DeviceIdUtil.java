/*
 * Returns a random UUID stored under device_id in the preferences, creating and saving it on the
 * first call.
 */
package app.account.net;

import android.content.Context;

import java.util.UUID;

import prefs.PreferencesEditor;
import prefs.PreferencesHelper;

/** A random id of this installation, made once. */
public final class DeviceIdUtil {
    /**
     * Synchronized, so two first calls cannot each save a different id.
     */
    public static synchronized String getDeviceId(Context context) {
        PreferencesEditor p = PreferencesHelper.get(context);
        String id = p.preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            p.edit();
            p.editor.putString("device_id", id);
            p.save();
        }
        return id;
    }
}
