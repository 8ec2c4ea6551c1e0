/*
 * Opens the country picker when the phone input's country part is tapped, passing the presenter's
 * country code and country name as the "countryCode" and "countryName" extras. The picked result
 * comes back to the activity under its requestCode.
 */
package account.verify;

import android.content.Intent;

import com.transsion.xuanniao.account.comm.widget.PhoneInput;
import com.transsion.xuanniao.account.login.view.CountrySelectActivity;
import com.transsion.xuanniao.account.verify.view.VerifyPhoneActivity;

public final class VerifyPhoneCountryClick implements PhoneInput.CountryClickListener {
	public final VerifyPhoneActivity activity;

	public VerifyPhoneCountryClick(VerifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCountryClick() {
		VerifyPhoneActivity verifyPhoneActivity = this.activity;
		Intent intent = new Intent(verifyPhoneActivity, CountrySelectActivity.class);
		intent.putExtra("countryCode", verifyPhoneActivity.presenter.getCountryCode());
		intent.putExtra("countryName", verifyPhoneActivity.presenter.countryName);
		verifyPhoneActivity.startActivityForResult(intent, verifyPhoneActivity.requestCode);
	}
}
