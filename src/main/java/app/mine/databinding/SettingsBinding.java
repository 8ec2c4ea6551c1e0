/*
 * Declares the views of the mine fragment screen (four ItemView rows, a container, a title and an
 * intro layout) and the MineViewModel slot, which is stored in mSettingsViewModel and returned by
 * getViewModel. inflate builds the concrete MineFragmentMineBinding, and subclasses implement
 * setViewModel.
 */
package app.mine.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.transsion.module.mine.viewmodel.MineViewModel;
import com.sybenex.widgetlib.ItemView;

public abstract class SettingsBinding extends ViewDataBinding {
  public static final int ZERO;

  static {
    ZERO = 0;
  }

  public MineViewModel mSettingsViewModel;

  public final ItemView itemOne;

  public final ItemView itemTwo;

  public final ItemView itemThree;

  public final ItemView itemFour;

  public final LinearLayout container;

  public final TextView titleText;

  public final LinearLayout llIntro;

  public static SettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
    // This inflate takes the parent and attach flag from the caller. When attach is true,
    // LayoutInflater adds the root to parent directly; when it is false, parent only supplies
    // layout parameters.
    return new MineFragmentMineBinding(inflater.inflate(com.transsion.module.mine.R.layout.mine_fragment_mine, parent, attach), null);
  }

  public SettingsBinding(Object _bindingComponent, View _root,
      ItemView itemOne, ItemView itemTwo, ItemView itemThree, ItemView itemFour,
      LinearLayout container, TextView titleText, LinearLayout llIntro) {
    super(8, _root, _bindingComponent);
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.container = container;
    this.titleText = titleText;
    this.llIntro = llIntro;
  }

  public MineViewModel getViewModel() {
    return mSettingsViewModel;
  }

  public abstract void setViewModel(MineViewModel viewModel);
}
