// Stand-in for the hub SDK's com.transsion.hubsdk.TranServiceManager (not served): looks up the
// maker's system services by name. This phone runs none of them, so every lookup answers null.
package com.transsion.hubsdk;

import android.os.IBinder;

public class TranServiceManager {
    public static IBinder getServiceIBinder(String name) {
        return null;
    }
}
