package sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.transsion.module.sport.R;
import com.transsion.module.sport.viewmodel.SportWatchDetailViewModel;

/**
 * Binding of sport_layout_watch_home_page_one, the latest record of one of the other sports on a
 * watch sport page: its title, start time, duration, calories and the average and highest heart
 * rate, each text bound to its LiveData.
 */
public class SportLayoutWatchHomePageOneBinding extends WatchValueBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_recent_title, 1);
        sViewsWithIds.put(R.id.tv_start_time, 2);
        sViewsWithIds.put(R.id.tv_duration, 3);
        sViewsWithIds.put(R.id.tv_calories, 4);
        sViewsWithIds.put(R.id.tv_avg_heart, 5);
        sViewsWithIds.put(R.id.tv_max_bpm, 6);
    }

    /** Title, start time, duration, calories, average and highest heart rate. */
    public final TextView[] valueTexts = new TextView[6];
    public SportWatchDetailViewModel watchViewModel;

    public SportLayoutWatchHomePageOneBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private SportLayoutWatchHomePageOneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6);
        for (int i = 0; i < valueTexts.length; i++) {
            valueTexts[i] = (TextView) bindings[i + 1];
        }
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /** The binding the stub's inflation already made for this view, else a new one. */
    public static SportLayoutWatchHomePageOneBinding bind(View view) {
        Object binding = view.getTag(androidx.databinding.library.R.id.dataBinding);
        if (binding instanceof SportLayoutWatchHomePageOneBinding) {
            return (SportLayoutWatchHomePageOneBinding) binding;
        }
        return new SportLayoutWatchHomePageOneBinding(view, null);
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
                vm.getRecentTitle(), vm.getStartTimeText(), vm.getDurationText(), vm.getCaloriesText(), vm.getHeartRateValue(),
                vm.getHeartRateLabel()};
        bindTexts(valueTexts, data, 0);
    }
}
