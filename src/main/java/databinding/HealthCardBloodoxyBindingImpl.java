package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.transsion.module.health.R;

/**
 * Binding of health_card_bloodoxy (the blood-oxygen card: the latest reading), as the health data-binding mapper makes it. It has no
 * variables.
 */
public class HealthCardBloodoxyBindingImpl extends ViewDataBinding {
  public final TextView tvBloodOxygen;

  public HealthCardBloodoxyBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root, 0);
    this.tvBloodOxygen = root.findViewById(R.id.tv_blood_oxygen);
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
