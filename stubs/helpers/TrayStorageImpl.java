// Stands in for Tray's ContentProviderStorage (Tray is not served): the module's values are kept
// in the private SharedPreferences file "tray_<module>", so every instance of the module sees them.
package helpers;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.core.TrayStorage;

public class TrayStorageImpl implements TrayStorage {
    private final SharedPreferences prefs;
    private final Type type;

    public TrayStorageImpl(Context context, String module, Type type) {
        this.prefs = context.getApplicationContext()
                .getSharedPreferences("tray_" + module, Context.MODE_PRIVATE);
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String get(String key) {
        return prefs.getString(key, null);
    }

    @Override
    public boolean put(String key, Object value) {
        return prefs.edit().putString(key, value == null ? null : String.valueOf(value)).commit();
    }

    @Override
    public boolean remove(String key) {
        return prefs.edit().remove(key).commit();
    }

    @Override
    public boolean clear() {
        return prefs.edit().clear().commit();
    }
}
