/*
 * Declares the views of the map page's data panel and the view model they show, for a concrete
 * binding subclass to fill. The constructor only stores the view references it receives. Attaching
 * the model is left to the subclass through the abstract setViewModel.
 */
package sport.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.transsion.module.sport.viewmodel.SportRunningRecordActivityViewModel;

/**
 * Base of the map page's data panel binding (recording_map_layout, built by
 * {@link SportRunningRecordBindingImpl}): the main value with its unit, and the pace, distance and
 * calorie values.
 */
public abstract class SportRunningRecordBinding extends ViewDataBinding {
    public final ConstraintLayout contentLayout;
    public final TextView calorieValueView;
    public final TextView mainValueView;
    public final TextView mainUnitView;
    public final TextView distanceValueView;
    public final TextView paceValueView;

    /**
     * Not set here; putting the model in place is the job of a subclass's setViewModel.
     */
    public SportRunningRecordActivityViewModel viewModel;

    public SportRunningRecordBinding(Object bindingComponent, View root, ConstraintLayout contentLayout,
            TextView calorieValueView, TextView mainValueView, TextView mainUnitView, TextView distanceValueView,
            TextView paceValueView) {
        // The 4 sizes ViewDataBinding's table of observed local fields, so any LiveData a subclass
        // registers must use a slot id from 0 to 3.
        super(bindingComponent, root, 4);
        this.contentLayout = contentLayout;
        this.calorieValueView = calorieValueView;
        this.mainValueView = mainValueView;
        this.mainUnitView = mainUnitView;
        this.distanceValueView = distanceValueView;
        this.paceValueView = paceValueView;
    }

    public abstract void setViewModel(SportRunningRecordActivityViewModel viewModel);
}
