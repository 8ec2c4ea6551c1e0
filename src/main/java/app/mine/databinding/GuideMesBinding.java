/*
 * Declares the text view and GuideMesViewModel slot of the guide message screen. inflate creates
 * the concrete GuideMesBindingImpl from mine_activity_guide_mes with no parent and no binding
 * component, and that subclass implements setViewModel.
 */
package app.mine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.transsion.module.mine.viewmodel.GuideMesViewModel;

public abstract class GuideMesBinding extends ViewDataBinding {
  public static final int ZERO;

  static {
    ZERO = 0;
  }

  public GuideMesViewModel mViewModel;

  public final TextView textView;

  public static GuideMesBinding inflate(android.view.LayoutInflater inflater) {
    return new GuideMesBindingImpl(inflater.inflate(com.transsion.module.mine.R.layout.mine_activity_guide_mes, null, false), null);
  }

  public GuideMesViewModel getViewModel() {
    return mViewModel;
  }

  public GuideMesBinding(Object _bindingComponent, View _root,
      TextView textView) {
    // 1 matches the single LiveData slot, index 0, that GuideMesBindingImpl observes.
    super(1, _root, _bindingComponent);
    this.textView = textView;
  }

  public abstract void setViewModel(GuideMesViewModel viewModel);
}
