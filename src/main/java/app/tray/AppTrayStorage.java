/*
 * Tray preference storage whose module name is the app's package name.
 */
package app.tray;

import android.content.Context;

public final class AppTrayStorage extends TrayStorageBase {
    public AppTrayStorage(Context context) {
        super(context, context.getPackageName());
    }
}
