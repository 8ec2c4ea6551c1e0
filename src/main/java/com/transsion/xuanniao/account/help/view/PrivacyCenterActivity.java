/*
 * Reads the "is_oobe" flag (false when absent) into isOobe and shows a single text view with the
 * privacy-centre title as the whole content.
 */
package com.transsion.xuanniao.account.help.view;

import android.os.Bundle;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;

import app.theme.ThemedBaseActivity;

/** The privacy center of the account ("is_oobe": opened from the first-start setup). */
public class PrivacyCenterActivity extends ThemedBaseActivity {
    public boolean isOobe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOobe = getIntent().getBooleanExtra("is_oobe", false);
        TextView title = new TextView(this);
        title.setText(R.string.xn_privacy_center);
        setContentView(title);
    }
}
