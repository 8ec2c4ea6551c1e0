package com.transsion.xuanniao.account.center.view;

import android.widget.PopupWindow;

import app.theme.ThemedBaseActivity;

/** The account centre: the signed-in account's screen, with its options menu. */
public class UserCenterActivity extends ThemedBaseActivity {
    /** The options menu, built on the first tap of the action bar button. */
    public PopupWindow popupWindow;
}
