package sport.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.transsion.module.sport.viewmodel.SportWatchDetailViewModel;

/**
 * Base of the binding of sport_layout_watch_home_pace_two, the latest record of a walk, run, ride
 * or hike on a watch sport page: its title, start time, the distance (or calories) headline, and
 * duration, calories or pace, steps and heart rate.
 */
public abstract class SportWatchDetailBindingBase extends ViewDataBinding {
    public final TextView maxBpmText;
    public final TextView caloriesText;
    public final TextView speedText;
    public final TextView distanceText;
    public final TextView durationText;
    public final TextView avgHeartText;
    public final TextView recentTitleText;
    public final TextView stepsText;
    public final TextView startTimeText;
    public SportWatchDetailViewModel viewModel;

    public SportWatchDetailBindingBase(DataBindingComponent bindingComponent, View root, TextView maxBpmText,
            TextView caloriesText, TextView speedText, TextView distanceText, TextView durationText,
            TextView avgHeartText, TextView recentTitleText, TextView stepsText, TextView startTimeText) {
        // One observed slot for each LiveData field the layout shows (ids 0 to 10).
        super(bindingComponent, root, 11);
        this.maxBpmText = maxBpmText;
        this.caloriesText = caloriesText;
        this.speedText = speedText;
        this.distanceText = distanceText;
        this.durationText = durationText;
        this.avgHeartText = avgHeartText;
        this.recentTitleText = recentTitleText;
        this.stepsText = stepsText;
        this.startTimeText = startTimeText;
    }

    public SportWatchDetailViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(SportWatchDetailViewModel viewModel);
}
