/*
 * Abstract base for the live workout data page binding: it holds the page's buttons, state groups,
 * slide toggle and value texts plus the current view model, while setViewModel and the binding
 * logic are left to RunningRecordBindingImpl, which inflate constructs around the inflated layout.
 * The view fields are final and set once in the constructor.
 */
package sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.transsion.module.sport.R;
import com.transsion.module.sport.view.widget.SlideToggleView;
import com.transsion.module.sport.viewmodel.SportRunningRecordActivityViewModel;

/**
 * Base of the live workout's data page binding (sport_fragment_sport_run_record, built by
 * {@link RunningRecordBindingImpl}): the lock, map-mode, pause, resume and hold-to-stop buttons,
 * the state groups, the slide-to-unlock track and the value texts.
 */
public abstract class SportRunRecordBinding extends ViewDataBinding {
    public final Button btnLock;
    public final Button btnMapMode;
    public final Button btnPause;
    public final Button btnResume;
    public final Button btnStop;
    /** The ring behind the stop button (btn_stop_decor). */
    public final View stopHoldLayout;
    public final RelativeLayout pauseBtnLayout;
    public final Group groupRecording;
    public final Group groupStopped;
    public final Group groupStopping;
    public final Group groupUnLock;
    public final SlideToggleView slideToggle;
    public final TextView tvGoalLabel;
    public final TextView tvGoalText;
    public final TextView tvLabel;
    public final TextView tvTimerUnit;
    public final TextView tvUnit;
    public final TextView tvValue;

    /**
     * Starts null until a view model is assigned.
     */
    public SportRunningRecordActivityViewModel viewModel;

    /**
     * Takes the views in field order; swapping two arguments of the same type, such as btnLock and
     * btnMapMode, still compiles but binds the wrong buttons.
     */
    public SportRunRecordBinding(Object bindingComponent, View root, Button btnLock, Button btnMapMode,
            Button btnPause, Button btnResume, Button btnStop, View stopHoldLayout, RelativeLayout pauseBtnLayout,
            Group groupRecording, Group groupStopped, Group groupStopping, Group groupUnLock,
            SlideToggleView slideToggle, TextView tvGoalLabel, TextView tvGoalText, TextView tvLabel,
            TextView tvTimerUnit, TextView tvUnit, TextView tvValue) {
        super(12, root, bindingComponent);
        this.btnLock = btnLock;
        this.btnMapMode = btnMapMode;
        this.btnPause = btnPause;
        this.btnResume = btnResume;
        this.btnStop = btnStop;
        this.stopHoldLayout = stopHoldLayout;
        this.pauseBtnLayout = pauseBtnLayout;
        this.groupRecording = groupRecording;
        this.groupStopped = groupStopped;
        this.groupStopping = groupStopping;
        this.groupUnLock = groupUnLock;
        this.slideToggle = slideToggle;
        this.tvGoalLabel = tvGoalLabel;
        this.tvGoalText = tvGoalText;
        this.tvLabel = tvLabel;
        this.tvTimerUnit = tvTimerUnit;
        this.tvUnit = tvUnit;
        this.tvValue = tvValue;
    }

    /**
     * Implemented by the concrete binding, which decides how the model's data reaches the views.
     */
    public abstract void setViewModel(SportRunningRecordActivityViewModel viewModel);

    /**
     * Returns the concrete RunningRecordBindingImpl through the base type; with attach true the
     * view is added to parent at once.
     */
    public static SportRunRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new RunningRecordBindingImpl(
                inflater.inflate(R.layout.sport_fragment_sport_run_record, parent, attach), null);
    }
}
