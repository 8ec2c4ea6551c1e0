/*
 * Runs a deferred action selected by type. Only type 0 is handled here: it gives the signature
 * dialog's text field focus and shows the soft keyboard, using the argument as the activity. Any
 * other type passes through the switch with no effect.
 */
package app.binding;

import android.view.inputmethod.InputMethodManager;

import app.person.SignatureEditDialog;
import app.theme.ThemedBaseActivity;

public final class MultiTaskRunnable implements Runnable {
    public final Object argument;
    public final Object target;
    public final int type;

    public MultiTaskRunnable(Object obj, int type, Object argument) {
        this.type = type;
        this.target = obj;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                SignatureEditDialog dialog = (SignatureEditDialog) obj;
                // The field is made focusable before requestFocus, because Android refuses focus
                // to a view that is not focusable.
                dialog.editText.setFocusable(true);
                dialog.editText.setFocusableInTouchMode(true);
                dialog.editText.requestFocus();
                ((InputMethodManager) ((ThemedBaseActivity) this.argument).getApplicationContext().getSystemService("input_method")).showSoftInput(dialog.editText, 1);
                return;
            // Types 1 to 3 (Firebase measurement pieces) are in MultiTaskRunnableLibraryPieces.java.
        }
    }
}
