/*
 * Binds MessageSettingsViewModel to a settings screen of four switches. Six Boolean LiveData
 * decide which views are visible and which switches are checked. Three switch listeners send
 * toggles back through _internalCallbackOnCheckedChanged to viewModel.onSwitchChanged.
 * setViewModel, onFieldChange and invalidateAll record changes as bits in mDirtyFlags.
 * executeBindings takes and clears those bits, reads only the LiveData whose own, view-model or
 * full-refresh bits are set, and applies the results in a fixed order.
 */
package app.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.transsion.module.mine.R;
import com.transsion.module.mine.viewmodel.MessageSettingsViewModel;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import callback.MessageSwitchListeners;

public final class MessageSettingsBindingImpl extends MessageSettingsBinding implements MessageSwitchListeners.CheckedListener {

  /**
   * mapBindings puts these four views into slots 6 to 9 of its ten-slot array; the private
   * constructor reads slots 0 to 5 by position.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 6);
    sViewsWithIds.put(R.id.fl_foreground_service, 7);
    sViewsWithIds.put(R.id.fl_switch_goal, 8);
    sViewsWithIds.put(R.id.fl_three_circle, 9);
  }
  /**
   * Bits: 0x1 stepRemind, 0x2 chanelConnected, 0x4 initLoaded, 0x8 threeCircleRemind, 0x10
   * stepGoal, 0x20 todayRemind, 0x40 new view model, 0x80 full refresh. The constructor's
   * invalidateAll replaces the initial -1 with 0x80.
   */
  public long mDirtyFlags = -1L;
  // listeners
  public final MessageSwitchListeners mCallback3;
  public final MessageSwitchListeners mCallback2;
  public final MessageSwitchListeners mCallback1;

  public MessageSettingsBindingImpl(View root, DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }
  private MessageSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot to field: 7 (fl_foreground_service) to layoutA, 8 (fl_switch_goal) to layoutB, 3 to
    // layoutC, 9 (fl_three_circle) to layoutD, 2 to switchA, 1 to switchB, 5 to switchC, 4 to
    // switchD and 6 to toolbar.
    super(bindingComponent, root
        , (FrameLayout) bindings[7]
        , (FrameLayout) bindings[8]
        , (FrameLayout) bindings[3]
        , (FrameLayout) bindings[9]
        , (Switch) bindings[2]
        , (Switch) bindings[1]
        , (Switch) bindings[5]
        , (Switch) bindings[4]
        , (Toolbar) bindings[6]
        );
    this.layoutC.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    this.switchA.setTag(null);
    this.switchB.setTag(null);
    this.switchC.setTag(null);
    this.switchD.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // listeners
    mCallback3 = new MessageSwitchListeners(this, 2);
    mCallback2 = new MessageSwitchListeners(this, 3);
    mCallback1 = new MessageSwitchListeners(this, 1);
    invalidateAll();
  }

  @Override
  public final void setViewModel(MessageSettingsViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    // 17 is the variable id that setVariable accepts for the view model.
    notifyPropertyChanged(17);
    requestRebind();
  }

  /**
   * Every handler ignores fieldIds other than 0 and sets the single bit chosen by the slot that
   * onFieldChange dispatched on.
   */
  private boolean onChangeViewModelStepRemind(LiveData<Boolean> ViewModelStepRemind, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }
  private boolean onChangeViewModelChanelConnected(LiveData<Boolean> ViewModelChanelConnected, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    return true;
  }
  private boolean onChangeViewModelInitLoaded(LiveData<Boolean> ViewModelInitLoaded, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    return true;
  }
  private boolean onChangeViewModelThreeCircleRemind(LiveData<Boolean> ViewModelThreeCircleRemind, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    return true;
  }
  private boolean onChangeViewModelStepGoal(LiveData<Boolean> ViewModelStepGoal, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    return true;
  }
  private boolean onChangeViewModelTodayRemind(LiveData<Boolean> ViewModelTodayRemind, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    return true;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MessageSettingsViewModel viewModel = mViewModel;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelStepRemind = false;
    int viewModelChanelConnectedBoolean0ViewVISIBLEViewGONE = 0;
    int viewModelInitLoadedBoolean0ViewVISIBLEViewGONE = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelThreeCircleRemind = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelStepGoal = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelTodayRemind = false;

    // Each read block's mask is its own bit plus 0x40 and 0x80, for example 0xc2 = 0x2 | 0x40 |
    // 0x80. Example: chanelConnected posts false, so onFieldChange(1, obj, 0) sets 0x2. Only the
    // 0xc2 checks match, safeUnbox gives false, layoutC becomes GONE and no other view is touched.
    if ((dirtyFlags & 0xffL) != 0) {


        if ((dirtyFlags & 0xc1L) != 0) {
                LiveData<Boolean> viewModelStepRemind = null;
                if (viewModel != null) {
                  // read viewModel.stepRemind
                  viewModelStepRemind = viewModel.getStepNotificationSwitch();
                }
        // Re-registering each slot on every read follows the current view model's LiveData, and
        // unregisters the slot when the view model or getter result is null.
        updateLiveDataRegistration(0, viewModelStepRemind);

                // A null LiveData or null value stays null here, and safeUnbox turns it into
                // false, so switchB is then shown unchecked.
                Boolean viewModelStepRemindValue = null;
                if (viewModelStepRemind != null) {
                  // read viewModel.stepRemind.d()
                  viewModelStepRemindValue = viewModelStepRemind.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.stepRemind.d())
                androidxDatabindingViewDataBindingSafeUnboxViewModelStepRemind = ViewDataBinding.safeUnbox(viewModelStepRemindValue);
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData<Boolean> viewModelChanelConnected = null;
                if (viewModel != null) {
                  // read viewModel.chanelConnected
                  viewModelChanelConnected = viewModel.getChanelConnected();
                }
        updateLiveDataRegistration(1, viewModelChanelConnected);

                Boolean viewModelChanelConnectedValue = null;
                if (viewModelChanelConnected != null) {
                  // read viewModel.chanelConnected.d()
                  viewModelChanelConnectedValue = viewModelChanelConnected.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.chanelConnected.d())
                boolean viewModelChanelConnectedBoolean0 = ViewDataBinding.safeUnbox(viewModelChanelConnectedValue);
      // True maps to View.VISIBLE; false or null maps to View.GONE for layoutC.
      if((dirtyFlags & 0xc2L) != 0) {
                if(viewModelChanelConnectedBoolean0) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.chanelConnected.d()) ? View.VISIBLE : View.GONE
                viewModelChanelConnectedBoolean0ViewVISIBLEViewGONE = ((viewModelChanelConnectedBoolean0) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<Boolean> viewModelInitLoaded = null;
                if (viewModel != null) {
                  // read viewModel.initLoaded
                  viewModelInitLoaded = viewModel.getInitLoaded();
                }
        updateLiveDataRegistration(2, viewModelInitLoaded);

                Boolean viewModelInitLoadedValue = null;
                if (viewModelInitLoaded != null) {
                  // read viewModel.initLoaded.d()
                  viewModelInitLoadedValue = viewModelInitLoaded.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.initLoaded.d())
                boolean viewModelInitLoadedBoolean0 = ViewDataBinding.safeUnbox(viewModelInitLoadedValue);
        // initLoaded drives the visibility of switchA, switchB and switchD together; switchC's
        // visibility is not bound.
        if((dirtyFlags & 0xc4L) != 0) {
                if(viewModelInitLoadedBoolean0) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.initLoaded.d()) ? View.VISIBLE : View.GONE
                viewModelInitLoadedBoolean0ViewVISIBLEViewGONE = ((viewModelInitLoadedBoolean0) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData<Boolean> viewModelThreeCircleRemind = null;
                if (viewModel != null) {
                  // read viewModel.threeCircleRemind
                  viewModelThreeCircleRemind = viewModel.getThreeCircleRemindSwitch();
                }
        updateLiveDataRegistration(3, viewModelThreeCircleRemind);

                Boolean viewModelThreeCircleRemindValue = null;
                if (viewModelThreeCircleRemind != null) {
                  // read viewModel.threeCircleRemind.d()
                  viewModelThreeCircleRemindValue = viewModelThreeCircleRemind.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.threeCircleRemind.d())
                androidxDatabindingViewDataBindingSafeUnboxViewModelThreeCircleRemind = ViewDataBinding.safeUnbox(viewModelThreeCircleRemindValue);
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData<Boolean> viewModelStepGoal = null;
                if (viewModel != null) {
                  // read viewModel.stepGoal
                  viewModelStepGoal = viewModel.getStepGoalRemindSwitch();
                }
        updateLiveDataRegistration(4, viewModelStepGoal);

                Boolean viewModelStepGoalValue = null;
                if (viewModelStepGoal != null) {
                  // read viewModel.stepGoal.d()
                  viewModelStepGoalValue = viewModelStepGoal.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.stepGoal.d())
                androidxDatabindingViewDataBindingSafeUnboxViewModelStepGoal = ViewDataBinding.safeUnbox(viewModelStepGoalValue);
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                LiveData<Boolean> viewModelTodayRemind = null;
                if (viewModel != null) {
                  // read viewModel.todayRemind
                  viewModelTodayRemind = viewModel.getTodayRemindSwitch();
                }
        updateLiveDataRegistration(5, viewModelTodayRemind);

                Boolean viewModelTodayRemindValue = null;
                if (viewModelTodayRemind != null) {
                  // read viewModel.todayRemind.d()
                  viewModelTodayRemindValue = viewModelTodayRemind.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.todayRemind.d())
                androidxDatabindingViewDataBindingSafeUnboxViewModelTodayRemind = ViewDataBinding.safeUnbox(viewModelTodayRemindValue);
            }
        }
    // Apply blocks reuse the read masks, so each result is written only in a pass that computed
    // it. Otherwise the local defaults (0, which is View.VISIBLE, and false) would overwrite the
    // views.
    if ((dirtyFlags & 0xc2L) != 0) {
      this.layoutC.setVisibility(viewModelChanelConnectedBoolean0ViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xc4L) != 0) {
      this.switchA.setVisibility(viewModelInitLoadedBoolean0ViewVISIBLEViewGONE);
      this.switchB.setVisibility(viewModelInitLoadedBoolean0ViewVISIBLEViewGONE);
      this.switchD.setVisibility(viewModelInitLoadedBoolean0ViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
      // CompoundButtonBindingAdapter.setChecked calls setChecked only when the state differs, so
      // repeated passes with the same value do not toggle the switch.
      CompoundButtonBindingAdapter.setChecked(this.switchA, androidxDatabindingViewDataBindingSafeUnboxViewModelStepGoal);
    }
    // In a full-refresh pass, switchA's state is applied above before its listener is attached.
    // switchC and switchD get their listeners first and their states below, so a state change
    // applied to them there reaches those listeners.
    if ((dirtyFlags & 0x80L) != 0) {
      this.switchA.setOnCheckedChangeListener(mCallback1);
      this.switchC.setOnCheckedChangeListener(mCallback2);
      this.switchD.setOnCheckedChangeListener(mCallback3);
    }
    if ((dirtyFlags & 0xc1L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.switchB, androidxDatabindingViewDataBindingSafeUnboxViewModelStepRemind);
    }
    if ((dirtyFlags & 0xc8L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.switchC, androidxDatabindingViewDataBindingSafeUnboxViewModelThreeCircleRemind);
    }
    if ((dirtyFlags & 0xe0L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.switchD, androidxDatabindingViewDataBindingSafeUnboxViewModelTodayRemind);
    }
  }

  @Override
  public final void _internalCallbackOnCheckedChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
    // localize variables for thread safety
    // viewModel
    MessageSettingsViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    // The view model is read once into a local, and the toggle is ignored when none is set.
    // onSwitchChanged takes the checked state first and the source id second.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      viewModel.onSwitchChanged(callbackArg_1, sourceId);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    // Any nonzero flag means executeBindings still has work to do.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // 0x80 alone passes every check in executeBindings, because every mask includes it.
      mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object obj, int id) {
    boolean r = false;
    // Slot numbers match the indices given to updateLiveDataRegistration: 0 is stepRemind, 1
    // chanelConnected, 2 initLoaded, 3 threeCircleRemind, 4 stepGoal and 5 todayRemind.
    switch (localFieldId) {
      case 0:
        r = onChangeViewModelStepRemind((LiveData<Boolean>) obj, id);
        break;
      case 1:
        r = onChangeViewModelChanelConnected((LiveData<Boolean>) obj, id);
        break;
      case 2:
        r = onChangeViewModelInitLoaded((LiveData<Boolean>) obj, id);
        break;
      case 3:
        r = onChangeViewModelThreeCircleRemind((LiveData<Boolean>) obj, id);
        break;
      case 4:
        r = onChangeViewModelStepGoal((LiveData<Boolean>) obj, id);
        break;
      case 5:
        r = onChangeViewModelTodayRemind((LiveData<Boolean>) obj, id);
        break;
    }
    return r;
  }

  @Override
  public final boolean setVariable(int variableId, Object value) {
    boolean r = false;
    switch (variableId) {
      case 17:
        setViewModel((MessageSettingsViewModel)value);
        r = true;
        break;
    }
    return r;
  }

}
