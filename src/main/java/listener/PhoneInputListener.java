/*
 * Opens the country picker from a phone field and seeds it with the current country code and name
 * of the screen that built the listener. onCountryClick branches on which screen field is
 * non-null. The picked country comes back through that screen's onActivityResult under its
 * requestCode.
 */
package listener;

import android.app.Activity;
import android.content.Intent;

import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity;
import com.transsion.xuanniao.account.bind.phone.view.BindingPhoneActivity;
import com.transsion.xuanniao.account.comm.widget.PhoneInput;
import com.transsion.xuanniao.account.login.view.CountrySelectActivity;

/** The dialing code of a phone field opens the country picker; the choice returns by requestCode. */
public final class PhoneInputListener implements PhoneInput.CountryClickListener {
    public final Activity activity;
    /**
     * Exactly one of these two is non-null, fixed by the constructor used, so exactly one branch
     * of onCountryClick runs.
     */
    private final BindingEmergencyContactActivity contactActivity;
    private final BindingPhoneActivity phoneActivity;

    public PhoneInputListener(BindingEmergencyContactActivity activity) {
        this.activity = activity;
        this.contactActivity = activity;
        this.phoneActivity = null;
    }

    public PhoneInputListener(BindingPhoneActivity activity) {
        this.activity = activity;
        this.contactActivity = null;
        this.phoneActivity = activity;
    }

    @Override
    public void onCountryClick() {
        Intent intent = new Intent(activity, CountrySelectActivity.class);
        if (contactActivity != null) {
            intent.putExtra("countryCode", contactActivity.formData.getCountryCode());
            intent.putExtra("countryName", contactActivity.formData.countryName);
            activity.startActivityForResult(intent, contactActivity.requestCode);
        } else {
            // For phone binding, the code and English name come from the presenter instead of a
            // form object.
            intent.putExtra("countryCode", phoneActivity.presenter.getCountryCode());
            intent.putExtra("countryName", phoneActivity.presenter.nameEn);
            activity.startActivityForResult(intent, phoneActivity.requestCode);
        }
    }
}
