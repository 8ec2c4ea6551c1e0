/*
 * Declares the views of the message settings screen (four FrameLayouts, four Switches and a
 * Toolbar) and the MessageSettingsViewModel slot. MessageSettingsBindingImpl supplies the views
 * through the constructor and implements setViewModel.
 */
package app.mine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.transsion.module.mine.viewmodel.MessageSettingsViewModel;

public abstract class MessageSettingsBinding extends ViewDataBinding {
  public static final int ZERO;

  static {
    ZERO = 0;
  }

  public MessageSettingsViewModel mViewModel;

  /**
   * Which layout view each lettered field holds is decided by the slot indices in
   * MessageSettingsBindingImpl's constructor.
   */
  public final FrameLayout layoutA;

  public final FrameLayout layoutB;

  public final FrameLayout layoutC;

  public final FrameLayout layoutD;

  public final Switch switchA;

  public final Switch switchB;

  public final Switch switchC;

  public final Switch switchD;

  public final Toolbar toolbar;

  public MessageSettingsBinding(Object _bindingComponent, View _root,
      FrameLayout layoutA, FrameLayout layoutB, FrameLayout layoutC, FrameLayout layoutD,
      Switch switchA, Switch switchB, Switch switchC, Switch switchD, Toolbar toolbar) {
    // 6 matches the six LiveData slots, 0 to 5, that MessageSettingsBindingImpl observes.
    super(6, _root, _bindingComponent);
    this.layoutA = layoutA;
    this.layoutB = layoutB;
    this.layoutC = layoutC;
    this.layoutD = layoutD;
    this.switchA = switchA;
    this.switchB = switchB;
    this.switchC = switchC;
    this.switchD = switchD;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(MessageSettingsViewModel viewModel);
}
