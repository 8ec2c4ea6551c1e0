/*
 * Holds typed references to the about screen's views and the AboutViewModel bound to them, on top
 * of ViewDataBinding. The static inflate inflates mine_activity_about and hands the root to
 * MineActivityAboutBinding, which passes the view references into the constructor. Subclasses must
 * implement setViewModel, while getViewModel only reads mViewModel.
 */
package app.mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.transsion.module.mine.viewmodel.AboutViewModel;
import com.sybenex.widgetlib.ItemView;

public abstract class AboutBinding extends ViewDataBinding {
  public static final int ZERO;

  static {
    ZERO = 0;
  }

  public AboutViewModel mViewModel;

  public final ImageView avatarView;

  public final ItemView itemOne;

  public final Toolbar toolbar;

  public final ItemView itemTwo;

  public final ItemView itemThree;

  public final ItemView itemFour;

  public final TextView titleText;

  public final ImageView ivIconApp;

  public static AboutBinding inflate(android.view.LayoutInflater inflater) {
    // The layout is inflated detached (null parent, attach false) with a null binding component,
    // so the caller must add getRoot() to a window or container itself.
    return new MineActivityAboutBinding(inflater.inflate(com.transsion.module.mine.R.layout.mine_activity_about, null, false), null);
  }

  public AboutBinding(Object _bindingComponent, View _root,
      ImageView avatarView, ItemView itemOne, Toolbar toolbar, ItemView itemTwo,
      ItemView itemThree, ItemView itemFour, TextView titleText) {
    super(1, _root, _bindingComponent);
    this.avatarView = avatarView;
    this.itemOne = itemOne;
    this.toolbar = toolbar;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.titleText = titleText;
    // ivIconApp is given the same ImageView as avatarView, so both fields refer to one view.
    this.ivIconApp = avatarView;
  }

  public AboutViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(AboutViewModel viewModel);
}
