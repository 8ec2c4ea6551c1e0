/*
 * Keeps one shared Handler in a volatile field, so a value written on one thread is visible on
 * others.
 */
package app.ads.id;

import android.os.Handler;

public final class HandlerHolder {

    public static volatile Handler handler;

    static {
        Runtime.getRuntime().availableProcessors();
    }

}
