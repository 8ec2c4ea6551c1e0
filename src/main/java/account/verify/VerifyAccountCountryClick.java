/*
 * Opens the country picker when the country-code part of the account input is tapped, passing the
 * presenter's current country code as the "countryCode" extra. The picked result comes back to the
 * activity under its requestCode, as with any startActivityForResult call.
 */
package account.verify;

import android.content.Intent;

import com.transsion.xuanniao.account.comm.widget.AccountInput;
import com.transsion.xuanniao.account.login.view.CountrySelectActivity;
import com.transsion.xuanniao.account.verify.view.VerifyAccountActivity;

public final class VerifyAccountCountryClick implements AccountInput.InputListener {
	public final VerifyAccountActivity activity;

	public VerifyAccountCountryClick(VerifyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCcClick() {
		VerifyAccountActivity verifyAccountActivity = this.activity;
		Intent intent = new Intent(verifyAccountActivity, CountrySelectActivity.class);
		intent.putExtra("countryCode", verifyAccountActivity.presenter.getCountryCode());
		verifyAccountActivity.startActivityForResult(intent, verifyAccountActivity.requestCode);
	}
}
