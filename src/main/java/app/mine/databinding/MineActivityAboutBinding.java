/*
 * Data binding of the about screen. The constructor maps eight view slots, passes them to the base
 * class, registers itself on the root view and marks everything dirty. executeBindings takes and
 * clears the dirty flags under the lock and, when bit 0x1 is set, writes the four row labels from
 * string resources. Storing a view model sets no dirty bit, so it requests no rebind.
 */
package app.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.sybenex.widgetlib.ItemView;
import com.transsion.module.mine.R;
import com.transsion.module.mine.viewmodel.AboutViewModel;

/** Binding of mine_activity_about: the four row labels. */
public final class MineActivityAboutBinding extends AboutBinding {
  /**
   * Maps ids of views that carry no binding expression to their slots in the array mapBindings
   * fills: the toolbar goes to slot 5, the icon to 6 and the title to 7.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 5);
    sViewsWithIds.put(R.id.iv_icon_app, 6);
    sViewsWithIds.put(R.id.title_text, 7);
  }

  /**
   * -1 sets every bit until the constructor's invalidateAll narrows it to 0x1.
   */
  public long mDirtyFlags = -1L;

  public MineActivityAboutBinding(View root, DataBindingComponent bindingComponent) {
    // 8 is the number of slots; slots 1 to 4 are cast to the four ItemView rows and slot 0 to the
    // LinearLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private MineActivityAboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (ImageView) bindings[6], (ItemView) bindings[1], (Toolbar) bindings[5],
        (ItemView) bindings[2], (ItemView) bindings[3], (ItemView) bindings[4], (TextView) bindings[7]);
    ((LinearLayout) bindings[0]).setTag(null);
    // Stores this binding on the root view under the data-binding tag, so the binding can be found
    // again from its view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Only this call and later invalidateAll calls set bit 0x1, so without it the labels would
    // never be written.
    invalidateAll();
  }

  @Override
  public final void setViewModel(AboutViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Override
  public final boolean setVariable(int variableId, Object value) {
    // Any AboutViewModel is accepted, whatever variableId is; any other value returns false,
    // telling the caller the variable is not this binding's.
    if (value instanceof AboutViewModel) {
      setViewModel((AboutViewModel) value);
      return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Assigned rather than OR-ed, since the single bit stands for the whole binding.
      mDirtyFlags = 0x1L;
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
    return false;
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags;
    // Copying and clearing under the lock means a bit set while the labels are being written
    // starts another pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      ItemView.applyLeftText(itemOne, itemOne.getResources().getString(R.string.mine_check_update));
      ItemView.applyLeftText(itemTwo, itemTwo.getResources().getString(R.string.mine_feedback));
      ItemView.applyLeftText(itemThree, itemThree.getResources().getString(R.string.mine_privacy_policy));
      ItemView.applyLeftText(itemFour, itemFour.getResources().getString(R.string.mine_user_agreement));
    }
  }
}
