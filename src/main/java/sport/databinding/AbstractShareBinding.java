/*
 * Declares the views of a shared sport summary layout (an image and title, value, unit and label
 * texts) plus a public shareViewModel field. Concrete subclasses implement setShareViewModel.
 * inflate inflates sport_share_include_sport with no parent and returns it wrapped in
 * ActivityShareBindingImpl.
 */
package sport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.transsion.module.sport.viewmodel.SportActivityShareViewModel;

public abstract class AbstractShareBinding extends ViewDataBinding {

    public static final int NO_ID = 0;
    public SportActivityShareViewModel shareViewModel;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView valueView;
    public final TextView unitView;
    public final TextView labelView;

    public AbstractShareBinding(Object bindingComponent, View root, ImageView imageView, TextView titleView, TextView valueView, TextView unitView, TextView labelView) {
        super((androidx.databinding.DataBindingComponent) bindingComponent, root, 7);
        this.imageView = imageView;
        this.titleView = titleView;
        this.valueView = valueView;
        this.unitView = unitView;
        this.labelView = labelView;
    }
    public abstract void setShareViewModel(SportActivityShareViewModel ShareViewModel);

    /**
     * The view is created detached, with a null parent and attach set to false, so whoever calls
     * this must add the binding's root to a hierarchy.
     */
    public static AbstractShareBinding inflate(android.view.LayoutInflater inflater) {
        return new ActivityShareBindingImpl(inflater.inflate(com.transsion.module.sport.R.layout.sport_share_include_sport, null, false), null);
    }
}
