package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import binding.ThreeCircleCardBinding;

import com.transsion.module.health.R;

/**
 * Binding of health_fragment_health, the Health tab: the toolbar and the background behind it,
 * the scrolling cards (three circles, background-running tips, weight, menstrual and sport
 * cards, the step-source button) and the guide overlay's buttons. It has no variables.
 */
public class HealthFragmentBinding extends ViewDataBinding {
  public final View toolbarContainer;

  public final View backgroundView;

  public final NestedScrollView scrollView;

  public final ThreeCircleCardBinding threeCircleCard;

  public final View ivStepSource;

  public final View csBgProcessTopTips;

  public final View tvBgTipsOpen;

  public final View ivBgTipsClose;

  public final View clWeight;

  public final TextView tvWeight;

  public final View clMenstrual;

  public final View clSport;

  public final View bottomContainer;

  public final View nextSampleButton;

  public final View exitGuideButton;

  protected HealthFragmentBinding(Object _bindingComponent, View _root, View toolbarContainer,
      View backgroundView, NestedScrollView scrollView, ThreeCircleCardBinding threeCircleCard,
      View ivStepSource, View csBgProcessTopTips, View tvBgTipsOpen, View ivBgTipsClose,
      View clWeight, TextView tvWeight, View clMenstrual, View clSport, View bottomContainer,
      View nextSampleButton, View exitGuideButton) {
    super(0, _root, _bindingComponent);
    this.toolbarContainer = toolbarContainer;
    this.backgroundView = backgroundView;
    this.scrollView = scrollView;
    this.threeCircleCard = threeCircleCard;
    this.ivStepSource = ivStepSource;
    this.csBgProcessTopTips = csBgProcessTopTips;
    this.tvBgTipsOpen = tvBgTipsOpen;
    this.ivBgTipsClose = ivBgTipsClose;
    this.clWeight = clWeight;
    this.tvWeight = tvWeight;
    this.clMenstrual = clMenstrual;
    this.clSport = clSport;
    this.bottomContainer = bottomContainer;
    this.nextSampleButton = nextSampleButton;
    this.exitGuideButton = exitGuideButton;
  }

  public static HealthFragmentBinding bind(View root) {
    return new HealthFragmentBinding(null, root, root.findViewById(R.id.toolbar_container),
        root.findViewById(R.id.background_view), root.findViewById(R.id.scroll_view),
        ThreeCircleCardBinding.bind(root.findViewById(R.id.three_circle_card)),
        root.findViewById(R.id.iv_step_source), root.findViewById(R.id.cs_bg_process_top_tips),
        root.findViewById(R.id.tv_bg_tips_open), root.findViewById(R.id.iv_bg_tips_close),
        root.findViewById(R.id.cl_weight), root.findViewById(R.id.tv_weight),
        root.findViewById(R.id.cl_menstrual), root.findViewById(R.id.cl_sport),
        root.findViewById(R.id.bottom_container), root.findViewById(R.id.next_sample_button),
        root.findViewById(R.id.exit_guide_button));
  }

  public static HealthFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return bind(inflater.inflate(R.layout.health_fragment_health, parent, attachToParent));
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
