/*
 * Inflates a two-button dialog layout and exposes its LinearLayout root and both Buttons.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class DualButtonBinding implements ViewBinding {
    public final LinearLayout root;

    public final Button positiveButton;

    public final Button negativeButton;

    public DualButtonBinding(
            LinearLayout root,
            Button positiveButton,
            Button negativeButton
    ) {
        this.root = root;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    /** Inflates the two-button dialog layout. */
    public static DualButtonBinding inflate(android.view.LayoutInflater inflater) {
        // With no parent, layout_ attributes on the root are not applied; a root of any other type
        // throws ClassCastException.
        LinearLayout root = (LinearLayout) inflater.inflate(com.transsion.common.R.layout.common_dialog_bg_process, null, false);
        // If the tv_positive or tv_negative id is missing, findViewById returns null and that
        // field stays null, with no check.
        return new DualButtonBinding(root, root.findViewById(com.transsion.common.R.id.tv_positive), root.findViewById(com.transsion.common.R.id.tv_negative));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
