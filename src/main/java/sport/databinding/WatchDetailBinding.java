/*
 * Binds the watch-detail layout: an image, an included title bar that has its own binding, and two
 * view stubs whose layouts bind only after inflation. Setting the view model or invalidating sets
 * bits in dirtyFlags. executeBindings then resets the image through the module's BindAdapter and
 * pushes pending bindings to the title bar and to whichever stub bindings exist. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also forward to the title bar, keeping the parent and
 * the included binding in step.
 */
package sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.transsion.module.sport.R;
import com.transsion.module.sport.view.adapter.BindAdapter;
import com.transsion.module.sport.viewmodel.SportWatchDetailViewModel;

public final class WatchDetailBinding extends AbstractWatchDetailBinding  {

    /**
     * Sized for the five binding slots. It tells mapBindings that the root (slot 0) includes
     * sport_title_bar, whose view goes into slot 2.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    public static final SparseIntArray sViewsWithIds;
    static {
        String[] includedLayouts = {"sport_title_bar"};
        sIncludes.setIncludes(0, includedLayouts
            , new int[] {2}
            , new int[] {R.layout.sport_title_bar});
        sViewsWithIds = new SparseIntArray();
        // Fixed slots: the title bar include at 2 and the two stubs at 3 and 4. Slot 1, the image,
        // comes from a binding tag in the layout.
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.viewstub_mountain, 3);
        sViewsWithIds.put(R.id.viewstub_common, 4);
    }

    public WatchDetailBinding(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private WatchDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The included view in slot 2 is wrapped in its own TitleBarBinding, and each ViewStub is
        // wrapped in a ViewStubProxy that later reports the inflated layout's binding.
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , new TitleBarBinding((View) bindings[2], bindingComponent)
            , new androidx.databinding.ViewStubProxy((ViewStub) bindings[3])
            , new androidx.databinding.ViewStubProxy((ViewStub) bindings[4])
            );
        this.imageView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        ViewDataBinding titleBarBinding = this.titleBar;
        if (titleBarBinding != null) {
            // The title bar rebinds on its own: it is driven from executeBindings, not through this binding.
        }
        // Links each proxy to this binding before anything inflates, so a stub that inflates later
        // can be bound from here.
        this.mountainStub.setContainingBinding(this);
        this.commonStub.setContainingBinding(this);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is in the 0x6 mask, so a full invalidate re-runs the image reset. The
                // title bar is invalidated alongside so it rebinds too.
                this.dirtyFlags = 0x4L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar counts as pending here, so executePendingBindings
        // on this binding will reach it.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 21 is the same id that setWatchDetailViewModel passes to notifyPropertyChanged.
        if (21 == variableId) {
            setWatchDetailViewModel((SportWatchDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setWatchDetailViewModel(SportWatchDetailViewModel WatchDetailViewModel) {
        this.mWatchDetailViewModel = WatchDetailViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new view model, the other half of the 0x6 mask read in
            // executeBindings.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeTitleBar((TitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(TitleBarBinding TitleBar, int fieldId) {
        // A change of the title bar binding sets bit 0x1. executeBindings does not test that bit,
        // but it makes hasPendingBindings report true until the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included title bar gets the same lifecycle owner, so any LiveData it observes
        // follows this screen's lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SportWatchDetailViewModel watchDetailViewModel = mWatchDetailViewModel;
        // 0x6 means a new view model (0x2) or a full invalidate (0x4). Only then is the image
        // reset.
        long viewModelDirty = dirtyFlags & 0x6L;

        if (viewModelDirty != 0L && watchDetailViewModel != null) {
        }
        if (viewModelDirty != 0L) {
            // Passes resource 0 for imageView on each such pass, whatever the view model holds.
            BindAdapter.setImageResource(0, imageView);
        }
        // Runs on every pass, whether or not bit 0x1 was set, so title bar changes are applied
        // through the parent.
        titleBar.executePendingBindings();
        // getBinding is null until the stub inflates, so each stub's binding is executed only once
        // its layout exists.
        ViewDataBinding mountainBinding = this.mountainStub.getBinding();
        if (mountainBinding != null) {
            mountainBinding.executePendingBindings();
        }
        ViewDataBinding commonBinding = this.commonStub.getBinding();
        if (commonBinding != null) {
            commonBinding.executePendingBindings();
        }
    }
    public long dirtyFlags = -1L;
}
