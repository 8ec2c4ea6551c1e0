package sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.transsion.module.sport.R;
import com.transsion.module.sport.viewmodel.SportWatchDetailViewModel;

/**
 * Binding of sport_layout_watch_detail_two, the watch detail of the other sports: start time,
 * duration, calories and the average and highest heart rate, each text bound to its LiveData.
 */
public class SportLayoutWatchDetailTwoBinding extends WatchValueBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_start_time, 1);
        sViewsWithIds.put(R.id.tv_duration, 2);
        sViewsWithIds.put(R.id.tv_calories, 3);
        sViewsWithIds.put(R.id.tv_avg_heart, 4);
        sViewsWithIds.put(R.id.tv_max_bpm, 5);
    }

    /** Start time, duration, calories, average and highest heart rate. */
    public final TextView[] valueTexts = new TextView[5];
    public SportWatchDetailViewModel watchViewModel;

    public SportLayoutWatchDetailTwoBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private SportLayoutWatchDetailTwoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5);
        for (int i = 0; i < valueTexts.length; i++) {
            valueTexts[i] = (TextView) bindings[i + 1];
        }
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /** The binding the stub's inflation already made for this view, else a new one. */
    public static SportLayoutWatchDetailTwoBinding bind(View view) {
        Object binding = view.getTag(androidx.databinding.library.R.id.dataBinding);
        if (binding instanceof SportLayoutWatchDetailTwoBinding) {
            return (SportLayoutWatchDetailTwoBinding) binding;
        }
        return new SportLayoutWatchDetailTwoBinding(view, null);
    }

    public SportWatchDetailViewModel getWatchViewModel() {
        return watchViewModel;
    }

    public void setWatchViewModel(SportWatchDetailViewModel watchViewModel) {
        this.watchViewModel = watchViewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (value instanceof SportWatchDetailViewModel) {
            setWatchViewModel((SportWatchDetailViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    protected void bindValues() {
        SportWatchDetailViewModel vm = watchViewModel;
        LiveData<?>[] data = vm == null ? null : new LiveData[] {
                vm.getStartTimeText(), vm.getDurationText(), vm.getCaloriesText(), vm.getHeartRateValue(),
                vm.getHeartRateLabel()};
        bindTexts(valueTexts, data, 0);
    }
}
