package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.module.health.R;

/**
 * Binding of health_card_menstrual (the menstrual card: its entry row, the day strip and the marker under the ovulation day), as the health data-binding mapper makes it. It has no
 * variables.
 */
public class HealthCardMenstrualBindingImpl extends NoVariablesBinding {
  public final View entryLayout;

  public final View entryButton;

  public final RecyclerView lyList;

  public final View indicatorView;

  public HealthCardMenstrualBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
    this.entryLayout = root.findViewById(R.id.entry_layout);
    this.entryButton = root.findViewById(R.id.entry_button);
    this.lyList = root.findViewById(R.id.ly_list);
    this.indicatorView = root.findViewById(R.id.indicator_view);
  }
}
