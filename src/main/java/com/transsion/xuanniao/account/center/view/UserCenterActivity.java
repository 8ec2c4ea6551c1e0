package com.transsion.xuanniao.account.center.view;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.transsion.common.view.activity.ActionBarClickListener;

import app.theme.ThemedBaseActivity;

/** The account centre: the signed-in account's screen, with its options menu. */
public class UserCenterActivity extends ThemedBaseActivity {
    /** The options menu, built on the first tap of the action bar button. */
    public PopupWindow popupWindow;
    public UserCenterViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new UserCenterViewModel(this);
        // The action bar's "more" button opens the options menu.
        ImageView more = new ImageView(this);
        more.setImageResource(android.R.drawable.ic_menu_more);
        more.setOnClickListener(new ActionBarClickListener(this, 2));
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(more, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
    }
}
