/*
 * Pushes LiveData values from three view models into the share layout, recomputing only the parts
 * that changed. Each setter stores its model, sets a dirty bit and requests a rebind. Each
 * observed LiveData is registered under a local id whose change callback sets bit 1 << id, so
 * avatar on id 5 sets 0x20. executeBindings snapshots the bits and reads a model only for groups
 * whose mask meets the snapshot. It then derives texts, styles and visibilities and writes them
 * under the same masks. Bit 0x8000, set by invalidateAll, is part of every mask that gates a model
 * read or a view write.
 */
package sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.transsion.common.global.Contants;
import com.transsion.module.sport.R;
import com.transsion.module.sport.utils.SportResUtil;
import com.transsion.common.view.adapter.BindAdapter;
import com.transsion.module.sport.view.widget.MapView;
import com.transsion.module.sport.viewmodel.MapViewModel;
import com.transsion.module.sport.viewmodel.SportActivityShareViewModel;
import com.transsion.module.sport.viewmodel.SportRunDetailViewModel;
import com.transsion.module.sport.viewmodel.UserInfoViewModel;

import java.util.Locale;

public final class SportShareBindingImpl extends SportShareBinding {
    /**
     * Maps the ids of eight views to slots 15 through 22 of the bindings array that the private
     * constructor reads.
     */
    public static final SparseIntArray viewIdMap;
    /**
     * Bits 0x1 through 0x400 follow LiveData ids 0 through 10. Bits 0x800, 0x2000 and 0x4000
     * follow the three setters, and 0x8000 means rebind everything. The all-ones start value is
     * replaced by invalidateAll in the constructor.
     */
    public long dirtyFlags = -1;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.card, 15);
        viewIdMap.put(R.id.mapview, 16);
        viewIdMap.put(R.id.fl_share, 17);
        viewIdMap.put(R.id.bg_map, 18);
        viewIdMap.put(R.id.card_data, 19);
        viewIdMap.put(R.id.map_logo, 20);
        viewIdMap.put(R.id.tv_sport_time_text, 21);
        viewIdMap.put(R.id.btn_share, 22);

    }


    /**
     * Views bound only by this class, read from slots 13, 2, 7 and 9 after the base constructor
     * has stored the other views.
     */
    public final TextView paceLabel;
    public final ImageView speedIcon2;
    public final TextView avgSpeedLabel;
    public final TextView avgSpeedValue;


    public SportShareBindingImpl(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // Twenty-three slots cover every index the private constructor reads, the highest being
        // 22.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 23,
                null, viewIdMap));
    }

    private SportShareBindingImpl(View root, androidx.databinding.DataBindingComponent bindingComponent, Object[] bindings) {
        // The slot-to-parameter order must match viewIdMap and the layout; a mismatched slot
        // either throws ClassCastException or hands the wrong view to a field.
        super(bindingComponent, root, (ImageView) bindings[18], (CardView) bindings[22],
                (FrameLayout) bindings[15], (ConstraintLayout) bindings[19], (FrameLayout) bindings[17],
                (ImageView) bindings[10], (ImageView) bindings[12], (TextView) bindings[3],
                (ImageView) bindings[14], (ImageView) bindings[20], (MapView) bindings[16],
                (TextView) bindings[5], (TextView) bindings[1], (TextView) bindings[4],
                (TextView) bindings[11], (TextView) bindings[6], (TextView) bindings[8]);
        this.caloriesLabel.setTag(null);
        this.distanceIcon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.paceLabel = (TextView) bindings[13];
        this.paceLabel.setTag(null);
        this.speedIcon2 = (ImageView) bindings[2];
        this.speedIcon2.setTag(null);
        this.avgSpeedLabel = (TextView) bindings[7];
        this.avgSpeedLabel.setTag(null);
        this.avgSpeedValue = (TextView) bindings[9];
        this.avgSpeedValue.setTag(null);
        this.speedIcon.setTag(null);
        this.paceIcon.setTag(null);
        this.distanceValue.setTag(null);
        this.caloriesValue.setTag(null);
        this.durationLabel.setTag(null);
        this.shareTitle.setTag(null);
        this.avgPaceValue.setTag(null);
        this.avgSpeedUnit.setTag(null);
        // Tagging the root with this binding lets the data binding library look the binding up
        // again from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Must follow every field assignment, because the rebind it requests writes to all of the
        // view fields.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing into them. 0x8000 alone satisfies every
                // group mask in executeBindings, so no earlier bit is needed.
                dirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a LiveData change arriving during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Models are read once into locals so the whole pass uses the same instances even if a
        // setter runs meanwhile.
        UserInfoViewModel userInfoViewModel = mUserInfoViewModel;
        SportActivityShareViewModel runDetailViewModel = mRunDetailViewModel;
        SportRunDetailViewModel runDetailViewModeldata = mRunDetailViewModeldata;
        String userInfoViewModelAvatarGetValue;
        String userInfoViewModelNicknameGetValue;
        // 0x8860 covers invalidate, the user info setter, avatar and nickname. With no user model,
        // both strings stay null.
        if ((dirtyFlags & 0x8860L) != 0) {
            if ((dirtyFlags & 0x8820L) != 0) {
                androidx.lifecycle.LiveData<String> userInfoViewModelAvatar;
                if (userInfoViewModel != null) {
                    userInfoViewModelAvatar = userInfoViewModel.getAvatar();
                } else {
                    userInfoViewModelAvatar = null;
                }
                // Registering under id 5 makes a later avatar change arrive in onFieldChange with
                // id 5, which sets 0x20 and re-enters this branch.
                updateLiveDataRegistration(5, userInfoViewModelAvatar);
                if (userInfoViewModelAvatar != null) {
                    userInfoViewModelAvatarGetValue = userInfoViewModelAvatar.getValue();
                } else {
                    userInfoViewModelAvatarGetValue = null;
                }
            } else {
                userInfoViewModelAvatarGetValue = null;
            }
            if ((dirtyFlags & 0x8840L) != 0) {
                androidx.lifecycle.LiveData<String> userInfoViewModelNickname;
                if (userInfoViewModel != null) {
                    userInfoViewModelNickname = userInfoViewModel.getNickname();
                } else {
                    userInfoViewModelNickname = null;
                }
                // Id 6 pairs with bit 0x40, which the nickname write checks through 0x8840.
                updateLiveDataRegistration(6, userInfoViewModelNickname);
                if (userInfoViewModelNickname != null) {
                    userInfoViewModelNicknameGetValue = userInfoViewModelNickname.getValue();
                } else {
                    userInfoViewModelNicknameGetValue = null;
                }
            } else {
                userInfoViewModelNicknameGetValue = null;
            }
        } else {
            userInfoViewModelNicknameGetValue = null;
            userInfoViewModelAvatarGetValue = null;
        }
        int valueStyle;
        int unitStyle;
        // 0xe388 contains calories (0x8), sport type (0x80), summary (0x100), pace (0x200) and
        // both run model setters. Every styled write that uses these two styles is gated by a
        // subset of that mask, so the 0 defaults never reach those writes.
        if ((dirtyFlags & 0xe388L) != 0) {
            valueStyle = R.style.text_60_din_medium_black;
            unitStyle = R.style.text_21_regular_999;
        } else {
            valueStyle = 0;
            unitStyle = 0;
        }
        // Each null or 0 assigned in this group occurs only when the mask guarding that value's
        // view write is clear, so none of these defaults reaches a view.
        String avgValue;
        int distanceUnitVisibility;
        String paceUnit;
        String runDetailViewModelPaceGetValue;
        // 0xa680 groups the share model setter (0x2000) with sport type, pace and the distance
        // unit flag, all read from mRunDetailViewModel.
        if ((dirtyFlags & 0xa680L) != 0) {
            if ((dirtyFlags & 0xa280L) != 0) {
                androidx.lifecycle.LiveData<Integer> runDetailViewModelSportType;
                androidx.lifecycle.LiveData<String> runDetailViewModelPace;
                if (runDetailViewModel != null) {
                    runDetailViewModelSportType = runDetailViewModel.getSportType();
                    runDetailViewModelPace = runDetailViewModel.getPace();
                } else {
                    runDetailViewModelSportType = null;
                    runDetailViewModelPace = null;
                }
                // Sport type and pace are always observed together, under ids 7 and 9, so a change
                // to either one re-reads both.
                updateLiveDataRegistration(7, runDetailViewModelSportType);
                updateLiveDataRegistration(9, runDetailViewModelPace);
                // A missing model or an unset value unboxes to 0. The sport type then counts as
                // not 2, and the pace-style strings are chosen.
                Integer sportType = runDetailViewModelSportType != null ? runDetailViewModelSportType.getValue() : null;
                if (runDetailViewModelPace != null) {
                    runDetailViewModelPaceGetValue = runDetailViewModelPace.getValue();
                } else {
                    runDetailViewModelPaceGetValue = null;
                }
                // Example: sport type 2 picks the common_avg_speed label and the common_km_h unit.
                // Any other value picks common_avg_pace and a single space as the unit.
                boolean isSportType2 = ViewDataBinding.safeUnbox(sportType) == 2;
                if ((dirtyFlags & 0xa080L) != 0) {
                    dirtyFlags |= isSportType2 ? 2097152L : 1048576L;
                }
                if ((dirtyFlags & 0xa280L) != 0) {
                    dirtyFlags |= isSportType2 ? 134217728L : 67108864L;
                }
                avgValue = (dirtyFlags & 0xa080L) != 0
                        ? this.avgSpeedValue.getResources().getString(isSportType2 ? R.string.common_avg_speed : R.string.common_avg_pace)
                        : null;
                if (isSportType2) {
                    paceUnit = this.avgSpeedUnit.getResources().getString(R.string.common_km_h);
                } else {
                    paceUnit = " ";
                }
            } else {
                paceUnit = null;
                runDetailViewModelPaceGetValue = null;
                avgValue = null;
            }
            // The unit flag is re-read only on invalidate, on setting the share model, or when the
            // flag itself changes (0x400).
            long distanceUnitFlagDirtyFlags = dirtyFlags & 0xa400L;
            if (distanceUnitFlagDirtyFlags != 0) {
                androidx.lifecycle.LiveData<Boolean> runDetailViewModelDistanceUnitFlag;
                if (runDetailViewModel != null) {
                    runDetailViewModelDistanceUnitFlag = runDetailViewModel.getDistanceUnitFlag();
                } else {
                    runDetailViewModelDistanceUnitFlag = null;
                }
                updateLiveDataRegistration(10, runDetailViewModelDistanceUnitFlag);
                // A null flag unboxes to false, which hides the three unit views with GONE (8);
                // true shows them with VISIBLE (0).
                boolean distanceUnitFlag = ViewDataBinding.safeUnbox(runDetailViewModelDistanceUnitFlag != null ? runDetailViewModelDistanceUnitFlag.getValue() : null);
                if (distanceUnitFlagDirtyFlags != 0) {
                    dirtyFlags |= distanceUnitFlag ? 8589934592L : 4294967296L;
                }
                if (!distanceUnitFlag) {
                    distanceUnitVisibility = 8;
                } else {
                    distanceUnitVisibility = 0;
                }
            } else {
                // This 0 is never applied, because the visibility write at the end of the pass is
                // gated by the same 0xa400 mask.
                distanceUnitVisibility = 0;
            }
        } else {
            distanceUnitVisibility = 0;
            paceUnit = null;
            runDetailViewModelPaceGetValue = null;
            avgValue = null;
        }
        // Uses the run detail model's distance bits (0x2 and 0x10) plus 0x4000 and 0x8000, because
        // the unit is needed only when the distance text is restyled.
        long distanceUnitDirtyFlags = dirtyFlags & 0xc012L;
        String distanceUnit;
        int distanceUnitStyle;
        if (distanceUnitDirtyFlags != 0) {
            Object flag = Contants.INSTANCE;
            // The unit depends on the default locale's language. A language listed in
            // US_FORMAT_LANGUAGES gets the literal "km", and any other gets the sport_unit_km
            // resource. A locale change therefore shows only after a rebind.
            boolean matchesLanguage = kotlin.collections.ArraysKt.contains(Contants.US_FORMAT_LANGUAGES, Locale.getDefault().getLanguage());
            distanceUnitStyle = R.style.text_51_regular_999;
            if (distanceUnitDirtyFlags != 0) {
                dirtyFlags |= matchesLanguage ? 33554432L : 16777216L;
            }
            distanceUnit = matchesLanguage ? "km" : this.distanceValue.getResources().getString(R.string.sport_unit_km);
        } else {
            distanceUnit = null;
            distanceUnitStyle = 0;
        }
        String runDetailViewModeldataDurationDataGetValue;
        String runDetailViewModeldataCaloriesLabelDataGetValue;
        int motionType0Visibility;
        String avgLabel;
        int otherTypeVisibility;
        String speedUnit;
        boolean isLongDistance;
        int valueIconResId;
        String runDetailViewModeldataCaloriesDataGetValue;
        String runDetailViewModeldataDistanceTextDataGetValue;
        String runDetailViewModeldataAvgPaceDataGetValue;
        // Leaving early skips the defaults assigned at the end of the block.
        runDetailBlock: {
            // 0xc11f joins the run detail model's LiveData bits (0x1, 0x2, 0x4, 0x8, 0x10 and
            // 0x100) with its setter and invalidate bits; every value in this block comes from
            // mRunDetailViewModeldata.
            if ((dirtyFlags & 0xc11fL) != 0) {
                if ((dirtyFlags & 0xc001L) != 0) {
                    androidx.lifecycle.LiveData<String> runDetailViewModeldataDurationData;
                    if (runDetailViewModeldata != null) {
                        runDetailViewModeldataDurationData = runDetailViewModeldata.getDuration();
                    } else {
                        runDetailViewModeldataDurationData = null;
                    }
                    // Observed under id 0; a duration change sets 0x1, which leads only to a
                    // rewrite of durationLabel.
                    updateLiveDataRegistration(0, runDetailViewModeldataDurationData);
                    if (runDetailViewModeldataDurationData != null) {
                        runDetailViewModeldataDurationDataGetValue = runDetailViewModeldataDurationData.getValue();
                    } else {
                        runDetailViewModeldataDurationDataGetValue = null;
                    }
                } else {
                    runDetailViewModeldataDurationDataGetValue = null;
                }
                long distanceDirtyFlags = dirtyFlags & 0xc012L;
                if (distanceDirtyFlags != 0) {
                    LiveData runDetailViewModeldataDistanceData;
                    androidx.lifecycle.LiveData<String> runDetailViewModeldataDistanceTextData;
                    if (runDetailViewModeldata != null) {
                        // getDistanceKm feeds only the long-distance test, while getDistance
                        // supplies the displayed text; both are observed, under ids 1 and 4.
                        runDetailViewModeldataDistanceData = runDetailViewModeldata.getDistanceKm();
                        runDetailViewModeldataDistanceTextData = runDetailViewModeldata.getDistance();
                    } else {
                        runDetailViewModeldataDistanceTextData = null;
                        runDetailViewModeldataDistanceData = null;
                    }
                    updateLiveDataRegistration(1, runDetailViewModeldataDistanceData);
                    updateLiveDataRegistration(4, runDetailViewModeldataDistanceTextData);
                    Float runDetailViewModeldataDistanceDataGetValue;
                    if (runDetailViewModeldataDistanceData != null) {
                        runDetailViewModeldataDistanceDataGetValue = (Float) runDetailViewModeldataDistanceData.getValue();
                    } else {
                        runDetailViewModeldataDistanceDataGetValue = null;
                    }
                    if (runDetailViewModeldataDistanceTextData != null) {
                        runDetailViewModeldataDistanceTextDataGetValue = runDetailViewModeldataDistanceTextData.getValue();
                    } else {
                        runDetailViewModeldataDistanceTextDataGetValue = null;
                    }
                    // Example: 120 km gives true and sets 0x800000, which selects text_111_black.
                    // 42.2 km, or a missing value read as 0, gives false and sets 0x400000, which
                    // selects text_141_black.
                    isLongDistance = (runDetailViewModeldataDistanceDataGetValue == null ? 0.0f : runDetailViewModeldataDistanceDataGetValue.floatValue()) >= 100.0f;
                    if (distanceDirtyFlags != 0) {
                        if (isLongDistance) {
                                dirtyFlags |= 0x800000L;
                        } else {
                                dirtyFlags |= 0x400000L;
                        }
                    }
                } else {
                    runDetailViewModeldataDistanceTextDataGetValue = null;
                    isLongDistance = false;
                }
                if ((dirtyFlags & 0xc004L) != 0) {
                    androidx.lifecycle.LiveData<String> runDetailViewModeldataCaloriesLabelData;
                    if (runDetailViewModeldata != null) {
                        runDetailViewModeldataCaloriesLabelData = runDetailViewModeldata.getStartTime();
                    } else {
                        runDetailViewModeldataCaloriesLabelData = null;
                    }
                    // Observed under id 2 (bit 0x4). The start time read here is what ends up in
                    // caloriesLabel at the end of the pass.
                    updateLiveDataRegistration(2, runDetailViewModeldataCaloriesLabelData);
                    if (runDetailViewModeldataCaloriesLabelData != null) {
                        runDetailViewModeldataCaloriesLabelDataGetValue = runDetailViewModeldataCaloriesLabelData.getValue();
                    } else {
                        runDetailViewModeldataCaloriesLabelDataGetValue = null;
                    }
                } else {
                    runDetailViewModeldataCaloriesLabelDataGetValue = null;
                }
                long motionTypeDirtyFlags = dirtyFlags & 0xc000L;
                if (motionTypeDirtyFlags != 0) {
                    // The motion type comes from a plain getter, not LiveData, so a change to it
                    // shows only after a rebind driven by 0x4000 or 0x8000. With no model, the
                    // icon for type 0 is used.
                    valueIconResId = SportResUtil.INSTANCE.getSportIcon(runDetailViewModeldata != null ? runDetailViewModeldata.getMotionType() : 0);
                } else {
                    valueIconResId = 0;
                }
                if ((dirtyFlags & 0xc008L) != 0) {
                    androidx.lifecycle.LiveData<String> runDetailViewModeldataCaloriesData;
                    if (runDetailViewModeldata != null) {
                        runDetailViewModeldataCaloriesData = runDetailViewModeldata.getCalories();
                    } else {
                        runDetailViewModeldataCaloriesData = null;
                    }
                    // Observed under id 3; a calories change also re-selects valueStyle and
                    // unitStyle, because 0x8 is part of 0xe388.
                    updateLiveDataRegistration(3, runDetailViewModeldataCaloriesData);
                    if (runDetailViewModeldataCaloriesData != null) {
                        runDetailViewModeldataCaloriesDataGetValue = runDetailViewModeldataCaloriesData.getValue();
                    } else {
                        runDetailViewModeldataCaloriesDataGetValue = null;
                    }
                } else {
                    runDetailViewModeldataCaloriesDataGetValue = null;
                }
                // Entered whenever any 0xc000 bit is set, so the average label and the motion-type
                // visibilities are computed before the 0xc000 writes use them.
                if ((dirtyFlags & 0xc100L) != 0) {
                    int runDetailViewModeldataMotionType;
                    LiveData runDetailViewModeldataAvgPaceData;
                    if (runDetailViewModeldata != null) {
                        runDetailViewModeldataMotionType = runDetailViewModeldata.getMotionType();
                        runDetailViewModeldataAvgPaceData = runDetailViewModeldata.getSummary();
                    } else {
                        runDetailViewModeldataMotionType = 0;
                        runDetailViewModeldataAvgPaceData = null;
                    }
                    // The summary is observed under id 8, and its value is cast to String when
                    // read.
                    updateLiveDataRegistration(8, runDetailViewModeldataAvgPaceData);
                    if (motionTypeDirtyFlags != 0) {
                        // Example: motion type 0 shows avgSpeedValue and avgSpeedUnit (0) and
                        // hides avgSpeedLabel and avgPaceValue (8); any other type does the
                        // reverse.
                        boolean isMotionType0 = runDetailViewModeldataMotionType == 0;
                        if (motionTypeDirtyFlags != 0) {
                            if (isMotionType0) {
                                dirtyFlags = dirtyFlags | 0x20000L | 2147483648L;
                            } else {
                                dirtyFlags = dirtyFlags | 0x10000L | 1073741824L;
                            }
                        }
                        motionType0Visibility = isMotionType0 ? 0 : 8;
                        otherTypeVisibility = isMotionType0 ? 8 : 0;
                    } else {
                        motionType0Visibility = 0;
                        otherTypeVisibility = 0;
                    }
                    // Motion type 2 gets the sport_km_h unit and the sport_avg_speed label; any
                    // other type gets an empty unit and sport_average_pace.
                    boolean isMotionType2 = runDetailViewModeldataMotionType == 2;
                    if ((dirtyFlags & 0xc100L) != 0) {
                        dirtyFlags |= isMotionType2 ? 524288L : 262144L;
                    }
                    if ((dirtyFlags & 0xc000L) != 0) {
                        dirtyFlags |= isMotionType2 ? 536870912L : 268435456L;
                    }
                    runDetailViewModeldataAvgPaceDataGetValue = runDetailViewModeldataAvgPaceData != null ? (String) runDetailViewModeldataAvgPaceData.getValue() : null;
                    speedUnit = isMotionType2 ? this.avgPaceValue.getResources().getString(R.string.sport_km_h) : "";
                    if ((dirtyFlags & 0xc000L) != 0) {
                        if (isMotionType2) {
                            avgLabel = this.avgSpeedLabel.getResources().getString(R.string.sport_avg_speed);
                        } else {
                            avgLabel = this.avgSpeedLabel.getResources().getString(R.string.sport_average_pace);
                        }
                    } else {
                        avgLabel = null;
                    }
                    break runDetailBlock;
                }
            } else {
                runDetailViewModeldataDistanceTextDataGetValue = null;
                isLongDistance = false;
                runDetailViewModeldataDurationDataGetValue = null;
                runDetailViewModeldataCaloriesLabelDataGetValue = null;
                runDetailViewModeldataCaloriesDataGetValue = null;
                valueIconResId = 0;
            }
            // Reached whenever the summary branch did not run, including when only other run
            // detail bits changed. These defaults never reach a view, because each write that
            // reads them needs a 0xc100 or 0xc000 bit, and reaching this line means none is set.
            avgLabel = null;
            motionType0Visibility = 0;
            speedUnit = null;
            runDetailViewModeldataAvgPaceDataGetValue = null;
            otherTypeVisibility = 0;
        }
        // Reads the branch bits set in the distance step above. Both styles are 0 when distance
        // was not recomputed in this pass.
        int longDistanceStyle = (dirtyFlags & 0x800000L) != 0 ? R.style.text_111_black : 0;
        int shortDistanceStyle = (dirtyFlags & 0x400000L) != 0 ? R.style.text_141_black : 0;
        long distanceStyleDirtyFlags = dirtyFlags & 0xc012L;
        // Zero when no distance bit is set, and in that case the styled distance write below is
        // skipped too.
        int distanceValueStyle = distanceStyleDirtyFlags != 0 ? (!isLongDistance ? shortDistanceStyle : longDistanceStyle) : 0;
        if ((dirtyFlags & 0x8820L) != 0) {
            // The avatar URL goes to speedIcon through the shared image adapter, and is passed as
            // is, possibly null, when no user model is set.
            BindAdapter.setImageUrl(this.speedIcon, userInfoViewModelAvatarGetValue);
        }
        if ((dirtyFlags & 0xa400L) != 0) {
            this.paceIcon.setVisibility(distanceUnitVisibility);
            this.distanceIcon.setVisibility(distanceUnitVisibility);
            this.paceLabel.setVisibility(distanceUnitVisibility);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            adapters.TextBindingAdapter.setText(this.caloriesLabel, runDetailViewModeldataCaloriesLabelDataGetValue);
        }
        if ((dirtyFlags & 0xc000L) != 0) {
            // The icon, the label and all four visibilities are applied under one mask, so the
            // layout for motion type 0 and the layout for other types are switched together.
            this.speedIcon2.setImageResource(valueIconResId);
            adapters.TextBindingAdapter.setText(this.avgSpeedLabel, avgLabel);
            this.avgSpeedLabel.setVisibility(otherTypeVisibility);
            this.avgSpeedValue.setVisibility(motionType0Visibility);
            this.avgPaceValue.setVisibility(otherTypeVisibility);
            this.avgSpeedUnit.setVisibility(motionType0Visibility);
        }
        if ((dirtyFlags & 0xa080L) != 0) {
            adapters.TextBindingAdapter.setText(this.avgSpeedValue, avgValue);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            TextView caloriesValue = this.caloriesValue;
            // Calories get the sport_calories_unit suffix, using the same value and unit styles as
            // the average values.
            com.transsion.common.view.adapter.BindAdapter.setStyledText(caloriesValue, runDetailViewModeldataCaloriesDataGetValue,
                    caloriesValue.getResources().getString(R.string.sport_calories_unit), valueStyle, unitStyle, 3);
        }
        if ((dirtyFlags & 0xc010L) != 0) {
            adapters.TextBindingAdapter.setText(this.distanceValue, runDetailViewModeldataDistanceTextDataGetValue);
        }
        // Runs when either the distance text (0x10) or the numeric distance (0x2) changes, since
        // the numeric value decides the style even when the text is unchanged.
        if (distanceStyleDirtyFlags != 0) {
            com.transsion.common.view.adapter.BindAdapter.setStyledText(this.distanceValue, runDetailViewModeldataDistanceTextDataGetValue,
                    distanceUnit, distanceValueStyle, distanceUnitStyle, 0);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            adapters.TextBindingAdapter.setText(this.durationLabel, runDetailViewModeldataDurationDataGetValue);
        }
        if ((dirtyFlags & 0x8840L) != 0) {
            adapters.TextBindingAdapter.setText(this.shareTitle, userInfoViewModelNicknameGetValue);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            adapters.TextBindingAdapter.setText(this.avgPaceValue, runDetailViewModeldataAvgPaceDataGetValue);
            com.transsion.common.view.adapter.BindAdapter.setStyledText(this.avgPaceValue, runDetailViewModeldataAvgPaceDataGetValue,
                    speedUnit, valueStyle, unitStyle, 3);
        }
        if ((dirtyFlags & 0xa280L) != 0) {
            // avgSpeedUnit shows the share model's pace string, followed by the km/h unit for
            // sport type 2 or by a single space otherwise.
            com.transsion.common.view.adapter.BindAdapter.setStyledText(this.avgSpeedUnit, runDetailViewModelPaceGetValue,
                    paceUnit, valueStyle, unitStyle, 0);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, because the constructor's invalidateAll
            // leaves 0x8000 set.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object _u, int fieldId) {
        // Ids match the updateLiveDataRegistration calls in executeBindings. Any other id reports
        // no change, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeRunDetailViewModeldataDurationData((androidx.lifecycle.LiveData<String>) _u, fieldId);
            case 1 :
                return onChangeRunDetailViewModeldataDistanceData((LiveData<Float>) _u, fieldId);
            case 2 :
                return onChangeRunDetailViewModeldataCaloriesLabelData((androidx.lifecycle.LiveData<String>) _u, fieldId);
            case 3 :
                return onChangeRunDetailViewModeldataCaloriesData((androidx.lifecycle.LiveData<String>) _u, fieldId);
            case 4 :
                return onChangeRunDetailViewModeldataDistanceTextData((androidx.lifecycle.LiveData<String>) _u, fieldId);
            case 5 :
                return onChangeUserInfoViewModelAvatar((androidx.lifecycle.LiveData<String>) _u, fieldId);
            case 6 :
                return onChangeUserInfoViewModelNickname((androidx.lifecycle.LiveData<String>) _u, fieldId);
            case 7 :
                return onChangeRunDetailViewModelSportType((androidx.lifecycle.LiveData<Integer>) _u, fieldId);
            case 8 :
                return onChangeRunDetailViewModeldataAvgPaceData((LiveData<String>) _u, fieldId);
            case 9 :
                return onChangeRunDetailViewModelPace((androidx.lifecycle.LiveData<String>) _u, fieldId);
            case 10 :
                return onChangeRunDetailViewModelDistanceUnitFlag((androidx.lifecycle.LiveData<Boolean>) _u, fieldId);
        }
        return false;
    }

    private boolean onChangeRunDetailViewModeldataDurationData(androidx.lifecycle.LiveData<String> RunDetailViewModeldataDurationData, int fieldId) {
        // Only fieldId 0 counts as a change. Returning true makes the base binding schedule a
        // rebind that sees the new bit.
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRunDetailViewModeldataDistanceData(LiveData<Float> RunDetailViewModeldataDistanceData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRunDetailViewModeldataCaloriesLabelData(androidx.lifecycle.LiveData<String> RunDetailViewModeldataCaloriesLabelData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRunDetailViewModeldataCaloriesData(androidx.lifecycle.LiveData<String> RunDetailViewModeldataCaloriesData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRunDetailViewModeldataDistanceTextData(androidx.lifecycle.LiveData<String> RunDetailViewModeldataDistanceTextData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserInfoViewModelAvatar(androidx.lifecycle.LiveData<String> UserInfoViewModelAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserInfoViewModelNickname(androidx.lifecycle.LiveData<String> UserInfoViewModelNickname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x80, which re-reads sport type and pace from the share model and rewrites
     * avgSpeedValue and avgSpeedUnit.
     */
    private boolean onChangeRunDetailViewModelSportType(androidx.lifecycle.LiveData<Integer> RunDetailViewModelSportType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRunDetailViewModeldataAvgPaceData(LiveData<String> RunDetailViewModeldataAvgPaceData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRunDetailViewModelPace(androidx.lifecycle.LiveData<String> RunDetailViewModelPace, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x400, which re-reads only the flag and reapplies the three unit visibilities.
     */
    private boolean onChangeRunDetailViewModelDistanceUnitFlag(androidx.lifecycle.LiveData<Boolean> RunDetailViewModelDistanceUnitFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ids 20, 18 and 19 route to the matching setters, whose notifyPropertyChanged calls use
        // the same numbers. Ids outside the four cases return false, so the caller can tell the
        // variable was not taken.
        boolean variableSet = true;
        switch(variableId) {
            case 20 : {
                setUserInfoViewModel((UserInfoViewModel) variable);
                break;
            }
            case 12 : {
                MapViewModel mapViewModel = (MapViewModel) variable;
                break;
            }
            case 18 : {
                setShareViewModel((SportActivityShareViewModel) variable);
                break;
            }
            case 19 : {
                setRunDetailViewModel((SportRunDetailViewModel) variable);
                break;
            }
            default :
                variableSet = false;
        }
        return variableSet;
    }
    @Override
    public final void setMapViewModel(MapViewModel mapViewModel) {
    }
    @Override
    public final void setShareViewModel(SportActivityShareViewModel ShareViewModel) {
            // Stored into mRunDetailViewModel. Bit 0x2000 makes the next pass re-read sport type,
            // pace and the unit flag from it.
            this.mRunDetailViewModel = ShareViewModel;
        synchronized(this) {
                this.dirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public final void setUserInfoViewModel(UserInfoViewModel UserInfoViewModel) {
            // Bit 0x800 makes the next pass re-read avatar and nickname and re-register their
            // observers on the new model.
            this.mUserInfoViewModel = UserInfoViewModel;
        synchronized(this) {
                this.dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public final void setRunDetailViewModel(SportRunDetailViewModel RunDetailViewModel) {
            // Bit 0x4000 makes the next pass re-read every run detail value, including the motion
            // type, which has no observer of its own.
            this.mRunDetailViewModeldata = RunDetailViewModel;
        synchronized(this) {
                this.dirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
}
