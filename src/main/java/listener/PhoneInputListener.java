package listener;

import android.content.Intent;

import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity;
import com.transsion.xuanniao.account.comm.widget.PhoneInput;
import com.transsion.xuanniao.account.login.view.CountrySelectActivity;

/** The dialing code of the emergency phone opens the country picker; the choice returns by requestCode. */
public final class PhoneInputListener implements PhoneInput.CountryClickListener {
    public final BindingEmergencyContactActivity activity;

    public PhoneInputListener(BindingEmergencyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountryClick() {
        Intent intent = new Intent(activity, CountrySelectActivity.class);
        intent.putExtra("countryCode", activity.formData.getCountryCode());
        intent.putExtra("countryName", activity.formData.countryName);
        activity.startActivityForResult(intent, activity.requestCode);
    }
}
