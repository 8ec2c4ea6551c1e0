package sport.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;
import androidx.databinding.library.R$id;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds only the RecyclerView at slot 0. There are no bound expressions, so a pass only clears the
 * flags.
 */
public final class ListBindingImpl extends AbstractListBinding {

    public long dirtyFlags = -1L;

    public ListBindingImpl(View root, e_2 component) {
        super(component, root,
                (RecyclerView) ViewDataBinding.m(
                        component, root, 1, null, null)[0]);

        this.recyclerView.setTag(null);

        root.setTag(R$id.dataBinding, this);
        k();
    }

    @Override
    public final void d() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean i() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void k() {
        synchronized (this) {
            // This is the only place a flag is set, so i() reports pending work just until the
            // next pass.
            this.dirtyFlags = 1L;
        }
        this.p();
    }

    @Override
    public final boolean n(
            int localFieldId, int fieldId, Object object) {
        // Nothing is observed, so no change can mark this binding dirty.
        return false;
    }

    @Override
    public final boolean t(int index, Object obj) {
        return true;
    }
}
