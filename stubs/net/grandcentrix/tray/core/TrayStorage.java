// Stands in for Tray's net.grandcentrix.tray.core.TrayStorage (Tray is not served): a key-value
// store of one module.
package net.grandcentrix.tray.core;

public interface TrayStorage {
    enum Type { UNDEFINED, USER, DEVICE }

    String get(String key);

    boolean put(String key, Object value);

    boolean remove(String key);

    boolean clear();
}
