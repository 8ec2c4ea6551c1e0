package sport.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.transsion.module.sport.viewmodel.SportWatchDetailViewModel;

/**
 * A watch detail layout that is only a row of texts (slots 1 on of its mapped views), each bound
 * to a LiveData of the watch view model.
 */
public abstract class WatchDetailTextsBinding extends WatchValueBinding {
    public final TextView[] valueTexts;
    public SportWatchDetailViewModel watchViewModel;

    protected WatchDetailTextsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings, int textCount) {
        super(bindingComponent, root, textCount);
        valueTexts = new TextView[textCount];
        for (int i = 0; i < valueTexts.length; i++) {
            valueTexts[i] = (TextView) bindings[i + 1];
        }
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /** The LiveData of each text, in the order of valueTexts. */
    protected abstract LiveData<?>[] values(SportWatchDetailViewModel vm);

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
        bindTexts(valueTexts, vm == null ? null : values(vm), 0);
    }
}
