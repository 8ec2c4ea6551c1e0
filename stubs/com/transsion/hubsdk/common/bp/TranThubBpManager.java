// Stand-in for the hub SDK's breakpoint reporter com.transsion.hubsdk.common.bp.TranThubBpManager
// (not served): reports a failure of an SDK call; the stand-in logs it.
package com.transsion.hubsdk.common.bp;

import android.util.Log;

public class TranThubBpManager {
    public static void a(String tag, Throwable throwable) {
        Log.w(tag, "hub sdk call failed", throwable);
    }
}
