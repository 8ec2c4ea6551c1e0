package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.transsion.module.health.R;

/**
 * Binding of health_card_heart_rate (the heart-rate card: today's latest rate), as the health data-binding mapper makes it. It has no
 * variables.
 */
public class HealthCardHeartRateBindingImpl extends NoVariablesBinding {
  public final TextView tvHeartRate;

  public HealthCardHeartRateBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
    this.tvHeartRate = root.findViewById(R.id.tv_heart_rate);
  }
}
