/*
 * Declares the typed view references and view-model slot for the goal-setting screen binding: a
 * card, a marquee label, an image, the goal form list, an included title bar binding and a
 * goal-type text. A concrete subclass implements setGoalSettingViewModel, and
 * getGoalSettingViewModel returns mGoalSettingViewModel as last assigned. inflate builds the
 * sport_activity_goal_setting layout with no parent and no binding component, and wraps it in
 * SportGoalSettingBinding.
 */
package sport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.common.view.MarqueeTextView;
import com.transsion.module.sport.viewmodel.SportGoalSettingViewModel;

public abstract class AbstractGoalSettingBinding extends ViewDataBinding {

    public static final int NO_ID = 0;
    public SportGoalSettingViewModel mGoalSettingViewModel;
    public final CardView cardView;
    public final MarqueeTextView labelView;
    public final ImageView imageView;
    public final RecyclerView rvGoalForm;
    public final TitleBarBinding titleBar;
    public final TextView tvGoalType;

    /**
     * The MarqueeTextView argument is kept as labelView, while the TextView argument named
     * labelView goes to tvGoalType.
     */
    public AbstractGoalSettingBinding(Object bindingComponent, View root, CardView cardView, MarqueeTextView marqueeText, ImageView imageView, RecyclerView recyclerView, TitleBarBinding titleBar, TextView labelView) {
        super(6, root, bindingComponent);
        this.cardView = cardView;
        this.labelView = marqueeText;
        this.imageView = imageView;
        this.rvGoalForm = recyclerView;
        this.titleBar = titleBar;
        this.tvGoalType = labelView;
    }
    public abstract void setGoalSettingViewModel(SportGoalSettingViewModel GoalSettingViewModel);

    public SportGoalSettingViewModel getGoalSettingViewModel() {
        return mGoalSettingViewModel;
    }

    /**
     * The layout is inflated without a parent and not attached, so the caller must place the
     * binding's root view itself.
     */
    public static AbstractGoalSettingBinding inflate(android.view.LayoutInflater inflater) {
        return new SportGoalSettingBinding(inflater.inflate(com.transsion.module.sport.R.layout.sport_activity_goal_setting, null, false), null);
    }
}
