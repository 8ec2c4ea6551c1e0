package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.transsion.module.health.R;

/**
 * Binding of health_exercise_plan_report (the finished plan's report section: its title), as the health data-binding mapper makes it. It has no
 * variables.
 */
public class HealthExercisePlanReportBindingImpl extends ViewDataBinding {
  public final TextView tvPlanReportTitle;

  public HealthExercisePlanReportBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root, 0);
    this.tvPlanReportTitle = root.findViewById(R.id.tv_plan_report_title);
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
