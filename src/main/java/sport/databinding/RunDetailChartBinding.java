/*
 * Binds the pace or speed chart panel of a run detail to one chart view model, observing its
 * loading, summary and heart-rate text LiveData in slots 0 to 2. Every source sets its own bit in
 * dirtyFlags; executeBindings snapshots and clears the bits and recomputes only what their masks
 * touch: labels and units from the sport mode, the loading spinner's visibility and the two value
 * texts. All text goes through TextBindingAdapter.setText.
 */
package sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.transsion.module.sport.R;
import com.transsion.module.sport.viewmodel.SportRunDetailChartViewModel;
import com.transsion.widgetslib.view.OSLoadingView;

import adapters.TextBindingAdapter;

public final class RunDetailChartBinding extends ViewModelBinding {

    /**
     * Maps seven ids with no binding expressions to slots 10 to 16 of the seventeen-slot views
     * array; slots 0 to 9 hold the root and the views that have bindings.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    // 0x1/0x2/0x4: observed live data, 0x8: view model, 0x10: full rebind
    public long dirtyFlags = -1L;

    /**
     * unitText, loadingView and squareMinuteUnitText are kept in this class rather than passed up
     * to ViewModelBinding, so their references live here.
     */
    public final TextView unitText;

    public final OSLoadingView loadingView;

    public final TextView squareMinuteUnitText;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.group_chart, 10);
        sparseIntArray.put(R.id.pace_chart, 11);
        sparseIntArray.put(R.id.ll_pace, 12);
        sparseIntArray.put(R.id.group_list, 13);
        sparseIntArray.put(R.id.tv_rv_title, 14);
        sparseIntArray.put(R.id.tv_rv_title2, 15);
        sparseIntArray.put(R.id.rv_pace, 16);
    }

    public RunDetailChartBinding(View view, DataBindingComponent component) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 17, null, VIEWS_WITH_IDS));
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-rebind bit; every mask tested in executeBindings (0x1f, 0x18, 0x19,
            // 0x1a, 0x1c, 0x10) contains it, so the next pass recomputes everything.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    /**
     * Slots 0, 1 and 2 are the loading, summary and heart-rate text LiveData registered in
     * executeBindings, giving bits 0x1, 0x2 and 0x4; only fieldId 0 marks a change, and other
     * cases return false.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                LiveData maxLiveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4L;
                        changed = true;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            LiveData averageLiveData = (LiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                    changed = true;
                }
            } else {
                changed = false;
            }
            return changed;
        }
        LiveData loadingLiveData = (LiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                changed = true;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        if (6 != variableId) {
            return false;
        }
        setViewModel((SportRunDetailChartViewModel) value);
        return true;
    }

    /**
     * Marks bit 0x8 so labels, loading state and both value texts are recomputed, then notifies id
     * 6 and requests a rebind.
     */
    @Override
    public final void setViewModel(SportRunDetailChartViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    private RunDetailChartBinding(DataBindingComponent component, View view, Object[] views) {
        // Superclass slot order: 0 root, 10 chart group, 13 list group, 11 line chart, 16 recycler
        // view, then the text views in slots 2, 3, 7, 4, 5 and 1.
        super(component, view, (ConstraintLayout) views[0], (Group) views[10], (Group) views[13], (LineChart) views[11], (RecyclerView) views[16], (TextView) views[2], (TextView) views[3], (TextView) views[7], (TextView) views[4], (TextView) views[5], (TextView) views[1]);
        this.rootLayout.setTag(null);
        this.unitText = (TextView) views[6];
        this.unitText.setTag(null);
        this.loadingView = (OSLoadingView) views[8];
        this.loadingView.setTag(null);
        this.squareMinuteUnitText = (TextView) views[9];
        this.squareMinuteUnitText.setTag(null);
        this.averageValueText.setTag(null);
        this.averageLabelText.setTag(null);
        this.chartUnitText.setTag(null);
        this.maxValueText.setTag(null);
        this.maxLabelText.setTag(null);
        this.titleText.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SportRunDetailChartViewModel viewModel = this.viewModel;
        String maxLabel;
        String title;
        String chartUnit;
        String unit;
        String averageLabel;
        int loadingVisibility;
        String averageValue;
        String maxValue;
        // 0x1f covers every bit, so nothing is computed on an empty pass; each setter below tests
        // a subset of 0x1f, so the null and 0 fallbacks are never written.
        if ((0x1fL & dirtyFlags) != 0L) {
            // 0x18 is view model or full rebind: the labels depend only on the view model's sport
            // mode and no LiveData, so LiveData-only passes skip this block.
            long typeFlags = dirtyFlags & 0x18L;
            if (typeFlags != 0L) {
                // Sport type 2 is shown as speed, every other type as pace.
                int isSpeed;
                // A null view model counts as mode 0 and gets the pace texts.
                if ((viewModel != null ? viewModel.getSportMode() : 0) == 2) {
                    isSpeed = 1;
                } else {
                    isSpeed = 0;
                }
                if (typeFlags != 0L) {
                    long flags;
                    long extraFlag;
                    if (isSpeed != 0) {
                        flags = dirtyFlags | 0x40L | 0x400L | 0x1000L | 0x4000L;
                        extraFlag = 65536L;
                    } else {
                        flags = dirtyFlags | 0x20L | 0x200L | 0x800L | 0x2000L;
                        extraFlag = 32768L;
                    }
                    dirtyFlags = flags | extraFlag;
                }
                maxLabel = this.maxLabelText.getResources().getString(isSpeed != 0 ? R.string.sport_max_speed : R.string.sport_max_pace);
                title = isSpeed != 0 ? this.titleText.getResources().getString(R.string.sport_speed)
                        : this.titleText.getResources().getString(R.string.sport_pace);
                // Speed wraps the sport_km_h string as "(%s)"; pace puts a slash inside, "(/%s)",
                // around the sport_pace string here and the sport_unit_km string for unitText,
                // formatted with the default locale.
                chartUnit = isSpeed != 0 ? String.format("(%s)", this.chartUnitText.getResources().getString(R.string.sport_km_h))
                        : String.format("(/%s)", this.chartUnitText.getResources().getString(R.string.sport_pace));
                unit = isSpeed != 0 ? String.format("(%s)", this.unitText.getResources().getString(R.string.sport_km_h))
                        : String.format("(/%s)", this.unitText.getResources().getString(R.string.sport_unit_km));
                averageLabel = this.averageLabelText.getResources().getString(isSpeed != 0 ? R.string.sport_avg_speed : R.string.sport_average_pace);
            } else {
                chartUnit = null;
                unit = null;
                maxLabel = null;
                title = null;
                averageLabel = null;
            }
            long loadingFlags = dirtyFlags & 0x19L;
            if (loadingFlags != 0L) {
                LiveData<Boolean> loading;
                if (viewModel != null) {
                    loading = viewModel.getLoading();
                } else {
                    loading = null;
                }
                // 0x19 is full rebind, view model or loading change; re-registering slot 0 each
                // time follows the current model's LiveData.
                updateLiveDataRegistration(0, loading);
                // No view model, no LiveData or a null value unbox to false.
                boolean isLoading = ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null);
                if (loadingFlags != 0L) {
                    dirtyFlags |= isLoading ? 256L : 128L;
                }
                // 8 is View.GONE and 0 View.VISIBLE. Example: loading turns true, onFieldChange
                // sets 0x1, 0x1 & 0x19 is non-zero so the spinner is shown, while 0x1 & 0x18 is 0
                // and the labels are left alone.
                if (!isLoading) {
                    loadingVisibility = 8;
                } else {
                    loadingVisibility = 0;
                }
            } else {
                loadingVisibility = 0;
            }
            // 0x1a adds the summary bit; its value goes to averageValueText as it is, null
            // included.
            if ((dirtyFlags & 0x1aL) != 0L) {
                LiveData<String> averageData;
                if (viewModel != null) {
                    averageData = viewModel.getSummary();
                } else {
                    averageData = null;
                }
                updateLiveDataRegistration(1, averageData);
                if (averageData != null) {
                    averageValue = averageData.getValue();
                } else {
                    averageValue = null;
                }
            } else {
                averageValue = null;
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                LiveData<String> maxData;
                if (viewModel != null) {
                    maxData = viewModel.getHeartRateText();
                } else {
                    maxData = null;
                }
                updateLiveDataRegistration(2, maxData);
                if (maxData != null) {
                    maxValue = maxData.getValue();
                } else {
                    maxValue = null;
                }
            } else {
                maxValue = null;
            }
        } else {
            loadingVisibility = 0;
            maxValue = null;
            chartUnit = null;
            unit = null;
            maxLabel = null;
            title = null;
            averageLabel = null;
            averageValue = null;
        }
        // Label texts are written only when the view model or a full rebind changed them, so a
        // LiveData-only pass never overwrites them with the null fallbacks.
        if ((dirtyFlags & 0x18L) != 0L) {
            TextBindingAdapter.setText(this.unitText, unit);
            TextBindingAdapter.setText(this.averageLabelText, averageLabel);
            TextBindingAdapter.setText(this.chartUnitText, chartUnit);
            TextBindingAdapter.setText(this.maxLabelText, maxLabel);
            TextBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            this.loadingView.setVisibility(loadingVisibility);
        }
        // The square-minute unit is a fixed resource string, so it is set only on a full rebind,
        // which the constructor's invalidateAll provides for the first pass.
        if ((0x10L & dirtyFlags) != 0L) {
            TextView squareMinuteUnitText = this.squareMinuteUnitText;
            TextBindingAdapter.setText(squareMinuteUnitText, String.format("(%s)", squareMinuteUnitText.getResources().getString(R.string.sport_square_minute)));
        }
        if ((0x1aL & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(this.averageValueText, averageValue);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            TextBindingAdapter.setText(this.maxValueText, maxValue);
        }
    }
}
