package sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.transsion.module.sport.R;

/** Binding of sport_item_goal_type: one text row of the sport type popup list. */
public class GoalTypeBinding extends ViewDataBinding {
    public final TextView titleView;

    public GoalTypeBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private GoalTypeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        titleView = (TextView) bindings[0];
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    public static GoalTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new GoalTypeBinding(inflater.inflate(R.layout.sport_item_goal_type, parent, attach), null);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
