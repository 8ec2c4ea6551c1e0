package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.transsion.module.health.R;

/**
 * Binding of health_card_sleep (the sleep card: today's sleep time), as the health data-binding mapper makes it. It has no
 * variables.
 */
public class HealthCardSleepBindingImpl extends ViewDataBinding {
  public final TextView tvSleep;

  public HealthCardSleepBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root, 0);
    this.tvSleep = root.findViewById(R.id.tv_sleep);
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
