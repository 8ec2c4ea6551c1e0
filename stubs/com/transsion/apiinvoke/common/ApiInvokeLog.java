// Stands in for the maker's api-invoke SDK logger: writes to logcat.
package com.transsion.apiinvoke.common;

import android.util.Log;

public final class ApiInvokeLog {
    private ApiInvokeLog() {
    }

    public static void logInfo(String tag, String msg) {
        Log.i("ApiInvoke-" + tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e("ApiInvoke-" + tag, msg);
    }
}
