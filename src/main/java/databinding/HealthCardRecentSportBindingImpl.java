package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of health_card_recent_sport (the recent-sport card, a tap target to the Sport tab), as the health data-binding mapper makes it. It has no
 * variables.
 */
public class HealthCardRecentSportBindingImpl extends NoVariablesBinding {
  public HealthCardRecentSportBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
