/*
 * Handles a tap on an address's option list. Index 0 copies the address text to the clipboard and
 * shows a toast. Any other index opens a confirmation dialog whose delete button is handled by
 * DeleteAddressListener.
 */
package app.binding;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;

import com.transsion.widgetslib.dialog.CustomDialog;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.MyAddressActivity;
import com.transsion.xuanniao.account.model.data.AddressesListRes;

public final class AddressItemClickListener implements DialogInterface.OnClickListener {
    public final MyAddressActivity activity;
    public final AddressesListRes.Address address;

    public AddressItemClickListener(MyAddressActivity activity, AddressesListRes.Address address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AddressesListRes.Address address = this.address;
        MyAddressActivity activity = this.activity;
        // The clipboard entry is labelled "address", and its plain text is the address field of
        // the clicked item.
        if (i == 0) {
            int pageType = MyAddressActivity.pageType;
            ((ClipboardManager) activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("address", address.address));
            activity.showToast(activity.getString(R.string.xn_address_copy));
        } else {
            int pageType = MyAddressActivity.pageType;
            activity.getClass();
            CustomDialog.Builder builder = new CustomDialog.Builder(activity, R.style.dialog_soft_input);
            builder.params.message = activity.getString(R.string.xn_address_delete);
            // Deletion happens only from this positive button. The listener gets the same activity
            // and address that this click was built with.
            builder.setPositiveButton(activity.getString(R.string.xn_delete), new DeleteAddressListener(activity, address));
            builder.setNegativeButton(activity.getString(R.string.xn_cancel), null);
            // -1 is DialogInterface.BUTTON_POSITIVE, so the delete button is drawn in the error
            // text colour once the dialog is shown.
            builder.show().getButton(-1).setTextColor(activity.getColor(R.color.xn_error_text));
        }
    }
}
