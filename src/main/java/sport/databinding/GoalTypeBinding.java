/*
 * Wraps one row of the sport type popup list: inflate builds the layout, the public constructor
 * collects its views through mapBindings, and the private one takes the text view and tags the
 * root with this binding so later lookups by that tag return it.
 */
package sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import databinding.NoVariablesBinding;

import com.transsion.module.sport.R;

/** Binding of sport_item_goal_type: one text row of the sport type popup list. */
public class GoalTypeBinding extends NoVariablesBinding {
    public final TextView titleView;

    public GoalTypeBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private GoalTypeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // With one slot and no views-with-ids table, bindings[0] is the layout's root view, so the
        // row's root is itself the title text view.
        titleView = (TextView) bindings[0];
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    public static GoalTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new GoalTypeBinding(inflater.inflate(R.layout.sport_item_goal_type, parent, attach), null);
    }
}
