// Stands in for Tray's ItemNotFoundException: thrown when a key has no value.
package net.grandcentrix.tray.core;

public class ItemNotFoundException extends Exception {
    public ItemNotFoundException(String message) {
        super(message);
    }
}
