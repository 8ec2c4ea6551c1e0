// Stand-in for the hub SDK's com.transsion.hubsdk.core.trancare.TranThubTrancareProvider (not
// served): the maker's trancare content provider call. This device has no such provider, so a
// call answers nothing.
package com.transsion.hubsdk.core.trancare;

import android.content.ContentResolver;

public class TranThubTrancareProvider {
    public static Object callProvider(ContentResolver resolver, long minTime, String minutesPath) {
        return null;
    }
}
