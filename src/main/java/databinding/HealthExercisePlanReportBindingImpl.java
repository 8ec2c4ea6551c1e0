package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.transsion.module.health.R;

/**
 * Binding of health_exercise_plan_report (the finished plan's report section: its title), as the health data-binding mapper makes it. It has no
 * variables.
 */
public class HealthExercisePlanReportBindingImpl extends NoVariablesBinding {
  public final TextView tvPlanReportTitle;

  public HealthExercisePlanReportBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
    this.tvPlanReportTitle = root.findViewById(R.id.tv_plan_report_title);
  }
}
