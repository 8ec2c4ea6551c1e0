/*
 * Keeps a running-record screen's six text views and its content container in step with a view
 * model, using a bitmask of dirty flags. Setting the view model or a change in any of four
 * observed string LiveData values sets a bit and asks for a rebind. executeBindings then takes and
 * clears the mask, re-reads only what the set bits cover, and writes just the affected views. The
 * view model supplies unit labels, four value LiveData objects indexed 0 to 3, and a goal whose
 * type picks the main value's text size and whether the main unit is shown.
 */
package sport.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapters.TextBindingAdapter;
import com.transsion.common.view.adapter.BindAdapter;
import com.transsion.module.sport.R;
import com.transsion.module.sport.data.GoalSettingEntity;
import com.transsion.module.sport.viewmodel.SportRunningRecordActivityViewModel;

public final class SportRunningRecordBindingImpl extends SportRunningRecordBinding  {

    public final TextView calorieView;
    public final TextView distanceView;
    public final TextView paceView;
    // Bits 0-3: value LiveData 0-3, bit 4: view model, bit 5: initial bind.
    public long dirtyFlags;

    public SportRunningRecordBindingImpl(View root, DataBindingComponent bindingComponent) {
        // The layout is scanned for 9 tagged views, giving an array in which index 0 is the root
        // container and indices 1 to 8 are text views.
        this(root, bindingComponent, mapBindings(bindingComponent, root, 9, null, null));
    }

    private SportRunningRecordBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // The parent receives the container and the five value-side text views, taken in the order
        // 5, 1, 2, 4, 3 from the scanned array.
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (TextView) bindings[5], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
        // Every bit is set here, but invalidateAll below overwrites the mask with only the
        // initial-bind bit.
        this.dirtyFlags = -1;
        this.contentLayout.setTag((Object) null);
        this.calorieValueView.setTag((Object) null);
        this.mainValueView.setTag((Object) null);
        this.mainUnitView.setTag((Object) null);
        this.distanceValueView.setTag((Object) null);
        this.paceValueView.setTag((Object) null);
        this.paceView = (TextView) bindings[6];
        this.paceView.setTag((Object) null);
        this.distanceView = (TextView) bindings[7];
        this.distanceView.setTag((Object) null);
        this.calorieView = (TextView) bindings[8];
        this.calorieView.setTag((Object) null);
        // Tagging the root lets the data binding library find this binding again from its view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial-bind bit after construction, counts as a pending
            // rebind.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any field bits already pending, which is harmless
            // because bit 5 is part of every mask executeBindings tests.
            this.dirtyFlags = 32;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot given to updateLiveDataRegistration. Slot 0 holds value
        // LiveData 2, slot 1 holds 1, slot 2 holds 0, and slot 3 holds 3. Unknown slots report no
        // change.
        switch (localFieldId) {
            case (int) 0L:
                return this.onChangeViewModelVal0Text((LiveData) object, fieldId);
            case (int) 1L:
                return this.onChangeViewModelVal1Text((LiveData) object, fieldId);
            case (int) 2L:
                return this.onChangeViewModelVal2Text((LiveData) object, fieldId);
            case (int) 3L:
                return this.onChangeViewModelVal3Text((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelVal0Text(LiveData<String> liveData, int fieldId) {
        boolean retVal = true;
        // Only field id 0, the LiveData value itself, marks the slot dirty. Any other id returns
        // false and requests no rebind.
        switch (fieldId) {
            case (int) 0L:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                break;
            default:
                return false;
        }
        return retVal;
    }

    private boolean onChangeViewModelVal1Text(LiveData<String> liveData, int fieldId) {
        boolean retVal = true;
        switch (fieldId) {
            case (int) 0L:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                break;
            default:
                return false;
        }
        return retVal;
    }

    private boolean onChangeViewModelVal2Text(LiveData<String> liveData, int fieldId) {
        boolean retVal = true;
        switch (fieldId) {
            case (int) 0L:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                break;
            default:
                return false;
        }
        return retVal;
    }

    private boolean onChangeViewModelVal3Text(LiveData<String> liveData, int fieldId) {
        boolean retVal = true;
        switch (fieldId) {
            case (int) 0L:
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                break;
            default:
                return false;
        }
        return retVal;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The mask is copied and cleared under the lock, so a change arriving while views are
        // written sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SportRunningRecordActivityViewModel viewModel = this.viewModel;
        String calorieValue = null;
        String mainUnitText;
        String calorieUnitText;
        int mainUnitVisibility;
        float mainValueTextSize;
        String distanceValue;
        String paceUnitText;
        String mainValue;
        String distanceUnitText;
        String paceValue;
        // 63 covers all six flag bits. Example: a pace value change leaves only bit 1 (mask 2)
        // set, so 48 & 2 skips the unit block, 50 & 2 re-reads LiveData 1, and only the pace value
        // view is rewritten.
        if ((63 & dirtyFlags) != 0) {
            // 48 is bits 4 and 5, so unit texts and the goal layout are recomputed only on a new
            // view model or a full invalidation.
            long viewModelDirty = dirtyFlags & 48;
            if (viewModelDirty != 0) {
                boolean goalTypePace;
                if (viewModel != null) {
                    mainUnitText = viewModel.getUnitText(0);
                    GoalSettingEntity goal = viewModel.getGoalLiveData().getValue();
                    // A missing goal counts as type 0, so the main unit stays visible and the
                    // larger text size is used.
                    goalTypePace = (goal != null ? goal.getType() : 0) == 1;
                    calorieUnitText = viewModel.getUnitText(3);
                    distanceUnitText = viewModel.getUnitText(2);
                    paceUnitText = viewModel.getUnitText(1);
                } else {
                    goalTypePace = false;
                    mainUnitText = null;
                    calorieUnitText = null;
                    distanceUnitText = null;
                    paceUnitText = null;
                }
                if (viewModelDirty != 0) {
                    dirtyFlags |= goalTypePace ? 512 : 256;
                }
                boolean goalTypeFinish = !goalTypePace;
                // Goal type 1 hides the main unit entirely and selects the smaller text size
                // below. Any other type shows the unit with the larger size.
                mainUnitVisibility = goalTypePace ? View.GONE : View.VISIBLE;
                if ((dirtyFlags & 48) != 0) {
                    dirtyFlags |= goalTypeFinish ? 128 : 64;
                }
                if (goalTypeFinish) {
                    mainValueTextSize = this.mainValueView.getResources().getDimension(R.dimen.text_size_288px);
                } else {
                    mainValueTextSize = this.mainValueView.getResources().getDimension(R.dimen.text_size_210px);
                }
            } else {
                // These defaults are never written to views, because the setters that use them run
                // under the same 48 mask.
                mainUnitVisibility = 0;
                mainUnitText = null;
                calorieUnitText = null;
                distanceUnitText = null;
                paceUnitText = null;
                mainValueTextSize = 0.0f;
            }
            // 49 is bit 0 plus bits 4 and 5. Re-registering slot 0 swaps observation to the view
            // model's current LiveData 2, and a null view model leaves slot 0 with no LiveData
            // observed.
            if ((dirtyFlags & 49) != 0) {
                LiveData valueLiveData = null;
                if (viewModel != null) {
                    valueLiveData = viewModel.getValueLiveData(2);
                }
                this.updateLiveDataRegistration(0, valueLiveData);
                // A null LiveData or an unset value yields null text for the distance value view.
                distanceValue = valueLiveData != null ? (String) valueLiveData.getValue() : null;
            } else {
                distanceValue = null;
            }
            if ((dirtyFlags & 50) != 0) {
                LiveData valueLiveData = null;
                if (viewModel != null) {
                    valueLiveData = viewModel.getValueLiveData(1);
                }
                this.updateLiveDataRegistration(1, valueLiveData);
                paceValue = valueLiveData != null ? (String) valueLiveData.getValue() : null;
            } else {
                paceValue = null;
            }
            if ((dirtyFlags & 52) != 0) {
                LiveData valueLiveData = null;
                if (viewModel != null) {
                    valueLiveData = viewModel.getValueLiveData(0);
                }
                this.updateLiveDataRegistration(2, valueLiveData);
                mainValue = valueLiveData != null ? (String) valueLiveData.getValue() : null;
            } else {
                mainValue = null;
            }
            if ((dirtyFlags & 56) != 0) {
                LiveData valueLiveData = null;
                if (viewModel != null) {
                    valueLiveData = viewModel.getValueLiveData(3);
                }
                this.updateLiveDataRegistration(3, valueLiveData);
                // Without a LiveData, calorieValue keeps its null initial value.
                if (valueLiveData != null) {
                    calorieValue = (String) valueLiveData.getValue();
                }
            }
        } else {
            mainUnitVisibility = 0;
            paceUnitText = null;
            distanceUnitText = null;
            mainUnitText = null;
            calorieValue = null;
            mainValue = null;
            distanceValue = null;
            paceValue = null;
            calorieUnitText = null;
            mainValueTextSize = 0.0f;
        }
        // The rounded background uses only resources and no binding variable, so it is applied
        // only on a full invalidation.
        if ((dirtyFlags & 32) != 0) {
            ConstraintLayout layout = this.contentLayout;
            int color333 = ViewDataBinding.getColorFromResource(layout, R.color.sport_color_FFF_333);
            BindAdapter.setRoundedBackground(this.contentLayout.getResources().getDimension(R.dimen.margin_78px), 0.0f, color333, layout);
        }
        if ((dirtyFlags & 48) != 0) {
            TextBindingAdapter.setText(this.paceView, paceUnitText);
            TextBindingAdapter.setText(this.distanceView, distanceUnitText);
            TextBindingAdapter.setText(this.calorieView, calorieUnitText);
            // Unit 0 is pixel units, matching getDimension, which already returns pixels.
            this.mainValueView.setTextSize(0, mainValueTextSize);
            TextBindingAdapter.setText(this.mainUnitView, mainUnitText);
            this.mainUnitView.setVisibility(mainUnitVisibility);
        }
        if ((56 & dirtyFlags) != 0) {
            TextBindingAdapter.setText(this.calorieValueView, calorieValue);
        }
        if ((52 & dirtyFlags) != 0) {
            TextBindingAdapter.setText(this.mainValueView, mainValue);
        }
        if ((49 & dirtyFlags) != 0) {
            TextBindingAdapter.setText(this.distanceValueView, distanceValue);
        }
        if ((dirtyFlags & 50) != 0) {
            TextBindingAdapter.setText(this.paceValueView, paceValue);
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        SportRunningRecordBindingImpl sportRunningRecordBindingImpl = this;
        boolean variableSet = true;
        // Only variable id 16 is accepted. Any other id returns false so the caller knows the
        // variable is not bound here.
        if (16 == variableId) {
            sportRunningRecordBindingImpl.setViewModel((SportRunningRecordActivityViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(SportRunningRecordActivityViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 makes the next executeBindings recompute every view, because each mask it
            // tests includes 16.
            this.dirtyFlags |= 16;
        }
        this.notifyPropertyChanged(16);
        // Notifying before the rebind lets observers of property 16 react to the new view model.
        // The rebind then runs later, not inside this call.
        this.requestRebind();
    }
}
