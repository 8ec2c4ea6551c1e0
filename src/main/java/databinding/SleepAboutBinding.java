/*
 * Holds the views of the sleep information screen so callers reach them as fields. inflate builds
 * the layout with no parent and hands the root to bind. bind finds the toolbar, the add-device
 * card and the two text views by id and passes them to the constructor with a null binding
 * component. With no variables, nothing changes after construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.transsion.module.health.R;

/**
 * Binding of health_activity_sleep_about: the toolbar, what sleep tracking is, and the add-device card with the
 * supported devices below its title. It has no variables.
 */
public class SleepAboutBinding extends NoVariablesBinding {
  public final Toolbar toolbar;

  public final View cvAddDevice;

  public final TextView tvSleepTitle;

  public final TextView tvSleepSupportDevice;

  protected SleepAboutBinding(Object _bindingComponent, View _root, Toolbar toolbar, View cvAddDevice, TextView tvSleepTitle, TextView tvSleepSupportDevice) {
    super(_bindingComponent, _root);
    this.toolbar = toolbar;
    this.cvAddDevice = cvAddDevice;
    this.tvSleepTitle = tvSleepTitle;
    this.tvSleepSupportDevice = tvSleepSupportDevice;
  }

  public static SleepAboutBinding bind(View root) {
    return new SleepAboutBinding(null, root, root.findViewById(R.id.toolbar), root.findViewById(R.id.cv_add_device), root.findViewById(R.id.tv_sleep_title), root.findViewById(R.id.tv_sleep_support_device));
  }

  public static SleepAboutBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.health_activity_sleep_about, null, false));
  }
}
