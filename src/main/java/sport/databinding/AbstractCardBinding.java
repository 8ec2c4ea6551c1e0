/*
 * Base data binding that only stores one CardView reference. ConfirmCardBinding fills it in after
 * it maps the views of its layout.
 */
package sport.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractCardBinding extends ViewDataBinding {

    public static final int NO_ID = 0;
    public final CardView cardView;

    public AbstractCardBinding(Object bindingComponent, View root, CardView cardView) {
        super(0, root, bindingComponent);
        this.cardView = cardView;
    }
}
