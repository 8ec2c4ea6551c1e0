/*
 * Binding for a layout made only of a RecyclerView. It has no variables or observed fields, so a
 * binding pass merely clears the dirty flags.
 */
package sport.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

public final class ListBindingImpl extends AbstractListBinding {

    public long dirtyFlags = -1L;

    public ListBindingImpl(View root, DataBindingComponent component) {
        // mapBindings finds one view. Index 0 is the RecyclerView, which is handed to the
        // superclass before its tag is cleared.
        super(component, root,
                (RecyclerView) ViewDataBinding.mapBindings(
                        component, root, 1, null, null)[0]);

        this.recyclerView.setTag(null);

        // The binding is stored on the root view. invalidateAll sets bit 1, so hasPendingBindings
        // reports true until the first pass clears it.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int index, Object obj) {
        return true;
    }
}
