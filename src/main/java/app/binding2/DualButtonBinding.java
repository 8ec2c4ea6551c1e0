package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the root layout and its positive and negative buttons. getRoot returns the layout.
 */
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

    @Override
    public final View getRoot() {
        return root;
    }
}
