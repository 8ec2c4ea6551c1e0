/*
 * Fills a run-detail screen from two view models. SportRunDetailViewModel supplies calories,
 * distance, step count, pace and duration, and SportActivityShareViewModel supplies a sport type
 * and a pace shown in the speed row. Setters and LiveData callbacks only set bits in dirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits, registers the LiveData
 * it reads, derives texts, styles and visibilities, and writes only the views whose bit group
 * changed. The constructor's invalidateAll sets bit 0x800, which every group mask contains, so the
 * first pass writes every view.
 */
package sport.databinding;

import adapters.TextBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.transsion.common.global.Contants;
import com.transsion.common.view.adapter.BindAdapter;
import com.transsion.module.sport.R;
import com.transsion.module.sport.viewmodel.MapViewModel;
import com.transsion.module.sport.viewmodel.SportActivityShareViewModel;
import com.transsion.module.sport.viewmodel.SportRunDetailViewModel;

import java.util.Locale;

import static java.lang.String.format;

public final class RunDetailBinding extends SportDetailBinding  {

    /**
     * Assigns map_logo to slot 9 and tv_duration_text to slot 10. The other slots 0 to 8 come from
     * binding tags in the layout, which is why mapBindings is asked for 11 slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.map_logo, 9);
        sViewsWithIds.put(R.id.tv_duration_text, 10);
    }
    /**
     * Bits 0x1 to 0x80 mark the LiveData registered under local ids 0 to 7 (bit = 1 << id). Bit
     * 0x200 marks a new run-detail view model, 0x400 a new share view model and 0x800
     * invalidateAll. Higher bits are set only on executeBindings' local copy, to record which
     * branch was taken. The starting -1 is replaced by the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;
    /**
     * Text views from slots 6 and 8 that are not exposed by the superclass. Slot 6 carries the
     * pace title and slot 8 the speed-row title.
     */
    public final TextView mboundView6;
    public final TextView mboundView8;

    public RunDetailBinding(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    /**
     * Slot 0 is the ConstraintLayout root, and slot 9 the map logo. Slots 4, 1, 3, 5, 7 and 2
     * become the superclass text views in its parameter order.
     */
    private RunDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            );
        // Clears the binding tags that mapBindings used to locate each view, now that the views
        // are held in fields.
        this.root.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.distanceValue.setTag(null);
        this.paceValue.setTag(null);
        this.speedValue.setTag(null);
        this.durationValue.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids match the ones each setter passes to notifyPropertyChanged. An unknown id
        // returns false so the caller can try elsewhere.
        if (12 == variableId) {
            setMapViewModel((MapViewModel) variable);
        }
        else if (19 == variableId) {
            setRunDetailViewModel((SportRunDetailViewModel) variable);
        }
        else if (18 == variableId) {
            setShareViewModel((SportActivityShareViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setMapViewModel(MapViewModel MapViewModel) {
    }
    @Override
    public final void setShareViewModel(SportActivityShareViewModel ShareViewModel) {
        // Bit 0x400 is in the 0xc48, 0xc08 and 0xee8 masks, so a new share model refreshes the
        // speed row and its title on the next pass.
        this.mShareViewModel = ShareViewModel;
        synchronized(this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public final void setRunDetailViewModel(SportRunDetailViewModel RunDetailViewModel) {
        // Bit 0x200 is part of every run-detail mask (0xa03, 0xa20, 0xa04, 0xa10, 0xa80, 0xa00),
        // so a new model recomputes all of its fields and the pace/speed visibility.
        this.mRunDetailViewModel = RunDetailViewModel;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings passed to updateLiveDataRegistration. For
        // example, id 5 is the summary LiveData used as pace text, so its change lands in case 5
        // and sets bit 0x20.
        switch (localFieldId) {
        case 0 :
            return onChangeRunDetailViewModelDistanceStr((androidx.lifecycle.LiveData<String>) object, fieldId);
        case 1 :
            return onChangeRunDetailViewModelDistanceKm((LiveData) object, fieldId);
        case 2 :
            return onChangeRunDetailViewModelSpeedStr((androidx.lifecycle.LiveData<String>) object, fieldId);
        case 3 :
            return onChangeShareViewModelSportTypeLiveData((androidx.lifecycle.LiveData<Integer>) object, fieldId);
        case 4 :
            return onChangeRunDetailViewModelDuration((androidx.lifecycle.LiveData<String>) object, fieldId);
        case 5 :
            return onChangeRunDetailViewModelPaceLiveData((LiveData) object, fieldId);
        case 6 :
            return onChangeShareViewModelPace((androidx.lifecycle.LiveData<String>) object, fieldId);
        case 7 :
            return onChangeRunDetailViewModelCalorie((androidx.lifecycle.LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRunDetailViewModelDistanceStr(androidx.lifecycle.LiveData<String> RunDetailViewModelDistanceStr, int fieldId) {
        // A LiveData change is reported with fieldId 0. Returning true tells the framework a
        // rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRunDetailViewModelDistanceKm(LiveData RunDetailViewModelDistanceKm, int fieldId) {
        // Sets 0x2, which only affects the distance group 0xa03.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRunDetailViewModelSpeedStr(androidx.lifecycle.LiveData<String> RunDetailViewModelSpeedStr, int fieldId) {
        // Sets 0x4, which is read by the 0xa04 step-count write into distanceValue.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShareViewModelSportTypeLiveData(androidx.lifecycle.LiveData<Integer> ShareViewModelSportTypeLiveData, int fieldId) {
        // Sets 0x8, which drives both the speed-row title (0xc08) and its unit (0xc48).
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRunDetailViewModelDuration(androidx.lifecycle.LiveData<String> RunDetailViewModelDuration, int fieldId) {
        // Sets 0x10, the duration-only bit in mask 0xa10.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRunDetailViewModelPaceLiveData(LiveData RunDetailViewModelPaceLiveData, int fieldId) {
        // Sets 0x20, which refreshes the pace text and unit but not visibility, since 0xa00 stays
        // clear.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShareViewModelPace(androidx.lifecycle.LiveData<String> ShareViewModelPace, int fieldId) {
        // Sets 0x40, the share pace bit read by mask 0xc48.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRunDetailViewModelCalorie(androidx.lifecycle.LiveData<String> RunDetailViewModelCalorie, int fieldId) {
        // Sets 0x80, the calorie bit read by mask 0xa80.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags under the lock means changes arriving during this pass set
        // fresh bits and schedule another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SportRunDetailViewModel runDetailViewModel = mRunDetailViewModel;
        SportActivityShareViewModel shareViewModel = mShareViewModel;

        // 0xa03 covers distance text, distance km, a new run-detail model or a full invalidate.
        // The unit text and its style are computed only then, matching the mask on the distance
        // write.
        long distanceDirty = dirtyFlags & 0xa03L;
        String distanceUnit;
        int distanceUnitStyle;
        if (distanceDirty != 0L) {
            distanceUnitStyle = R.style.text_60_regular_999;
            // (Contants has no global flag; its value was never read here)
            // for these languages the unit is shown as the plain "km" text
            boolean plainKmUnit = kotlin.collections.ArraysKt.contains(Contants.US_FORMAT_LANGUAGES, Locale.getDefault().getLanguage());
            if (distanceDirty != 0L) {
                // Records the unit branch on the local copy only: 0x80000 for the plain unit,
                // 0x40000 for the resource string.
                dirtyFlags |= plainKmUnit ? 524288L : 262144L;
            }
            distanceUnit = plainKmUnit ? "km" : subtitleText.getResources().getString(R.string.sport_unit_km);
        } else {
            distanceUnitStyle = 0;
            distanceUnit = null;
        }

        int valueStyle;
        int unitStyle;
        // 0xee8 is the union of the calorie, pace and speed-row masks, so these shared value and
        // unit styles are always set whenever any of those three views is written.
        if ((0xee8L & dirtyFlags) != 0L) {
            valueStyle = R.style.text_60_din_medium_black;
            unitStyle = R.style.text_21_regular_999;
        } else {
            valueStyle = 0;
            unitStyle = 0;
        }

        boolean largeDistance;
        int paceVisibility;
        int speedVisibility;
        String calorieText;
        String paceTitle;
        String paceUnit;
        String paceText;
        String distanceText;
        String speedText;
        String durationText;
        // 0xab7 is the union of all run-detail sub-masks. When none of them is set, every derived
        // run-detail value keeps its null or zero default and no run-detail view is written.
        if ((0xab7L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0xa03L) != 0L) {
                androidx.lifecycle.LiveData<String> runDetailViewModelDistanceStr;
                androidx.lifecycle.LiveData runDetailViewModelDistanceKm;
                if (runDetailViewModel != null) {
                    runDetailViewModelDistanceStr = runDetailViewModel.getDistance();
                    runDetailViewModelDistanceKm = runDetailViewModel.getDistanceKm();
                } else {
                    runDetailViewModelDistanceKm = null;
                    runDetailViewModelDistanceStr = null;
                }
                // Re-registering each pass swaps the observer to the LiveData of the current
                // model. With a null model, null is passed and nothing is observed for that id.
                updateLiveDataRegistration(0, runDetailViewModelDistanceStr);
                updateLiveDataRegistration(1, runDetailViewModelDistanceKm);
                distanceText = runDetailViewModelDistanceStr != null ? runDetailViewModelDistanceStr.getValue() : null;
                Float distanceKmValue = runDetailViewModelDistanceKm != null ? (Float) runDetailViewModelDistanceKm.getValue() : null;
                // A missing value counts as 0. For example, 100.0 km gives large (because of >=),
                // while 99.9 or null gives small. The matching 0x20000 or 0x10000 marker picks the
                // value style further down.
                largeDistance = (distanceKmValue == null ? 0.0F : distanceKmValue.floatValue()) >= 100.0F;
                dirtyFlags |= largeDistance ? 0x20000L : 0x10000L;
            } else {
                largeDistance = false;
                distanceText = null;
            }

            // Needs the pace LiveData (0x20), a new model or a full invalidate. The sport type is
            // re-read here even when only the pace text changed.
            if ((dirtyFlags & 0xa20L) != 0L) {
                int sportType;
                androidx.lifecycle.LiveData paceLiveData;
                if (runDetailViewModel != null) {
                    sportType = runDetailViewModel.getMotionType();
                    paceLiveData = runDetailViewModel.getSummary();
                } else {
                    sportType = 0;
                    paceLiveData = null;
                }
                updateLiveDataRegistration(5, paceLiveData);
                // Motion type 2 selects the speed presentation (average speed title, km/h unit);
                // every other type, including the 0 used with a null model, selects pace.
                boolean isSpeedType = sportType == 2;
                if ((dirtyFlags & 0xa00L) != 0L) {
                    dirtyFlags |= isSpeedType ? 8192L : 4096L;
                }
                if ((dirtyFlags & 0xa20L) != 0L) {
                    dirtyFlags |= isSpeedType ? 33554432L : 16777216L;
                }
                paceText = paceLiveData != null ? (String) paceLiveData.getValue() : null;
                // Titles and visibility depend only on the model and sport type, so they are
                // recomputed only for 0xa00, not for a bare pace LiveData change.
                long viewModelDirty = dirtyFlags & 0xa00L;
                if (viewModelDirty != 0L) {
                    if (isSpeedType) {
                        paceTitle = mboundView6.getResources().getString(R.string.sport_avg_speed);
                    } else {
                        paceTitle = mboundView6.getResources().getString(R.string.sport_average_pace);
                    }
                } else {
                    paceTitle = null;
                }
                if (isSpeedType) {
                    // Unlike the title, the unit is rebuilt on every pass through this block. If
                    // sport_unit_km resolves to "km", the pace unit reads "(/km)".
                    paceUnit = format("(%s)", paceValue.getResources().getString(R.string.sport_km_h));
                } else {
                    paceUnit = format("(/%s)", paceValue.getResources().getString(R.string.sport_unit_km));
                }
                if (viewModelDirty != 0L) {
                    boolean sportTypeZero = sportType == 0;
                    if (sportTypeZero) {
                        dirtyFlags = dirtyFlags | 0x800000L | 134217728L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400000L | 67108864L;
                    }
                    // Type 0 hides the pace title and value (GONE) and shows the speed row. Any
                    // other type shows pace and makes the speed row INVISIBLE, so it keeps its
                    // space. The zero placeholders in the else branch are never applied, because
                    // the visibility writes test the same 0xa00 mask.
                    paceVisibility = sportTypeZero ? View.GONE : View.VISIBLE;
                    speedVisibility = sportTypeZero ? View.VISIBLE : View.INVISIBLE;
                } else {
                    speedVisibility = 0;
                    paceVisibility = 0;
                }
            } else {
                speedVisibility = 0;
                paceVisibility = 0;
                paceTitle = null;
                paceUnit = null;
                paceText = null;
            }

            if ((dirtyFlags & 0xa04L) != 0L) {
                // The step-count LiveData is registered as local id 2, and its text is later
                // written into distanceValue.
                androidx.lifecycle.LiveData<String> runDetailViewModelSpeedStr = runDetailViewModel != null ? runDetailViewModel.getStepCount() : null;
                updateLiveDataRegistration(2, runDetailViewModelSpeedStr);
                speedText = runDetailViewModelSpeedStr != null ? runDetailViewModelSpeedStr.getValue() : null;
            } else {
                speedText = null;
            }

            if ((dirtyFlags & 0xa10L) != 0L) {
                // Duration is registered as id 4 and written only when 0xa10 is set.
                androidx.lifecycle.LiveData<String> runDetailViewModelDuration = runDetailViewModel != null ? runDetailViewModel.getDuration() : null;
                updateLiveDataRegistration(4, runDetailViewModelDuration);
                durationText = runDetailViewModelDuration != null ? runDetailViewModelDuration.getValue() : null;
            } else {
                durationText = null;
            }

            if ((dirtyFlags & 0xa80L) != 0L) {
                // Calories are registered as id 7 and shown in titleText together with a calories
                // unit string.
                androidx.lifecycle.LiveData<String> runDetailViewModelCalorie = runDetailViewModel != null ? runDetailViewModel.getCalories() : null;
                updateLiveDataRegistration(7, runDetailViewModelCalorie);
                calorieText = runDetailViewModelCalorie != null ? runDetailViewModelCalorie.getValue() : null;
            } else {
                calorieText = null;
            }
        } else {
            // Defaults for a pass where only the share model or its LiveData changed. None of
            // these reach a view, because each run-detail write is guarded by its own mask.
            paceTitle = null;
            durationText = null;
            speedVisibility = 0;
            largeDistance = false;
            speedText = null;
            paceText = null;
            paceVisibility = 0;
            calorieText = null;
            distanceText = null;
            paceUnit = null;
        }

        String shareTitle;
        String shareSpeedText;
        String shareUnit;
        // 0xc48 covers the share sport type, share pace, a new share model or a full invalidate.
        // Both share LiveData are re-registered as ids 3 and 6.
        if ((dirtyFlags & 0xc48L) != 0L) {
            androidx.lifecycle.LiveData<Integer> shareViewModelSportTypeLiveData;
            androidx.lifecycle.LiveData<String> shareViewModelPace;
            if (shareViewModel != null) {
                shareViewModelSportTypeLiveData = shareViewModel.getSportType();
                shareViewModelPace = shareViewModel.getPace();
            } else {
                shareViewModelPace = null;
                shareViewModelSportTypeLiveData = null;
            }
            updateLiveDataRegistration(3, shareViewModelSportTypeLiveData);
            updateLiveDataRegistration(6, shareViewModelPace);
            Integer sportTypeValue = shareViewModelSportTypeLiveData != null ? shareViewModelSportTypeLiveData.getValue() : null;
            shareSpeedText = shareViewModelPace != null ? shareViewModelPace.getValue() : null;
            // safeUnbox turns a null sport type into 0, so a missing value is treated as not
            // speed.
            boolean shareIsSpeedType = ViewDataBinding.safeUnbox(sportTypeValue) == 2;
            if ((dirtyFlags & 0xc08L) != 0L) {
                dirtyFlags |= shareIsSpeedType ? 32768L : 16384L;
            }
            if ((dirtyFlags & 0xc48L) != 0L) {
                dirtyFlags |= shareIsSpeedType ? 2097152L : 1048576L;
            }
            if ((dirtyFlags & 0xc08L) != 0L) {
                // Only the sport type, model or invalidate bits (0xc08) change the speed-row
                // title, not a bare pace update.
                shareTitle = mboundView8.getResources().getString(shareIsSpeedType ? R.string.common_avg_speed : R.string.common_avg_pace);
            } else {
                shareTitle = null;
            }
            // For speed types, the unit is the common km/h string; otherwise it is a single space,
            // so the value is shown with a blank unit.
            shareUnit = shareIsSpeedType ? speedValue.getResources().getString(R.string.common_km_h) : " ";
        } else {
            shareTitle = null;
            shareUnit = null;
            shareSpeedText = null;
        }

        // Only the two markers set in the distance block can be present. For example, 150 km sets
        // 0x20000 and yields text_111_black, while 42 km sets 0x10000 and yields text_141_black.
        // Without 0xa03 the style is forced to 0, but then no distance write happens.
        int distanceValueStyle = (dirtyFlags & 0x20000L) != 0L ? R.style.text_111_black : 0;
        int smallDistanceValueStyle = (dirtyFlags & 0x10000L) != 0L ? R.style.text_141_black : 0;
        long distanceBindDirty = dirtyFlags & 0xa03L;
        if (distanceBindDirty != 0L) {
            if (!largeDistance) {
                distanceValueStyle = smallDistanceValueStyle;
            }
        } else {
            distanceValueStyle = 0;
        }

        // Only 0xa00 (new model or invalidate) changes the pace/speed titles and visibility,
        // keeping the speed views and pace views consistent with the same sport type.
        if ((dirtyFlags & 0xa00L) != 0L) {
            TextBindingAdapter.setText(mboundView6, paceTitle);
            mboundView6.setVisibility(paceVisibility);
            mboundView8.setVisibility(speedVisibility);
            paceValue.setVisibility(paceVisibility);
            speedValue.setVisibility(speedVisibility);
        }
        // The speed-row title is written whenever the share sport type or share model changes.
        if ((dirtyFlags & 0xc08L) != 0L) {
            TextBindingAdapter.setText(mboundView8, shareTitle);
        }
        if ((dirtyFlags & 0xa80L) != 0L) {
            TextView view = titleText;
            // The calorie value, its unit resource and the shared styles go to BindAdapter
            // together. The trailing 0 is passed unchanged to every styled-text call here.
            BindAdapter.setStyledText(view, calorieText, view.getResources().getString(R.string.sport_calories_unit),
                    valueStyle, unitStyle, 0);
        }
        if (distanceBindDirty != 0L) {
            // The distance value uses the size chosen above, while its unit uses the
            // text_60_regular_999 style picked with it.
            BindAdapter.setStyledText(subtitleText, distanceText, distanceUnit, distanceValueStyle, distanceUnitStyle, 0);
        }
        if ((dirtyFlags & 0xa04L) != 0L) {
            TextBindingAdapter.setText(distanceValue, speedText);
        }
        if ((dirtyFlags & 0xa20L) != 0L) {
            // The pace value and the unit chosen by sport type share the value and unit styles
            // computed under 0xee8.
            BindAdapter.setStyledText(paceValue, paceText, paceUnit, valueStyle, unitStyle, 0);
        }
        if ((dirtyFlags & 0xc48L) != 0L) {
            // speedValue shows the share model's pace text, with the km/h or blank unit chosen
            // from the share sport type.
            BindAdapter.setStyledText(speedValue, shareSpeedText, shareUnit, valueStyle, unitStyle, 0);
        }
        if ((dirtyFlags & 0xa10L) != 0L) {
            TextBindingAdapter.setText(durationValue, durationText);
        }
    }
}
