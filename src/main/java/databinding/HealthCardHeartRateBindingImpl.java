package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.transsion.module.health.R;

/**
 * Binding of health_card_heart_rate (the heart-rate card: today's latest rate), as the health data-binding mapper makes it. It has no
 * variables.
 */
public class HealthCardHeartRateBindingImpl extends ViewDataBinding {
  public final TextView tvHeartRate;

  public HealthCardHeartRateBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root, 0);
    this.tvHeartRate = root.findViewById(R.id.tv_heart_rate);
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
