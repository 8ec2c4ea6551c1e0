/*
 * Sets up the sign-in page. It creates and attaches the presenter before finding the views, then
 * wires each widget to a listener from login.listeners. The sign-in button first checks the
 * agreement, then sends either password and captcha or the SMS code to the presenter, depending on
 * passwordMode. One shared watcher on the id, SMS and password fields hides the error and
 * recomputes the button state after each edit. The other public methods show loading, errors, the
 * captcha, a sent code or success. onDestroy detaches the presenter and stops the countdown.
 */
package com.transsion.xuanniao.account.login.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.widget.AccountInput;
import com.transsion.xuanniao.account.comm.widget.CaptchaCodeInput;
import com.transsion.xuanniao.account.comm.widget.ErrorView;
import com.transsion.xuanniao.account.comm.widget.PasswordInput;
import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;

import app.theme.ThemedBaseActivity;
import login.listeners.AuthorizeCheckListener;
import login.listeners.CaptchaRefreshListener;
import login.listeners.CheckboxSyncListener;
import login.listeners.CountryCodeClickListener;
import login.listeners.LoginModeClickListener;
import login.listeners.LoginPageHolder;
import login.listeners.PrivacyCenterClickListener;
import login.listeners.PrivacyPolicyCallback;
import login.listeners.UserAgreementCallback;
import login.listeners.SmsCodeListener;
import presenter.LoginPresenter;
import span.ClickableTextSpan;

/**
 * The sign-in screen: the login id (phone with its country code, e-mail or account name), then
 * either an SMS code or the password (with an image captcha when the server asks for one). The
 * agreement box must be ticked first. Signed in, it returns RESULT_OK.
 */
public class LoginActivity extends ThemedBaseActivity {
    /**
     * Matched in onActivityResult to accept the country picker's answer.
     */
    public final int countryRequestCode = 1002;

    /** What the page keeps about its own use. */
    public static final class LoginState {
        public long lastFocusTime;
    }

    public final LoginState state = new LoginState();
    public LoginPresenter presenter;
    public AccountInput accountInput;
    public SmsCodeInput smsCodeInput;
    public PasswordInput passwordInput;
    public CaptchaCodeInput captchaInput;
    public ErrorView errorView;
    public CheckBox mainAgreeCheckBox;
    public CheckBox extraAgreeCheckBox;
    public TextView loginBtn;
    /** True: password sign-in; false: SMS code sign-in. */
    public boolean passwordMode;

    /** True when the agreement box is ticked; otherwise tells the user to tick it. */
    public static boolean checkAgreement(LoginActivity activity) {
        // Only the main box is checked here; extraAgreeCheckBox is not consulted.
        if (activity.mainAgreeCheckBox.isChecked()) {
            return true;
        }
        activity.showToast(activity.getString(R.string.xn_agree_first));
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_login);
        presenter = new LoginPresenter();
        presenter.attachView(this);
        // attachView comes before init; the country code shown below is read from the presenter
        // after init.
        presenter.init(this);

        accountInput = findViewById(R.id.accountInput);
        smsCodeInput = findViewById(R.id.smsCodeInput);
        passwordInput = findViewById(R.id.passwordInput);
        captchaInput = findViewById(R.id.captchaInput);
        errorView = findViewById(R.id.errorView);
        mainAgreeCheckBox = findViewById(R.id.agreeCheckBox);
        extraAgreeCheckBox = findViewById(R.id.extraAgreeCheckBox);
        loginBtn = findViewById(R.id.loginBtn);

        // The "+" is added for display; onActivityResult rebuilds the label the same way.
        accountInput.setCc("+" + presenter.getCountryCode());
        accountInput.setInputListener(new CountryCodeClickListener(this));
        accountInput.setEditFocus(new LoginPageHolder(this));
        smsCodeInput.setSmsCodeListener(new SmsCodeListener(this));
        captchaInput.setCaptchaListener(new CaptchaRefreshListener(this));
        mainAgreeCheckBox.setOnCheckedChangeListener(new AuthorizeCheckListener(this));
        extraAgreeCheckBox.setOnCheckedChangeListener(new CheckboxSyncListener(this));
        findViewById(R.id.loginMode).setOnClickListener(new LoginModeClickListener(this));
        findViewById(R.id.privacyCenter).setOnClickListener(new PrivacyCenterClickListener(this));
        linkAgreementText();
        loginBtn.setOnClickListener(v -> {
            if (!checkAgreement(this)) {
                return;
            }
            if (passwordMode) {
                // In password mode the captcha text is sent as well, and it is "" when the captcha
                // field was never filled.
                presenter.loginByPassword(passwordInput.getText(), captchaInput.getText());
            } else {
                submitSmsLogin();
            }
        });
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the last error until showError runs again.
                errorView.setVisibility(View.GONE);
                updateLoginEnable();
            }
        };
        accountInput.getEdit().addTextChangedListener(watcher);
        smsCodeInput.getEdit().addTextChangedListener(watcher);
        passwordInput.getEdit().addTextChangedListener(watcher);
        // false keeps the starting mode (passwordMode starts false, so SMS) and applies its
        // visibility and button state.
        switchLoginMode(false);
    }

    /** The agreement line's "User Agreement" and "Privacy Policy" open their documents. */
    public final void linkAgreementText() {
        String text = getString(R.string.xn_agree_text);
        SpannableString spannable = new SpannableString(text);
        linkPart(spannable, getString(R.string.xn_user_agreement), new ClickableTextSpan(new UserAgreementCallback(this)));
        linkPart(spannable, getString(R.string.xn_privacy_policy), new ClickableTextSpan(new PrivacyPolicyCallback(this)));
        mainAgreeCheckBox.setText(spannable);
        // Without LinkMovementMethod the ClickableTextSpans would not receive taps.
        mainAgreeCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void linkPart(SpannableString text, String part, ClickableTextSpan span) {
        // Only the first occurrence is linked; if the agreement text lacks the phrase, that span
        // is simply not set.
        int start = text.toString().indexOf(part);
        if (start >= 0) {
            text.setSpan(span, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public final void updateLoginEnable() {
        boolean hasId = accountInput.getText().length() > 0;
        // Enabled when the id is non-empty and either the password is non-empty or the trimmed SMS
        // code has at least 4 characters. For example, code " 123 " trims to 3 characters and
        // leaves the button disabled.
        loginBtn.setEnabled(hasId && (passwordMode ? passwordInput.getText().length() > 0
                : smsCodeInput.getText().trim().length() >= 4));
        // The get-code button is enabled only when the account input's type is 3.
        smsCodeInput.setGetCodeEnable(accountInput.getType() == 3);
    }

    /** [toggle]: switch between SMS code and password; false: show the current mode. */
    public void switchLoginMode(boolean toggle) {
        if (toggle) {
            // true flips the mode; the steps below then lay out whichever mode is now current.
            passwordMode = !passwordMode;
        }
        smsCodeInput.setVisibility(passwordMode ? View.GONE : View.VISIBLE);
        passwordInput.setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        // The captcha shows only in password mode and only while the presenter's captchaVisible is
        // set.
        captchaInput.setVisibility(passwordMode && presenter.captchaVisible ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.loginMode)).setText(passwordMode ? R.string.xn_login_by_code : R.string.xn_login_by_password);
        accountInput.setSupportUserName(passwordMode);
        errorView.setVisibility(View.GONE);
        updateLoginEnable();
    }

    /** Signs in with the SMS code entered. */
    public void submitSmsLogin() {
        if (!checkAgreement(this)) {
            return;
        }
        // The code is trimmed before it is sent, matching the length test in updateLoginEnable.
        presenter.loginBySms(smsCodeInput.getText().trim());
    }

    /** The reminder before an SMS request is skipped once a code was sent in this session. */
    public boolean skipSmsReminder() {
        // Returns waitingForSms, which is true only while the 60 s countdown runs and false again
        // after reset.
        return smsCodeInput.waitingForSms;
    }

    public void showLoading(String message) {
        showDialog(message);
    }

    public void showCaptcha(boolean show) {
        // A request to show the captcha is ignored outside password mode.
        captchaInput.setVisibility(show && passwordMode ? View.VISIBLE : View.GONE);
    }

    public void showError(String message) {
        errorView.setErrorText(message);
        // The error stays visible until the next edit or mode switch hides it.
        errorView.setVisibility(View.VISIBLE);
    }

    public void onSmsSent() {
        showToast(getString(R.string.xn_sent));
        // Resetting first restores the label and waitingForSms before a fresh 60 s countdown
        // starts.
        smsCodeInput.resetCountdown();
        smsCodeInput.startCountdown();
        smsCodeInput.getEdit().requestFocus();
    }

    public void onLoginSuccess() {
        // RESULT_OK is returned without data.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked code and English name are stored on the presenter, then shown; a cancel keeps
        // the previous country.
        if (requestCode == countryRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            presenter.countryCode = data.getStringExtra("key_cc");
            presenter.countryName = data.getStringExtra("key_name_en");
            accountInput.setCc("+" + presenter.getCountryCode());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Removes any pending tick so the handler holds no callback into this view after destroy.
        smsCodeInput.resetCountdown();
    }
}
