/*
 * Binds the map's tip bar to a MapViewModel. Setting the model or invalidating marks dirty flags
 * and requests a rebind; executeBindings then reads the model's tips and hasTips LiveData,
 * registers them as local fields 0 and 1 so their changes return through onFieldChange, and writes
 * the text and visibility. The click listener reads the current model at tap time and runs its
 * tips action if there is one. The dirty flags are only touched while holding this binding's
 * monitor.
 */
package sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.transsion.module.sport.R;
import com.transsion.module.sport.viewmodel.MapViewModel;

import kotlin.jvm.functions.Function0;

/**
 * Binding of sport_map_tip_layout, the map's tip bar (GPS off, permission, weak GPS): shown while
 * the map view model has a tip, its text the tip, a click runs the tip's action.
 */
public class MapTipBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 of the bindings array; slot 0 is the root, which is the tip bar itself.
        sViewsWithIds.put(R.id.tv_map_tip, 1);
    }

    public final View tipRoot;
    public final TextView tvMapTip;
    public MapViewModel mapViewModel;
    // 0x1 tips, 0x2 hasTips, 0x4 view model, 0x8 full rebind
    private long dirtyFlags = -1L;

    public MapTipBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private MapTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        tipRoot = (View) bindings[0];
        tvMapTip = (TextView) bindings[1];
        tipRoot.setTag(null);
        // Reads mapViewModel on each tap, so a model set after construction is used; with no model
        // or no action the tap does nothing.
        tipRoot.setOnClickListener(v -> {
            MapViewModel viewModel = mapViewModel;
            Function0<kotlin.Unit> action = viewModel != null ? viewModel.getTipsAction() : null;
            if (action != null) {
                action.invoke();
            }
        });
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    public void setMapViewModel(MapViewModel mapViewModel) {
        this.mapViewModel = mapViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (12 == variableId) {
            setMapViewModel((MapViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes (fieldId 0) of local fields 0 and 1 count, and returning true
        // lets the base schedule a rebind. Example: the tips LiveData emits, localFieldId is 0, so
        // flag 0x1 is set.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared up front and every view is rewritten whichever flag was set.
            dirtyFlags = 0L;
        }
        MapViewModel viewModel = mapViewModel;
        LiveData<String> tips = viewModel != null ? viewModel.getTips() : null;
        LiveData<Boolean> hasTips = viewModel != null ? viewModel.getHasTips() : null;
        // Passing null when there is no model drops the old registration, so a replaced model's
        // LiveData stops triggering rebinds.
        updateLiveDataRegistration(0, tips);
        updateLiveDataRegistration(1, hasTips);
        tvMapTip.setText(tips != null ? tips.getValue() : null);
        // A missing model or an unset value unboxes to false, which hides the bar.
        tipRoot.setVisibility(safeUnbox(hasTips != null ? hasTips.getValue() : null) ? View.VISIBLE : View.GONE);
    }
}
