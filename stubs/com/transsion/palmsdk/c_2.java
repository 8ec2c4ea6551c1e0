// Stand-in for the account SDK's PalmID implementation class (com.transsion.palmsdk, not served).
package com.transsion.palmsdk;

import android.content.Context;

public class c_2 extends PalmID {

    public final PalmAuthParam param;

    public c_2(Context context, PalmAuthParam param) {
        this.param = param;
    }
}
