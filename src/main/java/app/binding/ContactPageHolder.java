package app.binding;

import com.transsion.xuanniao.account.center.view.EditAddressActivity;
import com.transsion.xuanniao.account.comm.widget.ContactInput;

/** Tells the address editor whether its contact name field has the focus. */
public final class ContactPageHolder implements ContactInput.ContactEditFocusListener {
    public final EditAddressActivity owner;

    public ContactPageHolder(EditAddressActivity owner) {
        this.owner = owner;
    }
}
