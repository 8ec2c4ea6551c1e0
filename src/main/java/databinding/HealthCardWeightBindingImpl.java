package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.transsion.module.health.R;

/**
 * Binding of health_card_weight (the weight card: the latest weight), as the health data-binding mapper makes it. It has no
 * variables.
 */
public class HealthCardWeightBindingImpl extends NoVariablesBinding {
  public final TextView tvWeight;

  public HealthCardWeightBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
    this.tvWeight = root.findViewById(R.id.tv_weight);
  }
}
