/*
 * Binds the background-running screen with fixed content. The constructor maps the layout's views,
 * clears their binding tags and calls invalidateAll. The next executeBindings then sets an icon
 * and a title string on each ItemView. Nothing observable feeds it, so bit 0, set by
 * invalidateAll, is the only trigger.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.transsion.common.R;
import com.sybenex.widgetlib.ItemView;

public final class BgProcessBinding extends AbstractBgProcessBinding {

    /**
     * Puts the toolbar id at slot 3 of the bindings array; slots 0 to 2 come from binding tags in
     * the layout.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();

    static {
        sViewIdMap.put(R.id.toolbar, 3);
    }

    /**
     * The constructor's call to invalidateAll replaces the -1 start value with 1.
     */
    public long mDirtyFlags = -1L;

    public BgProcessBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewIdMap));
    }

    private BgProcessBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout, slots 1 and 2 are the ItemViews, and slot 3 is the
        // toolbar found by id.
        super(bindingComponent, root, (ItemView) bindings[1], (ItemView) bindings[2], (Toolbar) bindings[3]);
        this.itemOne.setTag(null);
        this.itemTwo.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding find this object from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int lIndex, Object lVar, int lBindingType) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled without storing anything.
        return true;
    }

    @Override
    public final void executeBindings() {
        long lDirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps a rebind requested during this
            // pass from being lost.
            lDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((lDirtyFlags & 0x1L) != 0) {
            ItemView.applyLeftImage(this.itemOne, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.itemOne.getContext(), R.drawable.common_ic_bg_process));
            ItemView.applyLeftText(this.itemOne, this.itemOne.getResources().getString(R.string.common_bg_process_title));
            ItemView.applyLeftImage(this.itemTwo, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.itemTwo.getContext(), R.drawable.common_ic_app_bg_alive));
            ItemView.applyLeftText(this.itemTwo, this.itemTwo.getResources().getString(R.string.common_app_bg_alive));
        }
    }
}
