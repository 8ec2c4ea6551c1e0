/*
 * Forwards a tap on the contact icon of the address form to the contact picker.
 */
package app.binding;

import com.transsion.xuanniao.account.center.view.EditAddressActivity;
import com.transsion.xuanniao.account.comm.widget.ContactInput;

public final class ContactInputListener implements ContactInput.ClickContactListener {
    public final EditAddressActivity activity;

    public ContactInputListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClickContact() {
        EditAddressActivity activity = this.activity;
        // If canPickContact returns false the tap does nothing, and no picker is opened.
        if (activity.contactInput.canPickContact()) {
            ContactInput contactInput = activity.contactInput;
            contactInput.pickContact();
        }
    }

}
