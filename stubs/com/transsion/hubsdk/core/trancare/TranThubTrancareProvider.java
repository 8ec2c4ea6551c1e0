// Stand-in for the hub SDK's com.transsion.hubsdk.core.trancare.TranThubTrancareProvider (not
// served): calls into the maker's trancare content provider under a timeout. The Lite OS has no
// such provider, so the calls answer null, as the SDK does when the provider is missing.
package com.transsion.hubsdk.core.trancare;

import android.content.ContentResolver;
import android.content.Context;

public final class TranThubTrancareProvider {
    public static Object callProvider(ContentResolver resolver, long minTime, String path) {
        return null;
    }

    public static Object callWithTimeout(Context context) {
        return null;
    }
}
