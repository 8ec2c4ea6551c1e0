package com.transsion.xuanniao.account.verify.view;

import android.graphics.Bitmap;

import app.theme.ThemedBaseActivity;

/** What the verify presenter needs from its screen. */
public interface VerifyView {
    ThemedBaseActivity getActivity();

    /** The id checked: "cc-number" for a phone, else the e-mail or account name. */
    String getAccount();

    String getCaptchaText();

    String getCode();

    void setCaptchaImage(Bitmap bitmap);

    void onCodeSent();

    void showError(String message);

    /** The check passed: the screen returns [verifyId]. */
    void onVerified(String verifyId);
}
