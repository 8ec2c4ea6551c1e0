// Stands in for the OneID SDK's logger (not served): writes to logcat.
package com.transsion.sdk.oneid;

import android.util.Log;

public final class Logger {
    public static final Logger log = new Logger();

    public void info(String msg) {
        Log.i("OneID", msg);
    }
}
