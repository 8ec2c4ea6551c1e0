/*
 * Holds direct references to the goal-animation views of activity_animation, each looked up once
 * by id when the binding is built. Both inflate overloads go through bind, which passes a null
 * binding component to the constructor. A view id missing from the layout leaves its field null
 * instead of failing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.transsion.common.view.ThreeCircleView;
import com.transsion.module.health.R;

/**
 * Binding of activity_animation, the goal animation: the three circles, the reached goal's hint,
 * today's steps, calories and sport minutes against their goals, and the close and done buttons.
 * It has no variables.
 */
public class ActivityAnimationBinding extends NoVariablesBinding {
  public final ThreeCircleView threeCircleView;

  public final TextView tvHint;

  public final TextView tvStep;

  public final TextView tvCalorie;

  public final TextView tvDuration;

  public final View ivClose;

  public final View tvDone;

  protected ActivityAnimationBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root);
    this.threeCircleView = _root.findViewById(R.id.three_circle_view);
    this.tvHint = _root.findViewById(R.id.tv_hint);
    this.tvStep = _root.findViewById(R.id.tv_step);
    this.tvCalorie = _root.findViewById(R.id.tv_calorie);
    this.tvDuration = _root.findViewById(R.id.tv_duration);
    this.ivClose = _root.findViewById(R.id.iv_close);
    this.tvDone = _root.findViewById(R.id.tv_done);
  }

  public static ActivityAnimationBinding bind(View root) {
    return new ActivityAnimationBinding(null, root);
  }

  public static ActivityAnimationBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_animation, null, false));
  }

  /**
   * With attachToParent true, LayoutInflater returns the parent rather than the inflated layout,
   * so bind receives the parent as root. findViewById still reaches every view, because the
   * inflated views are now the parent's descendants.
   */
  public static ActivityAnimationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return bind(inflater.inflate(R.layout.activity_animation, parent, attachToParent));
  }
}
