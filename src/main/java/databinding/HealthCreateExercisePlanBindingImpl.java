package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.transsion.module.health.R;

/**
 * Binding of health_create_exercise_plan (the exercise-plan header: its title), as the health data-binding mapper makes it. It has no
 * variables.
 */
public class HealthCreateExercisePlanBindingImpl extends NoVariablesBinding {
  public final TextView tvPlanTitle;

  public HealthCreateExercisePlanBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
    this.tvPlanTitle = root.findViewById(R.id.tv_plan_title);
  }
}
