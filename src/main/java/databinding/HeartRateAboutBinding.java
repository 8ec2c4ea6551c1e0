/*
 * Holds the views of the heart-rate information screen, found once by id so callers reach them as
 * fields. inflate builds the view tree from the layout and passes its root to bind. bind looks up
 * the toolbar, the add-device card and the three title/content text pairs and hands them to the
 * constructor. NoVariablesBinding supplies the rest, so there is nothing to set, observe or rebind
 * after construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.transsion.module.health.R;

/**
 * Binding of health_activity_heart_rate_about: the toolbar, three titled sections of heart-rate information and
 * the add-device card. It has no variables.
 */
public class HeartRateAboutBinding extends NoVariablesBinding {
  public final Toolbar toolbar;

  /**
   * Typed as a plain View, so only View members such as click listeners are reachable without a
   * cast.
   */
  public final View cvAddDevice;

  public final TextView tvTitleFirst;

  public final TextView tvContentFirst;

  public final TextView tvTitleSecond;

  public final TextView tvContentSecond;

  public final TextView tvTitleThird;

  public final TextView tvContentThird;

  protected HeartRateAboutBinding(Object _bindingComponent, View _root, Toolbar toolbar, View cvAddDevice, TextView tvTitleFirst, TextView tvContentFirst, TextView tvTitleSecond, TextView tvContentSecond, TextView tvTitleThird, TextView tvContentThird) {
    super(_bindingComponent, _root);
    this.toolbar = toolbar;
    this.cvAddDevice = cvAddDevice;
    this.tvTitleFirst = tvTitleFirst;
    this.tvContentFirst = tvContentFirst;
    this.tvTitleSecond = tvTitleSecond;
    this.tvContentSecond = tvContentSecond;
    this.tvTitleThird = tvTitleThird;
    this.tvContentThird = tvContentThird;
  }

  public static HeartRateAboutBinding bind(View root) {
    return new HeartRateAboutBinding(null, root, root.findViewById(R.id.toolbar), root.findViewById(R.id.cv_add_device), root.findViewById(R.id.tv_title_first), root.findViewById(R.id.tv_content_first), root.findViewById(R.id.tv_title_second), root.findViewById(R.id.tv_content_second), root.findViewById(R.id.tv_title_third), root.findViewById(R.id.tv_content_third));
  }

  public static HeartRateAboutBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and not attached; the caller adds the returned root itself.
    return bind(inflater.inflate(R.layout.health_activity_heart_rate_about, null, false));
  }
}
