package sport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.transsion.module.sport.R;
import com.transsion.module.sport.viewmodel.SportWatchDetailViewModel;

/**
 * Binding of sport_layout_watch_detail_two, the watch detail of the other sports: start time,
 * duration, calories and the average and highest heart rate, each text bound to its LiveData.
 */
public class SportLayoutWatchDetailTwoBinding extends WatchDetailTextsBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_start_time, 1);
        sViewsWithIds.put(R.id.tv_duration, 2);
        sViewsWithIds.put(R.id.tv_calories, 3);
        sViewsWithIds.put(R.id.tv_avg_heart, 4);
        sViewsWithIds.put(R.id.tv_max_bpm, 5);
    }

    public SportLayoutWatchDetailTwoBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private SportLayoutWatchDetailTwoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, bindings, 5);
    }

    /** The binding the stub's inflation already made for this view, else a new one. */
    public static SportLayoutWatchDetailTwoBinding bind(View view) {
        Object binding = view.getTag(androidx.databinding.library.R.id.dataBinding);
        if (binding instanceof SportLayoutWatchDetailTwoBinding) {
            return (SportLayoutWatchDetailTwoBinding) binding;
        }
        return new SportLayoutWatchDetailTwoBinding(view, null);
    }

    /** Start time, duration, calories, average and highest heart rate. */
    @Override
    protected LiveData<?>[] values(SportWatchDetailViewModel vm) {
        return new LiveData[] {
                vm.getStartTimeText(), vm.getDurationText(), vm.getCaloriesText(), vm.getHeartRateValue(),
                vm.getHeartRateLabel()};
    }
}
