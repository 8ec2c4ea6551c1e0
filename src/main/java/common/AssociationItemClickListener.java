/*
 * Puts the tapped completion, taken from the input's own adapter, into the AccountInput and closes
 * the drop-down.
 */
package common;

import android.view.View;
import android.widget.AdapterView;

import com.transsion.xuanniao.account.comm.widget.AccountInput;

/** A tapped e-mail completion becomes the login id; the drop-down closes without reopening. */
public final class AssociationItemClickListener implements AdapterView.OnItemClickListener {
    public final AccountInput input;
    public final int kind;

    public AssociationItemClickListener(AccountInput input, int kind) {
        this.input = input;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set before setText, so the flag is already in place when the text changes.
        input.skipNextAssociation = true;
        input.setText(input.adapter.getItem(position));
        input.dismissPopup();
    }
}
