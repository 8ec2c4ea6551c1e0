/*
 * Empties the signature dialog's text field when its clear control is tapped.
 */
package app.binding;

import android.view.View;

import app.person.SignatureEditDialog;

public final class ClearInputListener implements View.OnClickListener {

    public final SignatureEditDialog holder;

    public ClearInputListener(SignatureEditDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Clears by setting an empty string rather than null.
        this.holder.editText.setText("");
    }

}
