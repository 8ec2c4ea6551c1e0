/*
 * Holds the step-source dialog's views as fields. inflate builds the layout with no parent and
 * hands the root to bind. bind finds the five views by id and passes them to the constructor along
 * with a null binding component.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.transsion.module.health.R;

/**
 * Binding of step_source_dialog: the explanation text, the phone's name, the list of watches and
 * the two closing controls. It has no variables.
 */
public class StepSourceBinding extends NoVariablesBinding {
  public final TextView tvContent;

  public final TextView tvPhoneName;

  /**
   * No adapter or layout manager is attached here, so the list shows nothing until a caller sets
   * them.
   */
  public final RecyclerView rvDevice;

  public final TextView tvSubContent;

  /**
   * Typed as View, so any view type with this id fits.
   */
  public final View btnCardview;

  protected StepSourceBinding(Object _bindingComponent, View _root, TextView tvContent,
      TextView tvPhoneName, RecyclerView rvDevice, TextView tvSubContent, View btnCardview) {
    super(_bindingComponent, _root);
    this.tvContent = tvContent;
    this.tvPhoneName = tvPhoneName;
    this.rvDevice = rvDevice;
    this.tvSubContent = tvSubContent;
    this.btnCardview = btnCardview;
  }

  public static StepSourceBinding bind(View root) {
    return new StepSourceBinding(null, root, root.findViewById(R.id.tv_content),
        root.findViewById(R.id.tv_phone_name), root.findViewById(R.id.rv_device),
        root.findViewById(R.id.tv_sub_content), root.findViewById(R.id.btn_cardview));
  }

  public static StepSourceBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.step_source_dialog, null, false));
  }
}
