/*
 * Builds the base binding for health_activity_blood_oxygen with the mapper's binding component,
 * looking up the toolbar, chart and no-data text by the same ids inflate uses.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.transsion.module.health.R;

/**
 * HealthActivityBloodOxygenBinding as the health data-binding mapper makes it for
 * health_activity_blood_oxygen.
 */
public class HealthActivityBloodOxygenBindingImpl extends HealthActivityBloodOxygenBinding {
  public HealthActivityBloodOxygenBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root, root.findViewById(R.id.ll_title), root.findViewById(R.id.bc_blood),
        root.findViewById(R.id.tv_no_data));
  }
}
