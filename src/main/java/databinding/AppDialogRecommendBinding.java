/*
 * Gives the recommended-goals dialog its views by id: the background image, content text, goal
 * block with its step icon, step unit and number, calorie number, sport-time text and the cvKnow
 * card. Only bind exists, so the caller inflates app_dialog_recommend itself and passes the root
 * in.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.transsion.healthlife.lite.R;

/**
 * Hand-made binding of the recommended-goals dialog layout {@code app_dialog_recommend}.
 */
public final class AppDialogRecommendBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView ivBg;

    public final TextView tvContent;

    public final ConstraintLayout csGoal;

    public final ImageView ivStep;

    public final TextView tvStepUnit;

    public final TextView tvStepNum;

    public final TextView tvKcalNum;

    public final TextView tvSportTimeText;

    public final CardView cvKnow;

    private AppDialogRecommendBinding(View root) {
        // The root must be a FrameLayout or this cast throws ClassCastException; an id absent from
        // the layout leaves its field null rather than failing.
        this.rootView = (FrameLayout) root;
        this.ivBg = root.findViewById(R.id.iv_bg);
        this.tvContent = root.findViewById(R.id.tv_content);
        this.csGoal = root.findViewById(R.id.cs_goal);
        this.ivStep = root.findViewById(R.id.iv_step);
        this.tvStepUnit = root.findViewById(R.id.tv_step_unit);
        this.tvStepNum = root.findViewById(R.id.tv_step_num);
        this.tvKcalNum = root.findViewById(R.id.tv_kcal_num);
        this.tvSportTimeText = root.findViewById(R.id.tv_sport_time_text);
        this.cvKnow = root.findViewById(R.id.cv_know);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Each call builds a new binding and repeats every lookup, so callers should keep the returned
     * instance.
     */
    public static AppDialogRecommendBinding bind(View root) {
        return new AppDialogRecommendBinding(root);
    }
}
