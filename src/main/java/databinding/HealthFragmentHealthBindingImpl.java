package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** HealthFragmentBinding as the health data-binding mapper makes it for health_fragment_health. */
public class HealthFragmentHealthBindingImpl extends HealthFragmentBinding {
  public HealthFragmentHealthBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
