package sport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.transsion.module.sport.R;
import com.transsion.module.sport.viewmodel.SportWatchDetailViewModel;

/**
 * Binding of sport_layout_watch_home_page_one, the latest record of one of the other sports on a
 * watch sport page: its title, start time, duration, calories and the average and highest heart
 * rate, each text bound to its LiveData.
 */
public class SportLayoutWatchHomePageOneBinding extends WatchDetailTextsBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_recent_title, 1);
        sViewsWithIds.put(R.id.tv_start_time, 2);
        sViewsWithIds.put(R.id.tv_duration, 3);
        sViewsWithIds.put(R.id.tv_calories, 4);
        sViewsWithIds.put(R.id.tv_avg_heart, 5);
        sViewsWithIds.put(R.id.tv_max_bpm, 6);
    }

    public SportLayoutWatchHomePageOneBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private SportLayoutWatchHomePageOneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, bindings, 6);
    }

    /** The binding the stub's inflation already made for this view, else a new one. */
    public static SportLayoutWatchHomePageOneBinding bind(View view) {
        Object binding = view.getTag(androidx.databinding.library.R.id.dataBinding);
        if (binding instanceof SportLayoutWatchHomePageOneBinding) {
            return (SportLayoutWatchHomePageOneBinding) binding;
        }
        return new SportLayoutWatchHomePageOneBinding(view, null);
    }

    /** Title, start time, duration, calories, average and highest heart rate. */
    @Override
    protected LiveData<?>[] values(SportWatchDetailViewModel vm) {
        return new LiveData[] {
                vm.getRecentTitle(), vm.getStartTimeText(), vm.getDurationText(), vm.getCaloriesText(), vm.getHeartRateValue(),
                vm.getHeartRateLabel()};
    }
}
