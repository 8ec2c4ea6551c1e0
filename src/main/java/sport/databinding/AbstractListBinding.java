/*
 * Base binding for a popup layout that holds a single RecyclerView. inflate inflates
 * sport_goal_type_popwindow into the given parent, honouring the attach flag, and wraps the result
 * in ListBindingImpl with no binding component.
 */
package sport.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractListBinding extends ViewDataBinding {

    public static final int NO_ID = 0;
    public final RecyclerView recyclerView;

    public AbstractListBinding(Object bindingComponent, View root, RecyclerView recyclerView) {
        super(0, root, bindingComponent);
        this.recyclerView = recyclerView;
    }

    public static AbstractListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
        return new ListBindingImpl(inflater.inflate(com.transsion.module.sport.R.layout.sport_goal_type_popwindow, parent, attach), null);
    }
}
