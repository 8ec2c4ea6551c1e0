/*
 * Receives the country list loaded for the emergency-contact screen and stores it on the
 * presenter, where getCountryCode later derives the code from it. The view is asked to sync its
 * phone country code only when the list is present. Nothing happens once the view is detached, and
 * retry does nothing.
 */
package account.emergency;

import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity;
import com.transsion.xuanniao.account.model.data.CountryData;

import app.account.net.ApiCallback;

public final class EmergencyCountryCallback extends ApiCallback<CountryData> {
	public final EmergencyContactPresenter presenter;

	public EmergencyCountryCallback(EmergencyContactPresenter presenter, BindingEmergencyContactActivity activity) {
		super(activity, CountryData.class);
		this.presenter = presenter;
	}

	@Override
	public final void onRetry() {
	}

	@Override
	public final void onResult(String message, Object response) {
		CountryData result = (CountryData) response;
		EmergencyContactPresenter emergencyContactPresenter = this.presenter;
		if (emergencyContactPresenter.isViewAttached()) {
			emergencyContactPresenter.country = result;
			if (result != null && result.countries != null) {
				emergencyContactPresenter.view.syncPhoneCountryCode();
			}

		}
	}
}
