/*
 * Fills the verify screen with a free account field that takes a phone number or an e-mail. The
 * field's dialing-code prefix comes from the presenter and changes with the country picker's
 * result. Before a code is requested, the field must hold some text.
 */
package com.transsion.xuanniao.account.verify.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.widget.AccountInput;

import account.verify.VerifyAccountCaptchaListener;
import account.verify.VerifyAccountCountryClick;
import account.verify.VerifyAccountSmsListener;

/** Verifies an account id the user types (phone or e-mail) with a code sent to it. */
public class VerifyAccountActivity extends BaseVerifyActivity {
    public AccountInput info;

    @Override
    public void initIdInput(View root) {
        info = findViewById(R.id.accountInput);
        info.setVisibility(View.VISIBLE);
        // The presenter's init ran in onCreate, so the code is set here, or is "" and shows as
        // "+".
        info.setCc("+" + presenter.getCountryCode());
        info.setInputListener(new VerifyAccountCountryClick(this));
        captchaInput.setCaptchaListener(new VerifyAccountCaptchaListener(this));
        smsCodeInput.setSmsCodeListener(new VerifyAccountSmsListener(this));
    }

    @Override
    public String getAccount() {
        // When getType() is 3, the account is the dialing code, '-' and the untrimmed text, e.g.
        // "234" and "8012345678" give "234-8012345678". Any other type sends the trimmed text
        // alone.
        return info.getType() == 3 ? presenter.getCountryCode() + "-" + info.getText() : info.getText().trim();
    }

    /** True when an id is typed; otherwise says so. */
    public static boolean checkInput(VerifyAccountActivity activity) {
        // Only emptiness after trimming is checked. The message is the phone-not-exist string for
        // either kind of id.
        if (!TextUtils.isEmpty(activity.info.getText().trim())) {
            return true;
        }
        activity.showError(activity.getString(R.string.xn_phone_not_exist));
        return false;
    }

    public static void sendCode(VerifyAccountActivity activity) {
        if (checkInput(activity)) {
            activity.presenter.sendCode();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            // A reply without key_cc sets countryCode to null, which getCountryCode turns into "",
            // so the prefix shows as "+".
            presenter.countryCode = data.getStringExtra("key_cc");
            info.setCc("+" + presenter.getCountryCode());
        }
    }
}
