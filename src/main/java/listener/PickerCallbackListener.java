package listener;

import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity;
import com.transsion.xuanniao.account.center.view.ContactPicker;

/** A picked contact fills the name and phone fields of the emergency contact form. */
public final class PickerCallbackListener implements ContactPicker.Callback {
    public final BindingEmergencyContactActivity activity;

    public PickerCallbackListener(BindingEmergencyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactPicked(String name, String number) {
        activity.contactInput.setText(name);
        activity.phoneInput.setText(number);
    }
}
