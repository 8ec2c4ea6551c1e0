/*
 * Binds the share screen to a CommonShareViewModel. setViewModel stores the model and sets a dirty
 * bit. executeBindings later reads three LiveData values from the model and pushes them into
 * views. mDirtyFlags, guarded by synchronized(this), records what changed: setters and LiveData
 * callbacks set bits, and executeBindings takes and clears them in one step. Each bit then selects
 * which sections re-read their source. LiveData slots 0, 1 and 2 are re-registered on each
 * matching pass, so later value changes come back through onFieldChange.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.common.R;
import com.transsion.common.view.CommonShareViewModel;
import com.transsion.common.view.adapter.BindAdapter;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ShareBinding extends AbstractShareBinding {

    /**
     * These ids land at slots 5 to 12 of the 13-entry bindings array; slots 0 to 4 come from
     * binding tags in the layout.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();

    static {
        sViewIdMap.put(R.id.cs_ll, 5);
        sViewIdMap.put(R.id.iv_bg_share, 6);
        sViewIdMap.put(R.id.fl_share_data, 7);
        sViewIdMap.put(R.id.tv_device_name, 8);
        sViewIdMap.put(R.id.iv_share_icon, 9);
        sViewIdMap.put(R.id.tv_health, 10);
        sViewIdMap.put(R.id.rv_share, 11);
        sViewIdMap.put(R.id.cv_share, 12);
    }

    /**
     * Slot 4 of the bindings, a LinearLayout whose visibility follows the same value as shareIcon.
     */
    public final LinearLayout mboundView4;

    // Marks the matching flag dirty when an observed LiveData changes.
    @Override
    public final boolean onFieldChange(int variableId, Object value, int fieldId) {
        // variableId is the slot given to updateLiveDataRegistration, 0 to 2. A true result makes
        // the library schedule a rebind; any other slot returns false.
        switch (variableId) {
            case 0 : {
                return setUnread((LiveData<Boolean>) value, fieldId);
            }
            case 1 : {
                return setAvatarUrl((LiveData<String>) value, fieldId);
            }
            case 2 : {
                return setNickname((LiveData<String>) value, fieldId);
            }
        }
        return false;
    }

    /**
     * Only fieldId 0, a change of the whole LiveData value, sets bit 0; other field ids are
     * ignored. The next two methods do the same for bits 1 and 2.
     */
    private boolean setUnread(LiveData<Boolean> viewModelUnread, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean setAvatarUrl(LiveData<String> viewModelAvatarUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean setNickname(LiveData<String> viewModelNickname, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    public ShareBinding(View root, DataBindingComponent bindingComponent) {
        // Asks for 13 slots, one more than 12, the highest index the constructor reads.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewIdMap));
    }

    private ShareBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Each cast must match the view found at its slot; for example, slot 3 is shareIcon and
        // slot 2 is healthText.
        super(bindingComponent, root, (ConstraintLayout) bindings[5], (CardView) bindings[12], (FrameLayout) bindings[7],
                (ImageFilterView) bindings[6], (ImageView) bindings[3], (ImageView) bindings[1], (RecyclerView) bindings[11],
                (TextView) bindings[8], (TextView) bindings[2]);
        this.shareIcon.setTag(null);
        this.backgroundImage.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.healthText.setTag(null);
        // Tags the root so DataBindingUtil.getBinding can return this object; invalidateAll then
        // schedules the first full pass.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 4 falls inside all three masks, 0x19, 0x1a and 0x1c, so
            // whatever the overwritten bits would have run still runs.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Variable id 18 is the share view model.
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // A non-null variable that is not a CommonShareViewModel throws ClassCastException here.
        if (18 == variableId) {
            setViewModel((CommonShareViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(CommonShareViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 3 also falls inside all three section masks, so a new view model re-reads and
            // re-registers every LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and then zeroing under the lock lets changes that arrive during this pass
            // set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadGet = false;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelAvatarUrlGet = null;
        int mboundView0MboundView0VISIBLEMboundView0GONE = 0;
        LiveData<java.lang.Boolean> viewModelUnread = null;
        LiveData<java.lang.String> viewModelAvatarUrl = null;
        LiveData<java.lang.String> viewModelNickname = null;
        java.lang.String viewModelAvatarUrlGet = null;
        CommonShareViewModel viewModel = this.viewModel;
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadGet_1 = null;
        java.lang.String viewModelNicknameGet = null;

        // 0x1f covers bits 0 to 4. When none of them is set, no source is read and every view
        // update below is skipped.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Mask 0x19 is bits 0, 3 and 4: the getLoggedIn LiveData changed, the view model
            // changed, or everything was invalidated. For example, a slot-0 change sets only 0x1.
            // Then 0x1 & 0x19 is non-zero, while 0x1 & 0x1a and 0x1 & 0x1c are zero, so only
            // visibility updates.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.unread
                        viewModelUnread = viewModel.getLoggedIn();
                    }
                    // Registers the current LiveData in slot 0, replacing any earlier one; with a
                    // null view model the slot is cleared.
                    updateLiveDataRegistration(0, viewModelUnread);


                    // A null LiveData or a null value unboxes to false, which gives View.GONE.
                    if (viewModelUnread != null) {
                        // read viewModel.unread.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadGet_1 = viewModelUnread.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.unread.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadGet = ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadGet_1);
                if((dirtyFlags & 0x19L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.unread.get()) ? View.VISIBLE : View.GONE
                    mboundView0MboundView0VISIBLEMboundView0GONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                // Bits 1, 3 and 4: the getAvatarUrl LiveData, the view model, or invalidate all.
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.avatarUrl
                        viewModelAvatarUrl = viewModel.getAvatarUrl();
                    }
                    updateLiveDataRegistration(1, viewModelAvatarUrl);


                    if (viewModelAvatarUrl != null) {
                        // read viewModel.avatarUrl.get()
                        viewModelAvatarUrlGet = viewModelAvatarUrl.getValue();
                    }
                    androidxDatabindingViewDataBindingSafeUnboxViewModelAvatarUrlGet = (viewModelAvatarUrlGet);
                }

                // Bits 2, 3 and 4, for the getNickname LiveData.
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.nickname
                        viewModelNickname = viewModel.getNickname();
                    }
                    // Slot 2 must stay the index that onFieldChange routes to setNickname.
                    updateLiveDataRegistration(2, viewModelNickname);


                    if (viewModelNickname != null) {
                        // read viewModel.nickname.get()
                        viewModelNicknameGet = viewModelNickname.getValue();
                    }
            }
        }
        // shareIcon and the slot-4 row share one computed visibility, so they show or hide
        // together.
        if ((dirtyFlags & 0x19L) != 0) {
            this.shareIcon.setVisibility(mboundView0MboundView0VISIBLEMboundView0GONE);
            this.mboundView4.setVisibility(mboundView0MboundView0VISIBLEMboundView0GONE);
        }
        // Uses the same mask as the read above, so the image is set only when the URL was re-read;
        // a null URL is passed through unchanged.
        if ((dirtyFlags & 0x1aL) != 0) {
            BindAdapter.setImageUrl(this.backgroundImage, androidxDatabindingViewDataBindingSafeUnboxViewModelAvatarUrlGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // A null nickname value is handed to TextViewBindingAdapter as is.
            TextViewBindingAdapter.setText(this.healthText, viewModelNicknameGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.unread
        flag 1 (0x2L): viewModel.avatarUrl
        flag 2 (0x4L): viewModel.nickname
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): viewModel.unread ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.unread ? View.VISIBLE : View.GONE
    flag mapping end*/
}
