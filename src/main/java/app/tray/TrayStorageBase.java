/*
 * Tray-backed preference store for a named module, built on TrayStorageImpl with user-type
 * storage.
 */
package app.tray;

import android.content.Context;

import trayprefs.BaseTrayStore;
import helpers.TrayStorageImpl;

import net.grandcentrix.tray.core.TrayStorage;

public class TrayStorageBase extends BaseTrayStore<TrayStorageImpl> {
    public TrayStorageBase(Context context, String moduleName) {
        super(new TrayStorageImpl(context, moduleName, TrayStorage.Type.USER));
    }
}
