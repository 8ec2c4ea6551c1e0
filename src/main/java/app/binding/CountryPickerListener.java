/*
 * Opens the country selection screen from the address form's phone input and waits for its result.
 */
package app.binding;

import android.content.Intent;

import com.transsion.xuanniao.account.center.view.EditAddressActivity;
import com.transsion.xuanniao.account.comm.widget.PhoneInput;
import com.transsion.xuanniao.account.login.view.CountrySelectActivity;

public final class CountryPickerListener implements PhoneInput.CountryClickListener {
    public final EditAddressActivity activity;

    public CountryPickerListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCountryClick() {
        EditAddressActivity activity = this.activity;
        Intent intent = new Intent(activity, (Class<?>) CountrySelectActivity.class);
        // The current code and name are passed along, so the selection screen receives the phone
        // input's existing country.
        intent.putExtra("countryCode", activity.phoneInput.getCountryCode());
        intent.putExtra("countryName", activity.phoneInput.countryName);
        // The choice comes back through the activity's onActivityResult under countryRequestCode,
        // which the activity must match.
        activity.startActivityForResult(intent, activity.countryRequestCode);
    }

}
