package listener;

import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity;
import com.transsion.xuanniao.account.comm.widget.ContactInput;

/** The contacts button of the name field opens the contact picker. */
public final class ContactClickListener implements ContactInput.ClickContactListener {
    public final BindingEmergencyContactActivity activity;

    public ContactClickListener(BindingEmergencyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickContact() {
        activity.contactPicker.pick();
    }
}
