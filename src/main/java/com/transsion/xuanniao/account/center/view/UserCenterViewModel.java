package com.transsion.xuanniao.account.center.view;

import android.content.Context;

import com.transsion.xuanniao.account.R;

import java.util.Arrays;
import java.util.List;

/** What the account centre shows: the entries of its options menu. */
public final class UserCenterViewModel {
    public static final int OPTION_PRIVACY_CENTER = 0;
    public static final int OPTION_SIGN_OUT = 1;
    public final Context context;

    public UserCenterViewModel(Context context) {
        this.context = context;
    }

    /** The options menu, in the order of OPTION_*. */
    public List<String> optionList() {
        return Arrays.asList(context.getString(R.string.xn_privacy_center), context.getString(R.string.xn_logout_account));
    }
}
