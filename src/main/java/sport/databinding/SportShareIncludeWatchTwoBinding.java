/*
 * Binds the share card of a watch walk, run, ride or hike to a share view model, using the dirty
 * bit and rebind cycle of WatchValueBinding. Each rebind observes the icon in slot 0 and seven
 * LiveData in slots 1 to 7. It writes their current values into the date, distance, steps, step
 * label, duration, calories and pace views. The first label keeps the fixed distance string set at
 * construction.
 */
package sport.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.transsion.module.sport.R;
import com.transsion.module.sport.viewmodel.SportActivityShareViewModel;

/**
 * Binding of sport_share_include_watch_two, the share card of a watch walk, run, ride or hike:
 * sport icon, date, distance (value A), steps (value B), duration, calories and pace.
 */
public class SportShareIncludeWatchTwoBinding extends WatchValueBinding {
    /**
     * Index of each view id in the array of 10 that mapBindings fills; the constructor reads
     * indices 1 to 9.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_share_icon, 1);
        sViewsWithIds.put(R.id.tv_share_date, 2);
        sViewsWithIds.put(R.id.tv_value_a, 3);
        sViewsWithIds.put(R.id.tv_label_a, 4);
        sViewsWithIds.put(R.id.tv_value_b, 5);
        sViewsWithIds.put(R.id.tv_label_b, 6);
        sViewsWithIds.put(R.id.tv_share_duration, 7);
        sViewsWithIds.put(R.id.tv_share_calories, 8);
        sViewsWithIds.put(R.id.tv_share_pace, 9);
    }

    public final ImageView iconView;
    public final TextView dateText;
    public final TextView valueViewA;
    public final TextView labelViewA;
    public final TextView valueViewB;
    public final TextView labelViewB;
    public final TextView durationText;
    public final TextView caloriesText;
    public final TextView paceText;
    public SportActivityShareViewModel viewModel;

    public SportShareIncludeWatchTwoBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private SportShareIncludeWatchTwoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight observed slots: slot 0 holds the icon and slots 1 to 7 hold the texts bound in
        // bindValues, so adding a bound text means raising this count.
        super(bindingComponent, root, 8);
        iconView = (ImageView) bindings[1];
        dateText = (TextView) bindings[2];
        valueViewA = (TextView) bindings[3];
        labelViewA = (TextView) bindings[4];
        valueViewB = (TextView) bindings[5];
        labelViewB = (TextView) bindings[6];
        durationText = (TextView) bindings[7];
        caloriesText = (TextView) bindings[8];
        paceText = (TextView) bindings[9];
        // Set once here and kept outside the bound arrays, so no rebind ever changes it;
        // labelViewB, by contrast, takes its text from getStepTitle.
        labelViewA.setText(R.string.sport_watch_distance);
        // Tags the root so DataBindingUtil.getBinding can find this binding from its view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    public static SportShareIncludeWatchTwoBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the root gets no layout params from a
        // container.
        return new SportShareIncludeWatchTwoBinding(inflater.inflate(R.layout.sport_share_include_watch_two, null, false), null);
    }

    public SportActivityShareViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(SportActivityShareViewModel viewModel) {
        this.viewModel = viewModel;
        // Each new model requests a full rebind, which also moves the slot registrations over to
        // the new model's LiveData.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (value instanceof SportActivityShareViewModel) {
            setViewModel((SportActivityShareViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    protected void bindValues() {
        SportActivityShareViewModel vm = viewModel;
        LiveData<Integer> icon = vm == null ? null : vm.getShareIcon();
        bindIcon(iconView, icon, this::updateLiveDataRegistration);
        TextView[] texts = {dateText, valueViewA, valueViewB, labelViewB, durationText, caloriesText, paceText};
        // The order must match texts entry by entry: distance goes to valueViewA in slot 2, steps
        // to valueViewB in slot 3, and the step title to labelViewB in slot 4. With no model every
        // text is cleared, and the icon keeps whatever image it had.
        LiveData<?>[] data = vm == null ? null : new LiveData[] {vm.getDate(), vm.getDistance(), vm.getSteps(),
                vm.getStepTitle(), vm.getDuration(), vm.getCalories(), vm.getPace()};
        bindTexts(texts, data, 1);
    }
}
