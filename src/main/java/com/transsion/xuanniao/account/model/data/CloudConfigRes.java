package com.transsion.xuanniao.account.model.data;

import android.content.Context;

import java.io.Serializable;

/** Server-side settings of the account SDK. */
public class CloudConfigRes implements Serializable {
    /** Clock difference (ms) tolerated between the device and the server. */
    public static long getValidPeriod(Context context) {
        return 5 * 60 * 1000L;
    }
}
