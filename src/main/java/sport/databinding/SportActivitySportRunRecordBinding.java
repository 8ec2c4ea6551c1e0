package sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.transsion.module.sport.R;

/**
 * Binding of sport_activity_sport_run_record: the container the live workout screen swaps its
 * countdown, data and map pages in.
 */
public class SportActivitySportRunRecordBinding extends ViewDataBinding {
    public final FrameLayout fragmentContainer;

    public SportActivitySportRunRecordBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        fragmentContainer = root.findViewById(R.id.sport_run_record_fragment_container);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    public static SportActivitySportRunRecordBinding inflate(LayoutInflater inflater) {
        return new SportActivitySportRunRecordBinding(
                inflater.inflate(R.layout.sport_activity_sport_run_record, null, false), null);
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
