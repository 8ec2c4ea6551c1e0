package sport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.transsion.module.sport.R$id;

/**
 * Has no variables and no observed fields; only the confirm card view is exposed.
 */
public final class ConfirmCardBinding extends AbstractCardBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R$id.btn_confirm, 1);
    }

    public ConfirmCardBinding(View root, androidx.databinding.e_2 bindingComponent) {
        // Two slots: the root card at 0 and btn_confirm at 1, which becomes cardView.
        this(bindingComponent, root, ViewDataBinding.m(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ConfirmCardBinding(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (CardView) bindings[1]
            );
        ((CardView) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R$id.dataBinding, this);
        k();
    }

    @Override
    public final void k() {
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        p();
    }

    @Override
    public final boolean i() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean t(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean n(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void d() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }
    public long dirtyFlags = -1L;
}
