/*
 * Data binding of the "mine" screen, where three dirty bits decide what executeBindings rewrites.
 * The constructor maps eight slots, keeps slot 1 as the name view and calls invalidateAll, which
 * sets 0x4. setViewModel adds 0x2, and onFieldChange adds 0x1 when the observed userName LiveData,
 * local field 0, changes. Any of the bits rewrites the name card and re-subscribes to the current
 * LiveData; only 0x4 rewrites the four row labels.
 */
package app.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.sybenex.widgetlib.ItemView;
import com.transsion.module.mine.R;
import com.transsion.module.mine.viewmodel.MineViewModel;

/** Binding of mine_fragment_mine: row labels, and the user card's name from the view model. */
public final class MineFragmentMineBinding extends SettingsBinding {
  /**
   * Slots for views with ids but no expression: the rows go to 2 to 5, the title to 6 and the
   * intro block to 7.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.item_one, 2);
    sViewsWithIds.put(R.id.item_two, 3);
    sViewsWithIds.put(R.id.item_three, 4);
    sViewsWithIds.put(R.id.item_four, 5);
    sViewsWithIds.put(R.id.title_text, 6);
    sViewsWithIds.put(R.id.ll_intro, 7);
  }

  /** 0x1 userName changed, 0x2 new view model, 0x4 full rebind. */
  public long mDirtyFlags = -1L;

  /**
   * Text of the user card, from slot 1, written by executeBindings with the user name or the
   * sign-in prompt.
   */
  public final TextView mboundView1;

  public MineFragmentMineBinding(View root, DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private MineFragmentMineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (ItemView) bindings[2], (ItemView) bindings[3], (ItemView) bindings[4],
        (ItemView) bindings[5], (LinearLayout) bindings[0], (TextView) bindings[6], (LinearLayout) bindings[7]);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.container.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Sets 0x4, so the first pass writes both the name card and the labels.
    invalidateAll();
  }

  @Override
  public final void setViewModel(MineViewModel viewModel) {
    this.mSettingsViewModel = viewModel;
    synchronized (this) {
      // OR-ed, so bits already pending survive; 0x2 alone rewrites the name but not the labels.
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object value) {
    if (value instanceof MineViewModel) {
      setViewModel((MineViewModel) value);
      return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Replaces the flags with 0x4, which makes both branches of executeBindings run.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the userName LiveData registered in executeBindings, is observed here;
    // returning true asks for a rebind.
    if (localFieldId != 0) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MineViewModel viewModel = mSettingsViewModel;
    // 0x7 covers any of the three bits, since each can change which name is shown.
    if ((dirtyFlags & 0x7L) != 0) {
      LiveData<String> name = viewModel == null ? null : viewModel.getUserName();
      // Moves the observation of local field 0 to the current view model's LiveData, or drops it
      // when there is no view model, so later name changes reach onFieldChange.
      updateLiveDataRegistration(0, name);
      // Worked case: a null view model gives a null name and null text, so the card shows
      // mine_sign_in; a name of "" gives the same prompt.
      String text = name == null ? null : name.getValue();
      // Signed out (or no name yet): the card invites to sign in.
      mboundView1.setText(text == null || text.isEmpty()
          ? mboundView1.getResources().getString(R.string.mine_sign_in) : text);
    }
    // Labels are fixed strings, so a new view model (0x2) or a name change (0x1) leaves them
    // alone.
    if ((dirtyFlags & 0x4L) != 0) {
      ItemView.applyLeftText(itemOne, itemOne.getResources().getString(R.string.mine_about));
      ItemView.applyLeftText(itemTwo, itemTwo.getResources().getString(com.transsion.common.R.string.common_bg_process_title));
      ItemView.applyLeftText(itemThree, itemThree.getResources().getString(R.string.mine_message_settings));
      ItemView.applyLeftText(itemFour, itemFour.getResources().getString(R.string.mine_personal_info));
    }
  }
}
