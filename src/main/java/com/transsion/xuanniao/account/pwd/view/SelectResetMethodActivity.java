/*
 * Shows a screen of password-reset choices. A tap starts the phone or e-mail verify screen with a
 * plain startActivity, so no result comes back to this screen. The third entry is handed to
 * ActivityClickListener with the value given.
 */
package com.transsion.xuanniao.account.pwd.view;

import android.content.Intent;
import android.os.Bundle;

import com.transsion.common.view.activity.ActivityClickListener;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.verify.view.VerifyEmailActivity;
import com.transsion.xuanniao.account.verify.view.VerifyPhoneActivity;

import app.theme.ThemedBaseActivity;

/** A forgotten password: the reset goes through the bound phone or the e-mail; the privacy center is a tap away. */
public class SelectResetMethodActivity extends ThemedBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain resetByPhone, resetByEmail and privacyCenter. If one is missing,
        // findViewById returns null and setting its listener throws.
        setContentView(R.layout.xn_activity_select_reset_method);
        findViewById(R.id.resetByPhone).setOnClickListener(v -> startActivity(new Intent(this, VerifyPhoneActivity.class)));
        findViewById(R.id.resetByEmail).setOnClickListener(v -> startActivity(new Intent(this, VerifyEmailActivity.class)));
        findViewById(R.id.privacyCenter).setOnClickListener(new ActivityClickListener(this, 7));
    }
}
