/*
 * Abstract base for the goal value chip's binding, holding its one text view; inflate builds the
 * layout and wraps it in SportGoalTextBinding, so callers get a concrete binding through the base
 * type.
 */
package sport.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Base of the goal value chip binding (sport_item_goal_set): its one text view. */
public abstract class AbstractGoalTextBinding extends ViewDataBinding {
    public final TextView textView;

    public AbstractGoalTextBinding(Object bindingComponent, View root, TextView textView) {
        super(0, root, bindingComponent);
        this.textView = textView;
    }

    public static AbstractGoalTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent,
            boolean attach) {
        return new SportGoalTextBinding(inflater.inflate(com.transsion.module.sport.R.layout.sport_item_goal_set, parent,
                attach), null);
    }
}
