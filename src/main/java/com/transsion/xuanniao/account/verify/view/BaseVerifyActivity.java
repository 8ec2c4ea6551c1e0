/*
 * Sets up the verify screen shared by the phone, e-mail and account variants. onCreate creates and
 * attaches a VerifyPresenter, finds the captcha, code and error widgets, lets the subclass wire
 * its id field, and then asks for the first captcha. The presenter reports back through the
 * VerifyView methods here. A passed check ends the screen with verifyId and the account as its
 * result.
 */
package com.transsion.xuanniao.account.verify.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.widget.CaptchaCodeInput;
import com.transsion.xuanniao.account.comm.widget.ErrorView;
import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;
import com.transsion.xuanniao.account.verify.presenter.VerifyPresenter;

import app.theme.ThemedBaseActivity;

/** The part the three verify screens share: captcha, code field, error line, the result. */
public abstract class BaseVerifyActivity extends ThemedBaseActivity implements VerifyView {
    /**
     * The code that subclasses compare in onActivityResult before reading the key_cc reply.
     */
    public final int requestCode = 1001;
    public VerifyPresenter presenter;
    public CaptchaCodeInput captchaInput;
    public SmsCodeInput smsCodeInput;
    public ErrorView errorView;

    /** The layout of the id field (phone, e-mail or account). */
    public abstract void initIdInput(View root);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_verify);
        presenter = new VerifyPresenter();
        // attachView and init must come before initIdInput, because the subclasses read
        // presenter.getCountryCode() there for the dialing-code prefix.
        presenter.attachView(this);
        presenter.init(this);
        captchaInput = findViewById(R.id.captchaInput);
        smsCodeInput = findViewById(R.id.smsCodeInput);
        errorView = findViewById(R.id.errorView);
        initIdInput(findViewById(android.R.id.content));
        // The first captcha is requested only after the id field exists, because resend posts
        // getAccount(), which reads that field.
        presenter.resend();
    }

    @Override
    public ThemedBaseActivity getActivity() {
        return this;
    }

    @Override
    public String getCaptchaText() {
        return captchaInput.getText();
    }

    @Override
    public String getCode() {
        // Trimmed, unlike getCaptchaText, which returns the captcha field as typed.
        return smsCodeInput.getText().trim();
    }

    @Override
    public void setCaptchaImage(Bitmap bitmap) {
        if (bitmap != null) {
            captchaInput.setImageBitmap(bitmap);
        } else {
            // A null bitmap shows a fallback drawable, so the captcha slot is not left empty.
            captchaInput.setImageResource(R.drawable.xn_reduction);
        }
    }

    @Override
    public void onCodeSent() {
        showToast(getString(R.string.xn_sent));
        errorView.setVisibility(View.GONE);
        // Reset before start, so every sent code restarts the countdown from the beginning.
        smsCodeInput.resetCountdown();
        smsCodeInput.startCountdown();
    }

    @Override
    public void showError(String message) {
        errorView.setErrorText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVerified(String verifyId) {
        // The caller gets verifyId and the account text under the extras "verifyId" and "account".
        setResult(Activity.RESULT_OK, new Intent().putExtra("verifyId", verifyId).putExtra("account", getAccount()));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After detaching, pending replies find no view and are skipped. The countdown is reset so
        // it stops with the screen.
        presenter.detachView();
        smsCodeInput.resetCountdown();
    }
}
