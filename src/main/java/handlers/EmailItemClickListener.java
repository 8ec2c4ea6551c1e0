/*
 * Puts a suggestion picked from the input's adapter into the e-mail field.
 */
package handlers;

import android.view.View;
import android.widget.AdapterView;

import com.transsion.xuanniao.account.comm.widget.EmailInput;

/** A tapped completion becomes the e-mail text; the drop-down closes without reopening. */
public final class EmailItemClickListener implements AdapterView.OnItemClickListener {
    private final EmailInput input;

    public EmailItemClickListener(EmailInput input) {
        this.input = input;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Raised before setText, so the text change that setText causes already sees the flag.
        input.skipNextAssociation = true;
        input.setText(input.adapter.getItem(position));
        input.dismissPopup();
    }
}
