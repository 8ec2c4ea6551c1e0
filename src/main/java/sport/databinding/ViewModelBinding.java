/*
 * Declares the views of the record detail's chart page and the chart view model, for a concrete
 * subclass to fill, and builds that subclass through inflate. The constructor only stores the view
 * references. Setting the model goes through the abstract setViewModel, which setVm forwards to.
 */
package sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.transsion.module.sport.viewmodel.SportRunDetailChartViewModel;

/**
 * Base of the record detail's chart page binding (layout sport_fragment_detail_chart): the pace
 * chart with its average and fastest values, and the per-km list.
 */
public abstract class ViewModelBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    /** The chart and its values. */
    public final Group chartGroup;
    /** The per-km list and its titles. */
    public final Group loadingGroup;
    public final LineChart paceChart;
    public final RecyclerView recyclerView;
    public final TextView averageValueText;
    public final TextView averageLabelText;
    public final TextView chartUnitText;
    public final TextView maxValueText;
    public final TextView maxLabelText;
    public final TextView titleText;

    /**
     * Returned as is by getVm, so it reflects only what a subclass's setViewModel stores here.
     */
    public SportRunDetailChartViewModel viewModel;

    protected ViewModelBinding(Object component, View root, ConstraintLayout rootLayout, Group chartGroup,
            Group loadingGroup, LineChart paceChart, RecyclerView recyclerView, TextView averageValueText,
            TextView averageLabelText, TextView chartUnitText, TextView maxValueText, TextView maxLabelText,
            TextView titleText) {
        // 3 observed live data slots: loading, average and fastest value.
        super(component, root, 3);
        this.rootLayout = rootLayout;
        this.chartGroup = chartGroup;
        this.loadingGroup = loadingGroup;
        this.paceChart = paceChart;
        this.recyclerView = recyclerView;
        this.averageValueText = averageValueText;
        this.averageLabelText = averageLabelText;
        this.chartUnitText = chartUnitText;
        this.maxValueText = maxValueText;
        this.maxLabelText = maxLabelText;
        this.titleText = titleText;
    }

    public abstract void setViewModel(SportRunDetailChartViewModel viewModel);

    public SportRunDetailChartViewModel getVm() {
        return viewModel;
    }

    public void setVm(SportRunDetailChartViewModel viewModel) {
        setViewModel(viewModel);
    }

    public static ViewModelBinding inflate(LayoutInflater inflater) {
        // No parent and not attached, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static ViewModelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Always a RunDetailChartBinding over the inflated sport_fragment_detail_chart, with a
        // null binding component.
        return new RunDetailChartBinding(
                inflater.inflate(com.transsion.module.sport.R.layout.sport_fragment_detail_chart, parent, attach), null);
    }
}
