/*
 * Binds the voice setting screen to its view model and sends switch toggles back to it. Four
 * LiveData values are observed under local ids 0 to 3: the checked states and visibilities of the
 * voice and vibration switches. The title bar is observed under id 4. Each change sets one dirty
 * bit, and executeBindings applies only the affected values. The checked listeners are attached on
 * the first full pass and route toggles through _internalCallbackOnCheckedChanged to the view
 * model. The nested title bar is bound, invalidated and given the lifecycle owner together with
 * this binding.
 */
package sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import android.widget.CompoundButton;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import callback.MessageSwitchListeners;
import com.transsion.module.sport.R;
import com.transsion.module.sport.viewmodel.SportVoiceSettingViewModel;

public final class VoiceSettingBindingImpl extends VoiceSettingBinding implements MessageSwitchListeners.CheckedListener {

    /**
     * Describes the included sport_title_bar layout, placed at slot 3 of the 6 mapped views inside
     * the view at index 0.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bits: 0x1 voice checked, 0x2 vibration checked, 0x4 voice visible, 0x8 vibration visible,
     * 0x10 title bar, 0x20 view model, 0x40 full refresh. All bits are set until invalidateAll
     * runs.
     */
    public long dirtyFlags = -1L;

    /**
     * The listener objects are created once and carry the source ids 1 and 2 that the checked
     * callback tells apart.
     */
    public final MessageSwitchListeners vibrationCheckedListener;
    public final MessageSwitchListeners voiceCheckedListener;

    static {
        String[] includes = {"sport_title_bar"};
        sIncludes.setIncludes(0, includes, new int[]{3}, new int[]{R.layout.sport_title_bar});

        // The two frame layouts are mapped by id: fl_switch_voice to index 4 and
        // fl_switch_vibration to index 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_switch_voice, 4);
        sViewsWithIds.put(R.id.fl_switch_vibration, 5);
    }

    public VoiceSettingBindingImpl(View root, DataBindingComponent component) {
        this(root, component, ViewDataBinding.mapBindings(
                component, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Index 2 is the voice switch and index 1 the vibration switch, matching the superclass
     * parameter order sp1 then sp2.
     */
    private VoiceSettingBindingImpl(View root, DataBindingComponent component, Object[] objects) {
        super(component, root,
                (FrameLayout) objects[5],
                (FrameLayout) objects[4],
                (Switch) objects[2],
                (Switch) objects[1],
                (TitleBarBinding) objects[3]);

        ((LinearLayout) objects[0]).setTag(null);
        this.voiceSwitch.setTag(null);
        this.vibrationSwitch.setTag(null);
        ViewDataBinding binding = this.titleBar;
        if (binding != null) {
            setContainedBinding(binding);
        }

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The listeners must exist before invalidateAll, since the first pass attaches them to the
        // switches.
        this.vibrationCheckedListener = new MessageSwitchListeners(this, 1);
        this.voiceCheckedListener = new MessageSwitchListeners(this, 2);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SportVoiceSettingViewModel viewModel = this.mViewModel;
        boolean voiceChecked;
        boolean vibrationChecked;
        int vibrationVisibility;
        int voiceVisibility;

        // 0x6F covers the four LiveData bits plus the view-model and full-refresh bits. A title
        // bar change (0x10) alone skips all reading here.
        if ((dirtyFlags & 0x6FL) != 0L) {
            if ((dirtyFlags & 0x61L) != 0L) {
                MutableLiveData<Boolean> data = null;
                if (viewModel != null) {
                    data = viewModel.getVoiceChecked();
                }
                // Registering under id 0 keeps the voice checked LiveData observed. A null view
                // model or a null value leaves voiceChecked false.
                this.updateLiveDataRegistration(0, data);
                voiceChecked = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
            } else {
                voiceChecked = false;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                MutableLiveData<Boolean> data = null;
                if (viewModel != null) {
                    data = viewModel.getVibrationChecked();
                }
                this.updateLiveDataRegistration(1, data);
                vibrationChecked = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
            } else {
                vibrationChecked = false;
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                LiveData<Boolean> data = null;
                if (viewModel != null) {
                    data = viewModel.getVoiceVisible();
                }
                this.updateLiveDataRegistration(2, data);
                // A missing value unboxes to false, so the switch is hidden: visible maps to 0
                // (VISIBLE) and not visible maps to 8 (GONE).
                boolean voiceVisible = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if ((dirtyFlags & 0x64L) != 0L) {
                    dirtyFlags |= voiceVisible ? 0x400L : 0x200L;
                }
                if (!voiceVisible) {
                    voiceVisibility = 8;
                } else {
                    voiceVisibility = 0;
                }
            } else {
                voiceVisibility = 0;
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                LiveData<Boolean> data = null;
                if (viewModel != null) {
                    data = viewModel.getVibrationVisible();
                }
                this.updateLiveDataRegistration(3, data);
                boolean vibrationVisible = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if ((dirtyFlags & 0x68L) != 0L) {
                    dirtyFlags |= vibrationVisible ? 0x100L : 0x80L;
                }
                // Same mapping as for the voice switch, written with the test the other way round:
                // true gives 0 and false gives 8.
                if (vibrationVisible) {
                    vibrationVisibility = 0;
                } else {
                    vibrationVisibility = 8;
                }
            } else {
                vibrationVisibility = 0;
            }
        } else {
            vibrationVisibility = 0;
            voiceChecked = false;
            vibrationChecked = false;
            voiceVisibility = 0;
        }
        // Example: a change of voice visibility sets only 0x4, so only the voice switch's
        // visibility is rewritten. Its checked state and the vibration switch are left alone.
        if ((dirtyFlags & 0x64L) != 0L) {
            voiceSwitch.setVisibility(voiceVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            // The data binding adapter's setChecked changes the switch only when its state
            // differs. Writing back a value the user just toggled therefore does not fire the
            // listener again.
            CompoundButtonBindingAdapter.setChecked(voiceSwitch, voiceChecked);
        }
        // Bit 0x40 is set only by invalidateAll. The listeners are therefore attached on the first
        // pass and again after each full refresh, not on every value change.
        if ((dirtyFlags & 0x40L) != 0L) {
            voiceSwitch.setOnCheckedChangeListener(voiceCheckedListener);
            vibrationSwitch.setOnCheckedChangeListener(vibrationCheckedListener);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            this.vibrationSwitch.setVisibility(vibrationVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.vibrationSwitch, vibrationChecked);
        }
        // The nested title bar is bound in the same pass, after this layout's own views.
        this.titleBar.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // A full refresh resets the flags to 0x40, which every mask in executeBindings
            // includes, and invalidates the title bar as well.
            this.dirtyFlags = 0x40L;
        }
        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    /**
     * Called when an observed field changes; localFieldId picks the handler and so the dirty bit.
     * Only a whole-object change (fieldId 0) sets the bit and returns true to request a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelVoiceChecked((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelVibrationChecked((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelVoiceVisibility((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelVibrationVisibility((LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelVoiceChecked(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVibrationChecked(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVoiceVisibility(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVibrationVisibility(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleBar(TitleBarBinding data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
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
        // 17 is the variable id of the view model; other ids return false.
        if (17 == index) {
            this.setViewModel((SportVoiceSettingViewModel) obj);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(SportVoiceSettingViewModel viewModel) {
        // The view-model bit 0x20 is in every LiveData mask. The next pass therefore rereads and
        // reregisters all four values from the new model, or falls back to unchecked and hidden
        // switches if the model is null.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(17);
        this.requestRebind();
    }

    // Source 1 is the vibration switch and 2 the voice switch; the view model stores the choice.
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton button, boolean checked) {
        // With no view model the toggle is not stored anywhere. Any source id other than 1 is
        // treated as the voice switch.
        SportVoiceSettingViewModel viewModel = this.mViewModel;
        if (viewModel == null) {
            return;
        }
        if (sourceId == 1) {
            viewModel.setVibrationOpen(checked);
        } else {
            viewModel.setVoiceOpen(checked);
        }
    }

}
