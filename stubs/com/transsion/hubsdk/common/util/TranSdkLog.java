// Stand-in for the hub SDK's logger com.transsion.hubsdk.common.util.TranSdkLog (not served):
// writes to android.util.Log.
package com.transsion.hubsdk.common.util;

import android.util.Log;

public class TranSdkLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
