/*
 * Sets up the verify screen for an e-mail. It shows the e-mail field, hooks the captcha and code
 * widgets to their e-mail listeners, and sends the trimmed address as the account.
 */
package com.transsion.xuanniao.account.verify.view;

import android.view.View;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.widget.EmailInput;

import account.verify.VerifyEmailCaptchaListener;
import account.verify.VerifyEmailSmsListener;

/** Verifies the account's e-mail address with a code sent by mail. */
public class VerifyEmailActivity extends BaseVerifyActivity {
    public EmailInput emailInput;

    @Override
    public void initIdInput(View root) {
        emailInput = findViewById(R.id.emailInput);
        emailInput.setVisibility(View.VISIBLE);
        captchaInput.setCaptchaListener(new VerifyEmailCaptchaListener(this));
        smsCodeInput.setSmsCodeListener(new VerifyEmailSmsListener(this));
    }

    public String getEmail() {
        // Spaces around the address are dropped. No dialing code is added, unlike the phone
        // screen.
        return emailInput.getText().trim();
    }

    @Override
    public String getAccount() {
        return getEmail();
    }

    public static void sendCode(VerifyEmailActivity activity) {
        // No emptiness check here, unlike the account screen. The presenter posts whatever the
        // field holds.
        activity.presenter.sendCode();
    }

    /** The address is not the signed-in account's. */
    public static void handleAccountMismatch(VerifyEmailActivity activity) {
        // Reuses the shared error line, which stays visible until the next code is sent.
        activity.showError(activity.getString(R.string.xn_email_not_exist));
    }
}
