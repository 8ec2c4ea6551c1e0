// Stand-in for the account SDK's URL builder (com.transsion.palmsdk, not served): keeps the
// context the SDK builds its account-page URLs with.
package com.transsion.palmsdk;

import android.content.Context;

public final class UrlBuilder {

    private static Context context;

    private UrlBuilder() {
    }

    public static void setContext(Context c) {
        context = c;
    }

    public static Context getContext() {
        return context;
    }
}
