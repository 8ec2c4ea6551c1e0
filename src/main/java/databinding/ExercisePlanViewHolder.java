package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.transsion.module.health.R;

/**
 * Binding of health_fragment_exercise_plan, the exercise-plan section of the Health tab: the
 * create-plan header, the week strip with the highlight that sits on today, and the plan's
 * sections (future plan, report, weight, record card, footer) whose heights the section animates
 * between. It has no variables.
 */
public class ExercisePlanViewHolder extends NoVariablesBinding {
  /** An included part of the section; its root is both the layout and the content root. */
  public static class Section {
    public final View layoutRoot;

    public final View contentRoot;

    public Section(View root) {
      this.layoutRoot = root;
      this.contentRoot = root;
    }
  }

  public final View rootView;

  public final Section headerLayout;

  public final Section planLayout;

  public final Section weightLayout;

  public final Section recordCard;

  public final Section footerLayout;

  public final View futurePlanView;

  public final View reportView;

  public final View cs;

  public final RecyclerView rvWeek;

  protected ExercisePlanViewHolder(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root);
    this.rootView = _root;
    this.headerLayout = new Section(_root.findViewById(R.id.header_layout));
    this.planLayout = new Section(_root.findViewById(R.id.plan_layout));
    this.weightLayout = new Section(_root.findViewById(R.id.weight_layout));
    this.recordCard = new Section(_root.findViewById(R.id.record_card));
    this.footerLayout = new Section(_root.findViewById(R.id.footer_layout));
    this.futurePlanView = _root.findViewById(R.id.future_plan_view);
    this.reportView = _root.findViewById(R.id.report_view);
    this.cs = _root.findViewById(R.id.cs);
    this.rvWeek = _root.findViewById(R.id.rv_week);
  }

  public static ExercisePlanViewHolder bind(View root) {
    return new ExercisePlanViewHolder(null, root);
  }

  public static ExercisePlanViewHolder inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return bind(inflater.inflate(R.layout.health_fragment_exercise_plan, parent, attachToParent));
  }
}
