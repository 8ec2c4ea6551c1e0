package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of health_card_recent_sport (the recent-sport card, a tap target to the Sport tab), as the health data-binding mapper makes it. It has no
 * variables.
 */
public class HealthCardRecentSportBindingImpl extends ViewDataBinding {
  public HealthCardRecentSportBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root, 0);
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
