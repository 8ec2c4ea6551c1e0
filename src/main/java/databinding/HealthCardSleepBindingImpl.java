package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.transsion.module.health.R;

/**
 * Binding of health_card_sleep (the sleep card: today's sleep time), as the health data-binding mapper makes it. It has no
 * variables.
 */
public class HealthCardSleepBindingImpl extends NoVariablesBinding {
  public final TextView tvSleep;

  public HealthCardSleepBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
    this.tvSleep = root.findViewById(R.id.tv_sleep);
  }
}
