/*
 * Declares the four ItemView rows and the MesViewModel slot that MesBindingImpl fills.
 * MesBindingImpl labels the rows birthday, gender, height and weight and implements setViewModel;
 * getViewModel reads mViewModel.
 */
package app.mine.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.transsion.module.mine.viewmodel.MesViewModel;
import com.sybenex.widgetlib.ItemView;

public abstract class MesBinding extends ViewDataBinding {
  public static final int ZERO;

  static {
    ZERO = 0;
  }

  public MesViewModel mViewModel;

  public final ItemView itemOne;

  public final ItemView itemTwo;

  public final ItemView itemThree;

  public final ItemView itemFour;

  public MesViewModel getViewModel() {
    return mViewModel;
  }

  public MesBinding(Object _bindingComponent, View _root, ItemView itemOne,
      ItemView itemTwo, ItemView itemThree, ItemView itemFour) {
    // 4 matches the four LiveData slots, 0 to 3, that MesBindingImpl observes.
    super(4, _root, _bindingComponent);
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
  }

  public abstract void setViewModel(MesViewModel viewModel);
}
