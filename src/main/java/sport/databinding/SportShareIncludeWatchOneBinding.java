/*
 * Binds the share card of the other watch sports to a share view model, using the views and model
 * field inherited from its base. Setting the model, or a change in any observed LiveData, marks
 * the single dirty bit and requests a rebind. executeBindings then clears the bit, observes the
 * icon in slot 0 and the four texts in slots 1 to 4, and copies their current values into the
 * views.
 */
package sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.transsion.module.sport.R;
import com.transsion.module.sport.viewmodel.SportActivityShareViewModel;

/**
 * Binding of sport_share_include_watch_one, the share card of the other watch sports: sport icon,
 * calories, distance, duration and pace.
 */
public class SportShareIncludeWatchOneBinding extends ActivityShareBinding {
    /**
     * Maps each view id to its index in the array mapBindings fills; indices 1 to 5 match the
     * casts in the private constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_share_icon, 1);
        sViewsWithIds.put(R.id.tv_share_calories, 2);
        sViewsWithIds.put(R.id.tv_share_distance, 3);
        sViewsWithIds.put(R.id.tv_share_duration, 4);
        sViewsWithIds.put(R.id.tv_share_pace, 5);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first bind.
     */
    public long dirtyFlags = -1L;

    public SportShareIncludeWatchOneBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private SportShareIncludeWatchOneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5]);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setShareViewModel(SportActivityShareViewModel viewModel) {
        this.shareViewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The variable id is ignored: any SportActivityShareViewModel is taken as the share model,
        // and any other value is refused with false.
        if (value instanceof SportActivityShareViewModel) {
            setShareViewModel((SportActivityShareViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // With a single dirty bit, a change in any slot rebinds every view; returning true
            // asks the library to schedule that rebind.
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the model is read, so a LiveData change during binding sets the bit
            // again and is not lost.
            dirtyFlags = 0L;
        }
        SportActivityShareViewModel vm = shareViewModel;
        LiveData<Integer> icon = vm == null ? null : vm.getShareIcon();
        WatchValueBinding.bindIcon(iconImage, icon, this::updateLiveDataRegistration);
        TextView[] texts = {kcalText, distanceText, timeText, speedText};
        // With no model the array is null, so bindTexts registers null in slots 1 to 4 and clears
        // all four texts; otherwise pace, the fourth entry, lands in slot 4.
        LiveData<?>[] data = vm == null ? null : new LiveData[] {vm.getCalories(), vm.getDistance(),
                vm.getDuration(), vm.getPace()};
        WatchValueBinding.bindTexts(texts, data, 1, this::updateLiveDataRegistration);
    }
}
