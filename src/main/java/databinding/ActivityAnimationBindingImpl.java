package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** ActivityAnimationBinding as the health data-binding mapper makes it for activity_animation. */
public class ActivityAnimationBindingImpl extends ActivityAnimationBinding {
  public ActivityAnimationBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
