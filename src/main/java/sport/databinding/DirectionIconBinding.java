/*
 * Base binding for the direction icon layout, created with zero observed local fields.
 */
package sport.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DirectionIconBinding extends ViewDataBinding {

    public DirectionIconBinding(View root, Object object) {
        super(0, root, object);
    }
}
