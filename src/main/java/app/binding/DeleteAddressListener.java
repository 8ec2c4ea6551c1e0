/*
 * Dialog button listener that passes its fixed address to the activity's deleteAddress when the
 * dialog reports a click.
 */
package app.binding;

import android.content.DialogInterface;

import com.transsion.xuanniao.account.center.view.MyAddressActivity;
import com.transsion.xuanniao.account.model.data.AddressesListRes;

/** The delete confirmation: removes the address. */
public final class DeleteAddressListener implements DialogInterface.OnClickListener {
    public final MyAddressActivity activity;
    public final AddressesListRes.Address address;

    public DeleteAddressListener(MyAddressActivity activity, AddressesListRes.Address address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button this listener is set on deletes the
        // address.
        activity.deleteAddress(address);
    }
}
