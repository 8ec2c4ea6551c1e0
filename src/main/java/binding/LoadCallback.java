/*
 * Takes the country-list response for BindingPhonePresenter: it stores the list on the presenter,
 * fills the dialing code from the device only when none is set, and asks the view to show it.
 */
package binding;

import android.content.Context;

import com.transsion.xuanniao.account.model.data.CountryData;

import app.account.net.ApiCallback;

/** The country list is loaded: the presenter takes the device's country unless one was chosen. */
public final class LoadCallback extends ApiCallback<CountryData> {
    public final BindingPhonePresenter presenter;

    public LoadCallback(BindingPhonePresenter presenter, Context context) {
        super(context, CountryData.class);
        this.presenter = presenter;
    }

    /**
     * A retry does nothing here; the list is not requested again.
     */
    @Override
    public void onRetry() {
    }

    @Override
    public void onResult(String path, Object response) {
        CountryData data = (CountryData) response;
        // Stops when the screen is gone or the response or its list is missing, leaving the
        // presenter unchanged.
        if (presenter.view == null || data == null || data.countries == null) {
            return;
        }
        presenter.country = data;
        // A code already chosen is kept; only a null or empty code is replaced by the device's.
        if (android.text.TextUtils.isEmpty(presenter.countryCode)) {
            presenter.countryCode = CountryData.getCountryCode(presenter.getContext(), data.countries);
        }
        presenter.view.updateCountryCode();
    }
}
