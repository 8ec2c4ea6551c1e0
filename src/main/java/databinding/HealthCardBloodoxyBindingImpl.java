package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.transsion.module.health.R;

/**
 * Binding of health_card_bloodoxy (the blood-oxygen card: the latest reading), as the health data-binding mapper makes it. It has no
 * variables.
 */
public class HealthCardBloodoxyBindingImpl extends NoVariablesBinding {
  public final TextView tvBloodOxygen;

  public HealthCardBloodoxyBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
    this.tvBloodOxygen = root.findViewById(R.id.tv_blood_oxygen);
  }
}
