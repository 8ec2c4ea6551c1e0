/*
 * Wraps a dialog layout whose root is a FrameLayout and passes its three mapped text views to the
 * parent binding's constructor. Construction maps the inflated views into four slots, tags the
 * root with this binding and marks it dirty. A rebind only clears the dirty flag, because the
 * class accepts no variables and observes no fields, so nothing is ever pushed into the views.
 */
package sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.transsion.module.sport.R;

public final class DialogSportBinding extends RunningRecordBinding {
    public static final SparseIntArray viewIdMap;
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x1 and
     * executeBindings resets it to zero, and hasPendingBindings reads exactly that state.
     */
    public long dirtyFlags = -1;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_message, 1);
        viewIdMap.put(R.id.tv_Negative, 2);
        viewIdMap.put(R.id.tv_positive, 3);
    }

    public static DialogSportBinding inflate(android.view.LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add the returned root to a
        // view hierarchy itself.
        return new DialogSportBinding(inflater.inflate(R.layout.sport_access_fine_dialog, null, false), null);
    }

    public DialogSportBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                null, viewIdMap));
    }
    private DialogSportBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[3]
        );
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0x0L;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
