package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.transsion.module.health.R;

/**
 * Binding of health_exercise_plan_sporting (the running plan's section: its title), as the health data-binding mapper makes it. It has no
 * variables.
 */
public class HealthExercisePlanSportingBindingImpl extends ViewDataBinding {
  public final TextView tvPlanSportingTitle;

  public HealthExercisePlanSportingBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root, 0);
    this.tvPlanSportingTitle = root.findViewById(R.id.tv_plan_sporting_title);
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
