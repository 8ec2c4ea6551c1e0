/*
 * Binds the motion list screen: a root layout, a type label, the motion RecyclerView and an
 * included title bar whose binding is nested in this one. The only work of its own happens on a
 * full refresh, which paints the root layout's background from a color resource. Every pass also
 * runs the title bar's pending bindings. The lifecycle owner, invalidation and pending checks are
 * passed on to the title bar so the two bindings stay in step.
 */
package sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.common.view.adapter.BindAdapter;
import com.transsion.module.sport.R;
import com.transsion.module.sport.R;
import com.transsion.module.sport.R;

public final class MotionListBindingImpl extends AbstractRecyclerBinding {

    /**
     * Describes the included sport_title_bar layout, placed at slot 2 of the 5 mapped views inside
     * the view at index 0.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    public static final SparseIntArray sViewsWithIds;

    // Bit set of bindings that still have to be executed
    public long dirtyFlags = -1L;

    static {
        String[] includes = {"sport_title_bar"};
        sIncludes.setIncludes(0, includes, new int[]{2}, new int[]{R.layout.sport_title_bar});

        // Views that carry ids but no binding tags are mapped by id: tv_type to index 3 and
        // rv_motion_list to index 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_type, 3);
        sViewsWithIds.put(R.id.rv_motion_list, 4);
    }

    public MotionListBindingImpl(View root, DataBindingComponent component) {
        this(root, component, ViewDataBinding.mapBindings(
                component, root, 5, sIncludes, sViewsWithIds));
    }

    private MotionListBindingImpl(View root, DataBindingComponent component, Object[] objects) {
        super(component, root, (RelativeLayout) objects[1],
                  (RecyclerView) objects[4],
                  (TitleBarBinding) objects[2],
                  (TextView) objects[3]);

        this.rootLayout.setTag(null);
        ((LinearLayout) objects[0]).setTag(null);
        // setContainedBinding makes this binding the parent of the title bar's binding, so the
        // title bar's rebind requests are routed through this one.
        ViewDataBinding binding = this.titleBar;
        if (binding != null) {
            setContainedBinding(binding);
        }

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Bit 2 is set only by invalidateAll. The background is therefore painted on the first
        // pass and after each full refresh, not on title bar changes (bit 1).
        if ((dirtyFlags & 2L) != 0L) {
            BindAdapter.setRoundedBackground(0.0F, 0.0F,
                    ViewDataBinding.getColorFromResource(this.rootLayout, R.color.sport_color_EEE_333),
                    this.rootLayout);
        }
        // Running the title bar's pending bindings here keeps the included layout updated within
        // this same pass.
        this.titleBar.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the nested title bar also counts as pending for this binding.
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        // The title bar is invalidated along with this binding, so a full refresh also rebinds the
        // included layout.
        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Marks bit 1 for a whole-object change of the title bar binding, and returns true to request
     * a rebind.
     */
    private boolean onChangeTitleBar(TitleBarBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.titleBar.setLifecycleOwner(owner);
    }

    @Override
    public final boolean setVariable(int index, Object obj) {
        return true;
    }
}
