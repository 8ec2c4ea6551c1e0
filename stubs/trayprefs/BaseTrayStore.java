// Stands in for Tray's AbstractTrayPreference (Tray is not served): typed reads and writes over
// a TrayStorage; a missing key throws ItemNotFoundException.
package trayprefs;

import net.grandcentrix.tray.core.ItemNotFoundException;
import net.grandcentrix.tray.core.TrayStorage;

/**
 * Each call passes straight to the wrapped storage; getLong reads the stored string and throws
 * ItemNotFoundException also when that string does not parse as a long.
 */
public class BaseTrayStore<T extends TrayStorage> {
    private final T storage;

    public BaseTrayStore(T storage) {
        this.storage = storage;
    }

    public T getStorage() {
        return storage;
    }

    public boolean put(String key, String value) {
        return storage.put(key, value);
    }

    public boolean put(String key, long value) {
        return storage.put(key, value);
    }

    public String getString(String key) throws ItemNotFoundException {
        String value = storage.get(key);
        if (value == null) {
            throw new ItemNotFoundException("no value for " + key);
        }
        return value;
    }

    public long getLong(String key) throws ItemNotFoundException {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            throw new ItemNotFoundException("not a long: " + key);
        }
    }

    public boolean remove(String key) {
        return storage.remove(key);
    }

    public boolean clear() {
        return storage.clear();
    }
}
