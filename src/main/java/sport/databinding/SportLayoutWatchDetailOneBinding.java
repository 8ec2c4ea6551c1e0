package sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.transsion.module.sport.R;
import com.transsion.module.sport.viewmodel.SportWatchDetailViewModel;

/**
 * Binding of sport_layout_watch_detail_one, the watch detail of a walk, run, ride or hike: start
 * time, distance, duration, pace, calories, steps (the optional item) and the average and highest
 * heart rate, each text bound to its LiveData of the view model.
 */
public class SportLayoutWatchDetailOneBinding extends WatchValueBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_start_time, 1);
        sViewsWithIds.put(R.id.tv_distance, 2);
        sViewsWithIds.put(R.id.tv_duration, 3);
        sViewsWithIds.put(R.id.tv_pace, 4);
        sViewsWithIds.put(R.id.tv_calories, 5);
        sViewsWithIds.put(R.id.tv_steps, 6);
        sViewsWithIds.put(R.id.tv_avg_heart, 7);
        sViewsWithIds.put(R.id.tv_max_bpm, 8);
        sViewsWithIds.put(R.id.ll_steps, 9);
    }

    public final ConstraintLayout rootLayout;
    public final View optionalItem;
    /** Start time, distance, duration, pace, calories, steps, average and highest heart rate. */
    public final TextView[] valueTexts = new TextView[8];
    public SportWatchDetailViewModel viewModel;

    public SportLayoutWatchDetailOneBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private SportLayoutWatchDetailOneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8);
        rootLayout = (ConstraintLayout) bindings[0];
        for (int i = 0; i < valueTexts.length; i++) {
            valueTexts[i] = (TextView) bindings[i + 1];
        }
        optionalItem = (View) bindings[9];
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /** The binding the stub's inflation already made for this view, else a new one. */
    public static SportLayoutWatchDetailOneBinding bind(View view) {
        Object binding = view.getTag(androidx.databinding.library.R.id.dataBinding);
        if (binding instanceof SportLayoutWatchDetailOneBinding) {
            return (SportLayoutWatchDetailOneBinding) binding;
        }
        return new SportLayoutWatchDetailOneBinding(view, null);
    }

    public SportWatchDetailViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(SportWatchDetailViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (value instanceof SportWatchDetailViewModel) {
            setViewModel((SportWatchDetailViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    protected void bindValues() {
        SportWatchDetailViewModel vm = viewModel;
        bindTexts(valueTexts, vm == null ? null : new LiveData[] {
                vm.getStartTimeText(), vm.getDistanceText(), vm.getDurationText(), vm.getPaceText(),
                vm.getCaloriesText(), vm.getStepsText(), vm.getHeartRateValue(), vm.getHeartRateLabel()}, 0);
    }
}
