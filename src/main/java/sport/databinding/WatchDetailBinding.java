package sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.transsion.module.sport.R$id;
import com.transsion.module.sport.R$layout;
import com.transsion.module.sport.utils.SportResUtil;
import com.transsion.module.sport.view.adapter.BindAdapter;
import com.transsion.module.sport.viewmodel.SportWatchDetailViewModel;

import res.ResourceSet;

/**
 * Dirty bits: 0x1 title bar changed, 0x2 view model set, 0x4 rebind everything.
 */
public final class WatchDetailBinding extends AbstractWatchDetailBinding  {

    /**
     * Five slots: root layout 0, image 1, included title bar 2, stubs 3 and 4.
     */
    public static final ViewDataBinding.d_2 sIncludes = new ViewDataBinding.d_2(5);
    public static final SparseIntArray sViewsWithIds;
    static {
        String[] includedLayouts = {"sport_title_bar"};
        // The title bar layout is included at slot 2, inside the root at slot 0.
        sIncludes.a(0
            , new int[] {2}
            , new int[] {R$layout.sport_title_bar}
            , includedLayouts);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R$id.viewstub_mountain, 3);
        sViewsWithIds.put(R$id.viewstub_common, 4);
    }

    public WatchDetailBinding(View root, androidx.databinding.e_2 bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.m(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WatchDetailBinding(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (TitleBarBinding) bindings[2]
            , new androidx.databinding.m_2((ViewStub) bindings[4])
            , new androidx.databinding.m_2((ViewStub) bindings[3])
            );
        this.imageView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        ViewDataBinding titleBarBinding = this.titleBar;
        if (titleBarBinding != null) {
            titleBarBinding.v = this;
        }
        this.mountainStub.e = this;
        this.commonStub.e = this;
        root.setTag(androidx.databinding.library.R$id.dataBinding, this);
        k();
    }

    @Override
    public final void k() {
        synchronized(this) {
                this.dirtyFlags = 0x4L;
        }
        titleBar.k();
        p();
    }

    @Override
    public final boolean i() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.i()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean t(int variableId, Object variable) {
        boolean variableSet = true;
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
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.p();
    }

    @Override
    public final boolean n(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
        case 0 :
            return onChangeTitleBar((TitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(TitleBarBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void s(androidx.lifecycle.t_2 lifecycleOwner) {
        super.s(lifecycleOwner);
        titleBar.s(lifecycleOwner);
    }
    @Override
    public final void d() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SportWatchDetailViewModel watchDetailViewModel = mWatchDetailViewModel;
        // 0x6 means a new view model or a full rebind. A title bar change (0x1) alone skips the
        // image.
        long viewModelDirty = dirtyFlags & 0x6L;

        if (viewModelDirty != 0L && watchDetailViewModel != null) {
            ResourceSet resourceSet = SportResUtil.resourceSet;
        }
        if (viewModelDirty != 0L) {
            BindAdapter.bindView(0, imageView);
        }
        // Child bindings are driven after this layout's own views on every pass, whatever the
        // dirty bits. Each stub binding may be null and is driven only when present.
        titleBar.e();
        ViewDataBinding mountainBinding = this.mountainStub.b;
        if (mountainBinding != null) {
            mountainBinding.e();
        }
        ViewDataBinding commonBinding = this.commonStub.b;
        if (commonBinding != null) {
            commonBinding.e();
        }
    }
    /**
     * k() replaces this with 0x4 during construction.
     */
    public long dirtyFlags = -1L;
}
