/*
 * Declares the data-binding shape of the background-running screen, with two ItemViews and a
 * Toolbar, and builds the concrete BgProcessBinding from the inflated layout.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractBgProcessBinding extends ViewDataBinding {

    public static final int NONE;

    public final com.sybenex.widgetlib.ItemView itemOne;

    public final com.sybenex.widgetlib.ItemView itemTwo;

    public final androidx.appcompat.widget.Toolbar toolbar;

    static {
        NONE = 0;
    }

    /** Inflates the background-running screen and binds it. */
    public static AbstractBgProcessBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates with no parent and a null binding component, so the returned root is not
        // attached to any view.
        return new BgProcessBinding(inflater.inflate(com.transsion.common.R.layout.common_activity_run_app_bg, null, false), null);
    }

    public AbstractBgProcessBinding(Object bindingComponent, View root, com.sybenex.widgetlib.ItemView itemOne,
            com.sybenex.widgetlib.ItemView itemTwo, androidx.appcompat.widget.Toolbar toolbar) {
        // Passes zero observer slots because the subclass never observes a field.
        super(0, root, bindingComponent);
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.toolbar = toolbar;
    }

}
