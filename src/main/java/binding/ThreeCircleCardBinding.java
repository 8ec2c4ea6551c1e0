/*
 * Holds the ring view and five text views of the activity card, each found by id under the root
 * passed to bind. There is no inflate here, so the caller supplies a root already inflated from
 * the card's layout.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import databinding.NoVariablesBinding;

import com.transsion.common.view.ThreeCircleView;
import com.transsion.module.health.R;

/**
 * Binding of three_circle_card: the three goal rings and, beside them, the day's steps, calories
 * and sport minutes with their goals. It has no variables.
 */
public class ThreeCircleCardBinding extends NoVariablesBinding {
  public final ThreeCircleView threeCircleView;

  public final TextView tvStep;

  public final TextView tvKcal;

  public final TextView tvKcalGoal;

  public final TextView tvSportTime;

  public final TextView tvSportTimeGoal;

  /**
   * Keeps each view as passed; the binding component and root go to the base class.
   */
  protected ThreeCircleCardBinding(Object _bindingComponent, View _root,
      ThreeCircleView threeCircleView, TextView tvStep, TextView tvKcal, TextView tvKcalGoal,
      TextView tvSportTime, TextView tvSportTimeGoal) {
    super(_bindingComponent, _root);
    this.threeCircleView = threeCircleView;
    this.tvStep = tvStep;
    this.tvKcal = tvKcal;
    this.tvKcalGoal = tvKcalGoal;
    this.tvSportTime = tvSportTime;
    this.tvSportTimeGoal = tvSportTimeGoal;
  }

  public static ThreeCircleCardBinding bind(View root) {
    // The binding component is null; any id missing under the root leaves its field null rather
    // than failing here.
    return new ThreeCircleCardBinding(null, root, root.findViewById(R.id.three_circle_view),
        root.findViewById(R.id.tv_step), root.findViewById(R.id.tv_kcal),
        root.findViewById(R.id.tv_kcal_goal), root.findViewById(R.id.tv_sport_time),
        root.findViewById(R.id.tv_sport_time_goal));
  }
}
