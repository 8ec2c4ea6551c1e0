/*
 * Keeps the message-settings screen's two switches in step with two LiveData booleans of a
 * MessageSettingsViewModel. Setting the model, or a change in either LiveData, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then reads and clears the bits under the
 * lock, updates only the switches whose bits are set, and registers the LiveData it read.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.transsion.module.mine.R;
import com.transsion.module.mine.viewmodel.MessageSettingsViewModel;

/**
 * Binding of mine_activity_message_settings: the reminder and step-notification switches follow
 * the view model's stored states; the four rows open the sub-screens.
 */
public final class MineActivityMessageSettingsBinding extends ViewDataBinding {
  /**
   * Maps each layout id to its slot in the views array that mapBindings fills. The constructor
   * reads slots 0 to 6 in this order, so a new view needs both a new entry here and a matching
   * cast there.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 0);
    sViewsWithIds.put(R.id.switch_message, 1);
    sViewsWithIds.put(R.id.switch_step_notification, 2);
    sViewsWithIds.put(R.id.fl_message_detail, 3);
    sViewsWithIds.put(R.id.fl_screen_settings, 4);
    sViewsWithIds.put(R.id.fl_step_data, 5);
    sViewsWithIds.put(R.id.fl_application_settings, 6);
  }

  public final Toolbar toolbar;
  public final Switch remindSwitch;
  /** The same reminder switch, as the row click dispatcher names it. */
  public final Switch switchMessage;
  public final Switch switchD;
  /** The same step-notification switch, as the row click dispatcher names it (the second switch). */
  public final Switch switchB;
  public final FrameLayout messageDetailLayout;
  public final FrameLayout screenSettingsLayout;
  public final FrameLayout stepDataLayout;
  public final FrameLayout applicationSettingsLayout;

  public MessageSettingsViewModel mViewModel;

  /** 0x1 reminder state, 0x2 step-notification state, 0x4 new view model. */
  private long mDirtyFlags = -1L;

  private MineActivityMessageSettingsBinding(View root, Object[] views) {
    super(2, root, null);
    toolbar = (Toolbar) views[0];
    remindSwitch = (Switch) views[1];
    switchMessage = remindSwitch;
    switchD = (Switch) views[2];
    switchB = switchD;
    messageDetailLayout = (FrameLayout) views[3];
    screenSettingsLayout = (FrameLayout) views[4];
    stepDataLayout = (FrameLayout) views[5];
    applicationSettingsLayout = (FrameLayout) views[6];
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  public static MineActivityMessageSettingsBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.mine_activity_message_settings, null, false);
    return new MineActivityMessageSettingsBinding(root, mapBindings(null, root, 7, null, sViewsWithIds));
  }

  public MessageSettingsViewModel getViewModel() {
    return mViewModel;
  }

  public void setViewModel(MessageSettingsViewModel viewModel) {
    mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // The variable id is ignored and any MessageSettingsViewModel is taken. A null value fails the
    // instanceof test and returns false, so only setViewModel(null) clears the model.
    if (value instanceof MessageSettingsViewModel) {
      setViewModel((MessageSettingsViewModel) value);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, because the view-model bit alone is enough: 0x4 makes both update
      // blocks in executeBindings run.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      // Local field 0 is the reminder LiveData and any other id is the step-notification one,
      // matching the ids passed to updateLiveDataRegistration.
      mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MessageSettingsViewModel viewModel = mViewModel;
    // 0x5 means the reminder bit or the view-model bit. For example, a new view model sets 0x4, so
    // both blocks run. A reminder change alone leaves 0x1, so only this block runs and the step
    // switch is left untouched.
    if ((dirtyFlags & 0x5L) != 0) {
      LiveData<Boolean> remind = viewModel == null ? null : viewModel.getStepGoalRemindSwitch();
      updateLiveDataRegistration(0, remind);
      // safeUnbox turns a missing model, LiveData or value into false, which leaves the switch
      // off.
      remindSwitch.setChecked(safeUnbox(remind == null ? null : remind.getValue()));
    }
    if ((dirtyFlags & 0x6L) != 0) {
      LiveData<Boolean> step = viewModel == null ? null : viewModel.getStepNotificationSwitch();
      updateLiveDataRegistration(1, step);
      switchD.setChecked(safeUnbox(step == null ? null : step.getValue()));
    }
  }
}
