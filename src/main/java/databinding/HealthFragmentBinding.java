/*
 * Gathers the Health tab's views from health_fragment_health into one binding. bind and inflate
 * use the short constructor, which looks up by id the views it passes on. The long constructor
 * takes those views as arguments. It still finds the refresh layout, progress view, content and
 * entry wrappers, menstrual card binding, and the heart-rate, sleep and blood-oxygen cards from
 * the root on its own. ContentLayout and EntryLayout each keep one wrapper view and the single
 * child they need from its subtree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import binding.ThreeCircleCardBinding;

import com.transsion.module.health.R;
import com.transsion.widgetslib.view.damping.OSDampingLayout;
import com.transsion.widgetslib.view.damping.OSHeaderCard;
import com.transsion.widgetslib.view.damping.OSSlideProgressView;

/**
 * Binding of health_fragment_health, the Health tab: the toolbar and the background behind it,
 * the scrolling cards (three circles, background-running tips, weight, menstrual and sport
 * cards, the step-source button) and the guide overlay's buttons. It has no variables.
 */
public class HealthFragmentBinding extends NoVariablesBinding {
  /** The top of the content: the damping layout's header card over the three-circle card. */
  public static class ContentLayout {
    public final View root;

    public final OSHeaderCard headerCard;

    /**
     * root must be non-null; a layout without content_layout makes the lookup below throw
     * NullPointerException.
     */
    public ContentLayout(View root) {
      this.root = root;
      // The header card is looked up inside the wrapper's own subtree, not the whole layout.
      this.headerCard = root.findViewById(R.id.header_card);
    }
  }

  /** The menstrual card's entry row, whose button opens the menstrual page. */
  public static class EntryLayout {
    public final View root;

    public final View entryButton;

    /**
     * Like ContentLayout, this needs a non-null root and searches only the entry_layout subtree
     * for its button.
     */
    public EntryLayout(View root) {
      this.root = root;
      this.entryButton = root.findViewById(R.id.entry_button);
    }
  }

  public final OSDampingLayout refreshLayout;

  public final OSSlideProgressView progressView;

  public final HealthCardMenstrualBindingImpl licMenstruation;

  public final EntryLayout entryLayout;

  public final ContentLayout contentLayout;

  public final View toolbarContainer;

  public final View backgroundView;

  public final NestedScrollView scrollView;

  public final ThreeCircleCardBinding threeCircleCard;

  public final View ivStepSource;

  public final View csBgProcessTopTips;

  public final View tvBgTipsOpen;

  public final View ivBgTipsClose;

  public final View clHeartRate;

  public final TextView tvHeartRate;

  public final View clSleep;

  public final TextView tvSleep;

  public final View clBloodOxygen;

  public final TextView tvBloodOxygen;

  public final View clWeight;

  public final TextView tvWeight;

  public final View clMenstrual;

  public final View clSport;

  public final View bottomContainer;

  /**
   * The guide overlay's buttons; as with every field here, a missing id leaves the field null.
   */
  public final View nextSampleButton;

  public final View exitGuideButton;

  /**
   * Only the views passed in come from the caller. The rest are looked up from _root here, so a
   * caller using this constructor directly still needs _root to hold those ids.
   */
  protected HealthFragmentBinding(Object _bindingComponent, View _root, View toolbarContainer,
      View backgroundView, NestedScrollView scrollView, ThreeCircleCardBinding threeCircleCard,
      View ivStepSource, View csBgProcessTopTips, View tvBgTipsOpen, View ivBgTipsClose,
      View clWeight, TextView tvWeight, View clMenstrual, View clSport, View bottomContainer,
      View nextSampleButton, View exitGuideButton) {
    super(_bindingComponent, _root);
    this.refreshLayout = _root.findViewById(R.id.refresh_layout);
    this.contentLayout = new ContentLayout(_root.findViewById(R.id.content_layout));
    this.progressView = _root.findViewById(R.id.progress_view);
    // lic_menstruation must exist in the layout, because the card binding calls findViewById on
    // the view it is given; it is built with a null binding component.
    this.licMenstruation = new HealthCardMenstrualBindingImpl(_root.findViewById(R.id.lic_menstruation), null);
    this.entryLayout = new EntryLayout(_root.findViewById(R.id.entry_layout));
    this.clHeartRate = _root.findViewById(R.id.cl_heart_rate);
    this.tvHeartRate = _root.findViewById(R.id.tv_heart_rate);
    this.clSleep = _root.findViewById(R.id.cl_sleep);
    this.tvSleep = _root.findViewById(R.id.tv_sleep);
    this.clBloodOxygen = _root.findViewById(R.id.cl_blood_oxygen);
    this.tvBloodOxygen = _root.findViewById(R.id.tv_blood_oxygen);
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

  protected HealthFragmentBinding(Object _bindingComponent, View root) {
    // ThreeCircleCardBinding.bind is called here, so the three-circle card is bound once at
    // construction along with the other lookups.
    this(_bindingComponent, root, root.findViewById(R.id.toolbar_container),
        root.findViewById(R.id.background_view), root.findViewById(R.id.scroll_view),
        ThreeCircleCardBinding.bind(root.findViewById(R.id.three_circle_card)),
        root.findViewById(R.id.iv_step_source), root.findViewById(R.id.cs_bg_process_top_tips),
        root.findViewById(R.id.tv_bg_tips_open), root.findViewById(R.id.iv_bg_tips_close),
        root.findViewById(R.id.cl_weight), root.findViewById(R.id.tv_weight),
        root.findViewById(R.id.cl_menstrual), root.findViewById(R.id.cl_sport),
        root.findViewById(R.id.bottom_container), root.findViewById(R.id.next_sample_button),
        root.findViewById(R.id.exit_guide_button));
  }

  public static HealthFragmentBinding bind(View root) {
    return new HealthFragmentBinding(null, root);
  }

  /**
   * With attachToParent true, LayoutInflater returns the parent, so bind and every lookup run on
   * the parent and reach the tab's views as its descendants.
   */
  public static HealthFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return bind(inflater.inflate(R.layout.health_fragment_health, parent, attachToParent));
  }
}
