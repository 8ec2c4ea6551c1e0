/*
 * Binds the permission dialog layout with no variables. The view with id btn_confirm is mapped
 * into binding slot 1 and cast to CardView as cardView. invalidateAll sets a single dirty bit, and
 * executeBindings only clears it, so a rebind writes nothing to the views.
 */
package sport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.transsion.module.sport.R;

public final class ConfirmCardBinding extends AbstractCardBinding  {

    /**
     * Maps btn_confirm to binding slot 1, while slot 0 is the layout root. mapBindings is asked
     * for 2 slots to match.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_confirm, 1);
    }

    public static ConfirmCardBinding inflate(android.view.LayoutInflater inflater) {
        return new ConfirmCardBinding(inflater.inflate(R.layout.sport_permission_dialog, null, false), null);
    }

    public ConfirmCardBinding(View root, DataBindingComponent bindingComponent) {
        // mapBindings walks the inflated tree and fills an array that the private constructor
        // unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ConfirmCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (CardView) bindings[1]
            );
        ((CardView) bindings[0]).setTag(null);
        // Tagging the root with this binding lets data binding look the binding up again from the
        // view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets bit 0x1 so hasPendingBindings reports true until the first executeBindings clears
        // it.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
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
        // Returns true for every variable id without storing anything, because this layout
        // declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass: no view of this layout takes bound values.
            this.dirtyFlags = 0L;
        }
    }
    public long dirtyFlags = -1L;
}
