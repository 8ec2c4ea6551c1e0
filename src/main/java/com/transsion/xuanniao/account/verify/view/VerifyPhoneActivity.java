/*
 * Sets up the verify screen for a phone number. The dialing-code prefix comes from the presenter
 * and changes with the country picker's result. The account sent is "code-number", and a number
 * that does not belong to the account is reported in the error line.
 */
package com.transsion.xuanniao.account.verify.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.widget.PhoneInput;

import account.verify.VerifyPhoneCaptchaListener;
import account.verify.VerifyPhoneCountryClick;
import account.verify.VerifyPhoneSmsListener;

/** Verifies the account's phone number with a code sent by SMS. */
public class VerifyPhoneActivity extends BaseVerifyActivity {
    public PhoneInput phoneInput;

    @Override
    public void initIdInput(View root) {
        phoneInput = findViewById(R.id.phoneInput);
        phoneInput.setVisibility(View.VISIBLE);
        // Uses the code chosen by the presenter's init. When no country matched, the prefix reads
        // just "+".
        phoneInput.setCc("+" + presenter.getCountryCode());
        phoneInput.setInputListener(new VerifyPhoneCountryClick(this));
        captchaInput.setCaptchaListener(new VerifyPhoneCaptchaListener(this));
        smsCodeInput.setSmsCodeListener(new VerifyPhoneSmsListener(this));
    }

    public String getPhone() {
        // Returned untrimmed, so spaces typed into the number reach the server as part of the
        // account.
        return phoneInput.getText();
    }

    @Override
    public String getAccount() {
        // E.g. code "234" and number "8012345678" give "234-8012345678". With no code, the account
        // becomes "-8012345678".
        return presenter.getCountryCode() + "-" + getPhone();
    }

    /** Asks for a code to the number. */
    public static void sendCode(VerifyPhoneActivity activity) {
        activity.presenter.sendCode();
    }

    /** The number is not the signed-in account's. */
    public static void handleAccountMismatch(VerifyPhoneActivity activity) {
        activity.showError(activity.getString(R.string.xn_phone_not_exist));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            presenter.countryCode = data.getStringExtra("key_cc");
            // Both the code and the English name come from the picker, and either is null if its
            // extra is missing. Only the code is shown in the field.
            presenter.countryName = data.getStringExtra("key_name_en");
            phoneInput.setCc("+" + presenter.getCountryCode());
        }
    }
}
