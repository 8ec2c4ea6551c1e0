package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.transsion.module.health.R;

/**
 * Binding of health_exercise_plan_sporting (the running plan's section: its title), as the health data-binding mapper makes it. It has no
 * variables.
 */
public class HealthExercisePlanSportingBindingImpl extends NoVariablesBinding {
  public final TextView tvPlanSportingTitle;

  public HealthExercisePlanSportingBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
    this.tvPlanSportingTitle = root.findViewById(R.id.tv_plan_sporting_title);
  }
}
