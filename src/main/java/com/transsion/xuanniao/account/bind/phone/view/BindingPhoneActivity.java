/*
 * Drives the screen that binds a phone number to an account. It acts as the view for a
 * BindingPhonePresenter: it hands over the phone, captcha and SMS code fields and shows the
 * errors, dialogs and captcha images the presenter reports. One shared text watcher re-checks
 * error visibility and both button states after every edit. The SMS send time and a captcha limit
 * are kept in the "AccountPrefs" preferences, so the countdown and the limit carry over when the
 * screen is launched again. A successful bind writes the full number into the stored account and
 * returns it to the caller as the "phone" result extra.
 */
package com.transsion.xuanniao.account.bind.phone.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.theme.ThemedBaseActivity;
import app.util.AnalyticsUtil;
import app.task.TaskRunner;
import com.transsion.widgetslib.dialog.CustomDialog;
import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.widget.CaptchaCodeInput;
import com.transsion.xuanniao.account.comm.widget.ErrorView;
import com.transsion.xuanniao.account.comm.widget.PhoneInput;
import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.SmsCodeEvent;

import com.transsion.widgetslib.dialog.DialogParams;

import binding.BindingPhonePresenter;
import binding.BindingPhoneView;
import binding.LoadCallback;

import listener.PhoneInputListener;
import listener.CaptchaListener;
import listener.SmsCodeListener;

import analytics.AnalyticsTracker;
import app.account.AccountManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.timer.CountdownTimer;
import common.ClickListenerBase;
import util.AppLogger;

public class BindingPhoneActivity extends ThemedBaseActivity implements BindingPhoneView {
    /**
     * Checked in onActivityResult against the incoming request code; the parameter there has the
     * same name, so the field is read as this.requestCode.
     */
    public final int requestCode = 1001; // 请求码
    /**
     * Fallback for the preference reads in onCreate; 0 means nothing is stored, so no captcha
     * limit is applied and restoreCountdown gets 0.
     */
    public static final int DEFAULT_VALUE = 0;

    public PhoneInput phoneInput;
    public CaptchaCodeInput captchaInput;
    public SmsCodeInput smsCodeInput;
    public ErrorView errorView;

    public BindingPhonePresenter presenter;

    /**
     * Get-code is enabled only when all four hold: no SMS is awaited, the presenter timer is
     * absent or finished, the phone passes AppLogger.isValidPhone, and the captcha has at least 4
     * characters. For example, a valid phone with captcha "abc" (3 chars) keeps it disabled.
     */
    public static void updateGetCodeEnable(BindingPhoneActivity activity) {
        SmsCodeInput smsCodeInput = activity.smsCodeInput;
        smsCodeInput.setGetCodeEnable(!smsCodeInput.waitingForSms && (activity.presenter.timer == null || activity.presenter.timer.finished) && AppLogger.isValidPhone(activity.phoneInput.getText()) && activity.captchaInput.getText().length() >= 4);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onSmsSent() {
        showToast(getString(R.string.xn_sent));

        // start countdown timer
        smsCodeInput.resetCountdown();
        smsCodeInput.startCountdown();
        smsCodeInput.setGetCodeEnable(false);
        // 将当前发送时间保存到SharedPreferences中
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
        // This send time is read back in onCreate and passed to smsCodeInput.restoreCountdown, so
        // a relaunched screen can resume the countdown; apply() writes in the background.
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("key_binding_phone_count", currentTimeMillis);
        editor.apply();
    }

    @Override
    public String getFullPhoneNumber() {
        // Joins the presenter's country code and the typed number with a hyphen, so "86" and
        // "13800000000" give "86-13800000000". This is the form saved on the account and returned
        // in onSuccess.
        return presenter.getCountryCode() + "-" + phoneInput.getText();
    }

    @Override
    public void updateCountryCode() {
        phoneInput.setCc(presenter.getCc());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to this activity's own request is used. The "key_cc" extra
        // replaces the presenter's country code, which goes back to the phone field through getCc,
        // and "key_name_en" is stored alongside it.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String RegionCountryCode = data.getStringExtra("key_cc");
                // 处理返回的值
                presenter.countryCode = RegionCountryCode;
                phoneInput.setCc(presenter.getCc());
                String nameEn = data.getStringExtra("key_name_en");
                presenter.nameEn = nameEn;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Tracks an abandoned bind (first argument 0), passing 1 when the stored account has an
        // email and 0 otherwise; nothing is tracked if no account is stored.
        super.onBackPressed();
        AccountRes account = AccountManager.AccountManagerHolder.INSTANCE.getAccount(this);
        if (account != null) {
            AnalyticsTracker.getInstance(this).trackBind(0, !TextUtils.isEmpty(account.email) ? 1 : 0, "phone");
        }
    }

    @Override
    public void showSmsCodeError() {
        errorView.setErrorText(getString(R.string.xn_code_error));
        errorView.setVisibility(View.VISIBLE);
        // Tags the error view with the code that failed. FormTextWatcher keeps the error shown
        // only while a field still equals its tagged value, so editing the code hides it.
        errorView.setTag(R.id.smsCodeInput, smsCodeInput.getText());
    }

    @Override
    public void showCaptchaError() {
        errorView.setErrorText(getString(R.string.xn_captcha_error));
        errorView.setVisibility(View.VISIBLE);
        // Same tagging as showSmsCodeError, keyed by the captcha view id.
        errorView.setTag(R.id.captchaInput, captchaInput.getText());
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void showFrequentCountError(long d, boolean visible) {
        // d is formatted by AnalyticsUtil.formatTime into the message; passing visible=false hides
        // the error view whatever it was showing.
        if (visible) {
            errorView.setErrorText(getStringSafe(R.string.xn_frequent_count, AnalyticsUtil.formatTime(d)));
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void showCannotBindDialog() {
        // Title and message are set directly on the builder's params, and the positive button gets
        // no listener of its own.
        CustomDialog.Builder builder = new CustomDialog.Builder(this, R.style.dialog_soft_input);
        String title = getString(R.string.xn_cannot_bind);
        DialogParams params = builder.params;
        params.title = title;
        params.message = getStringSafe(R.string.xn_cannot_bind_note, getString(R.string.xn_phone_middle));
        builder.setPositiveButton(getString(R.string.xn_got_it), null);
        builder.show();
    }

    @Override
    public void showDayLimitDialog() {
        // Built like showCannotBindDialog; this dialog and showMonthLimitDialog share the message
        // and button and differ only in title.
        CustomDialog.Builder builder = new CustomDialog.Builder(this, R.style.dialog_soft_input);
        String title = getString(R.string.xn_limit_day);
        DialogParams params = builder.params;
        params.title = title;
        params.message = getString(R.string.xn_frequent_operation_note);
        builder.setPositiveButton(getString(R.string.xn_confirm), null);
        builder.show();
    }

    @Override
    public void showMonthLimitDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this, R.style.dialog_soft_input);
        String title = getString(R.string.xn_limit_month);
        DialogParams params = builder.params;
        params.title = title;
        params.message = getString(R.string.xn_frequent_operation_note);
        builder.setPositiveButton(getString(R.string.xn_confirm), null);
        builder.show();
    }

    @Override
    public void setCaptchaImage(Bitmap bitmap) {
        captchaInput.setImageBitmap(bitmap);
    }

    @Override
    public void resetCaptchaImage() {
        captchaInput.setImageResource(R.drawable.xn_reduction);
    }

    @Override
    public void onSuccess() {
        // Tracks a successful bind and copies the full number onto the stored account if one
        // exists. It then returns the number as the "phone" extra with RESULT_OK, which
        // ManagePhoneActivity reads, and finishes.
        AnalyticsTracker.getInstance(this).trackBind(1, 1, "phone");
        AccountManager accountManager = AccountManager.AccountManagerHolder.INSTANCE;
        AccountRes account = accountManager.getAccount(this);
        if (account != null) {
            account.phone = getFullPhoneNumber();
            accountManager.saveAccount(this, account);
        }

        Intent resultIntent = new Intent();
        resultIntent.putExtra("phone", getFullPhoneNumber());
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_binding_phone);

        // The presenter is wired to this view and given its accountId before init() and before the
        // load task starts; the views are looked up afterwards.
        presenter = new BindingPhonePresenter();
        presenter.view = this;

        String accountId = getIntent().getStringExtra("accountId");
        // With no "accountId" extra, the stored account's username is used instead; it stays null
        // or empty if no account is stored.
        if (TextUtils.isEmpty(accountId)) {
            AccountManager accountManager = AccountManager.AccountManagerHolder.INSTANCE;
            AccountRes account = accountManager.getAccount(this);
            if (account != null) {
                accountId = account.username;
            }
        }
        presenter.accountId = accountId;
        presenter.init();
        new TaskRunner();
        // Runs the presenter's LoadCallback through TaskRunner, using the presenter's context.
        TaskRunner.run(presenter.getContext(), new LoadCallback(presenter, presenter.getContext()));

        getActionBar().setTitle(getString(R.string.xn_bind_phone));
        getActionBar().setDisplayHomeAsUpEnabled(true);

        TextView tips = findViewById(R.id.tips);
        // The tip names the account being bound, using presenter.accountId as resolved above.
        tips.setText(getStringSafe(R.string.xn_binding_for, getString(R.string.xn_phone_middle), presenter.accountId));

        phoneInput = findViewById(R.id.phoneInput);
        captchaInput = findViewById(R.id.captchaCodeInput);
        smsCodeInput = findViewById(R.id.smsCodeInput);
        errorView = findViewById(R.id.errorView);
        findViewById(R.id.bindBtn).setOnClickListener(new BindClickListener());

        // One watcher serves all three fields, so any edit re-runs the same checks on the whole
        // form.
        FormTextWatcher formTextWatcher = new FormTextWatcher();
        phoneInput.edit.addTextChangedListener(formTextWatcher);
        phoneInput.setCc(presenter.getCc());

        captchaInput.edit.addTextChangedListener(formTextWatcher);
        smsCodeInput.edit.addTextChangedListener(formTextWatcher);

        phoneInput.setInputListener(new PhoneInputListener(this));
        captchaInput.setCaptchaListener(new CaptchaListener(this));
        smsCodeInput.setSmsCodeListener(new SmsCodeListener(this));

        // 恢复上次退出状态
        long captchaLimit = getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE).getLong("key_captcha_limit_bind", DEFAULT_VALUE);
        // A stored captcha limit is applied again only when positive; a missing key reads as
        // DEFAULT_VALUE, which is 0.
        if (captchaLimit > 0) {
            presenter.setCaptchaLimit(captchaLimit);
        }
        long bindPhoneTime = getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE).getLong("key_binding_phone_count", DEFAULT_VALUE);
        // Uses the send time saved in onSmsSent, or 0 when no code was ever sent.
        smsCodeInput.restoreCountdown(bindPhoneTime);
        OverBoundNestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setOverBoundEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // set placeholder height for navigation bar
        View placeholder = findViewById(R.id.placeholder);
        ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
        // The bottom spacer takes the navigation bar offset each time the screen resumes.
        layoutParams.height = getNavigationBarOffset();
        placeholder.setLayoutParams(layoutParams);
    }

    @Override
    public boolean isTouchOutsideEditText(View view, MotionEvent motionEvent) {
        // True only when the touch lands outside all three edit fields.
        return !isTouchInView(phoneInput.getEdit(), motionEvent)
                && !isTouchInView(smsCodeInput.getEdit(), motionEvent)
                && !isTouchInView(captchaInput.getEdit(), motionEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter from this view and cancels its timer; the countdown widget is
        // reset even when there is no presenter.
        if (presenter != null) {
            presenter.view = null;
            CountdownTimer timer = presenter.timer;
            if (timer != null) {
                timer.cancel();
            }
        }
        smsCodeInput.resetCountdown();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means SMS events arrive only while
        // the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSmsCodeReceived(SmsCodeEvent event) {
        Log.d("com.palm.id.log", "onSmsCodeReceived BindingPhoneActivity");
        // The received code fills the field only while the widget waits for an SMS; events at
        // other times are dropped.
        if (smsCodeInput != null && smsCodeInput.waitingForSms) {
            smsCodeInput.setText(event.code);
            AnalyticsTracker.getInstance(this).trackPage("BindingPhoneActivity");
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Each key is restored only if present, matching the keys written in onSaveInstanceState;
        // restoring the country code also refreshes the phone field's cc display.
        if (savedInstanceState.containsKey("phone")) {
            phoneInput.setText(savedInstanceState.getString("phone"));
        }
        if (savedInstanceState.containsKey("smsCode")) {
            smsCodeInput.setText(savedInstanceState.getString("smsCode"));
        }
        if (savedInstanceState.containsKey("countryCode")) {
            presenter.countryCode = savedInstanceState.getString("countryCode");
            phoneInput.setCc(presenter.getCc());
        }
        if (savedInstanceState.containsKey("captchaCode")) {
            captchaInput.setText(savedInstanceState.getString("captchaCode"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("phone", phoneInput.getText());
        outState.putString("smsCode", smsCodeInput.getText());
        // The country code comes from the presenter, not from the phone field.
        outState.putString("countryCode", presenter.getCountryCode());
        outState.putString("captchaCode", captchaInput.getText());
    }

    @Override
    public String getCaptchaText() {
        return captchaInput.getText();
    }

    @Override
    public String getSmsCode() {
        return smsCodeInput.getText();
    }

    public final class FormTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The error stays visible while any field still equals the value tagged when its error
            // was shown, or while the presenter's timer runs. For example, after showCaptchaError
            // tags "ab12", typing "ab13" hides it unless the timer is active.
            boolean shouldShowError = captchaInput.getText().equals(errorView.getTag(R.id.captchaInput))
                    || getFullPhoneNumber().equals(errorView.getTag(R.id.phoneInput))
                    || smsCodeInput.getText().equals(errorView.getTag(R.id.smsCodeInput))
                    || (presenter.timer != null && !presenter.timer.finished);
            errorView.setVisibility(shouldShowError ? View.VISIBLE : View.GONE);

            updateGetCodeEnable(BindingPhoneActivity.this);

            // Bind is enabled once the phone is valid and the trimmed SMS code has at least 4
            // characters; the captcha is not checked here.
            findViewById(R.id.bindBtn).setEnabled(AppLogger.isValidPhone(phoneInput.getText()) && smsCodeInput.getText().trim().length() >= 4);
        }
    }


    public final class BindClickListener extends ClickListenerBase {
        @Override
        public final void onSingleClick(View view) {
            // A click on bindBtn is handed to presenter.sendSmsCode().
            if (view.getId() == R.id.bindBtn) {
                presenter.sendSmsCode();
            }
        }
    }
}
