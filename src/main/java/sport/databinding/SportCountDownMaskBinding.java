package sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.transsion.module.sport.R;

/** Binding of sport_count_down_mask: the full-screen 3-2-1 number before a workout starts. */
public class SportCountDownMaskBinding extends ViewDataBinding {
    public final TextView tvCount;

    public SportCountDownMaskBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        tvCount = root.findViewById(R.id.tv_count);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    public static SportCountDownMaskBinding inflate(LayoutInflater inflater) {
        return new SportCountDownMaskBinding(inflater.inflate(R.layout.sport_count_down_mask, null, false), null);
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
