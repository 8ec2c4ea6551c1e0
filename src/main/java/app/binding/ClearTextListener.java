/*
 * Empties the name dialog's text field when its clear control is tapped.
 */
package app.binding;

import android.view.View;

import app.person.NameEditDialog;

public final class ClearTextListener implements View.OnClickListener {

    public final NameEditDialog holder;

    public ClearTextListener(NameEditDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Clears by setting an empty string rather than null.
        this.holder.editText.setText("");
    }

}
