// Stand-in for the maker's hub SDK entry com.transsion.hubsdk.TranHubSdkManager (not served): the
// app initialises it once at start; here init only records the application context.
package com.transsion.hubsdk;

import android.content.Context;

public class TranHubSdkManager {
    private static final TranHubSdkManager INSTANCE = new TranHubSdkManager();
    private Context context;

    public static TranHubSdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
