/*
 * Binds the sport recording screen's views to a SportRunningRecordActivityViewModel and routes its
 * five buttons back to that view model. The constructor resolves 29 views from the inflated
 * layout, creates the click callbacks and schedules a first full bind. All state sits in the
 * single mDirtyFlags bitmask: bits 0 to 11 mark which observed LiveData changed (set in
 * onFieldChange), bit 12 (4096) marks a new view model (setViewModel) and bit 13 (8192) marks full
 * invalidation (invalidateAll). executeBindings takes and clears that mask, re-reads and
 * re-registers only the LiveData whose bit, 4096 or 8192 is set, and writes texts, drawables, text
 * size and visibilities. Clicks go the other way, through onCallbackClick, which writes view model
 * LiveData or calls its service binder.
 */
package sport.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.transsion.module.sport.R;
import com.transsion.module.sport.data.GoalSettingEntity;
import com.transsion.module.sport.service.LocalServiceBinder;
import com.transsion.module.sport.view.widget.SlideToggleView;
import com.transsion.module.sport.viewmodel.SportRunningRecordActivityViewModel;

import adapters.TextBindingAdapter;
import app.util.AnalyticsHelper;
import callback.ClickCallback;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Implements ClickCallback.Listener so that all five button callbacks funnel into onCallbackClick,
 * each told apart by the integer it was created with.
 */
public final class RunningRecordBindingImpl extends SportRunRecordBinding implements ClickCallback.Listener {

    /**
     * Gives mapBindings the slot in the 29-entry view array for each of these four view ids; the
     * private constructor passes slots 26 to 28 on to the superclass.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_gps, 25);
        sViewsWithIds.put(R.id.btn_stop_decor, 26);
        sViewsWithIds.put(R.id.slide, 27);
        sViewsWithIds.put(R.id.group_not_recording, 28);
    }

    /**
     * Created once in the constructor and attached to the buttons only on a full-invalidation pass
     * of executeBindings; the integer each carries picks the case in onCallbackClick (lock 1,
     * finish 2, resume 3, pause 4, map mode 5).
     */
    public final ClickCallback callbackPause;
    public final ClickCallback callbackResume;
    public final ClickCallback callbackFinish;
    public final ClickCallback callbackLock;
    public final ClickCallback callbackMapMode;
    /**
     * Root layout from slot 0; executeBindings hides it while the map flag LiveData holds true.
     */
    public final ConstraintLayout layoutRoot;
    /**
     * Pending-change bitmask, read and written only inside synchronized(this): bit n for n from 0
     * to 11 is the LiveData registered with local field id n, 4096 is the view model and 8192 is
     * full invalidation. Higher bits are set only on the local copy inside executeBindings, as
     * markers of which branch a value took. Example: a lock change sets bit 1, so the mask 12289
     * (8192 | 4096 | 1) matches and only the two lock groups are recomputed.
     */
    public long mDirtyFlags;
    /**
     * The bad, mid and full bar images light from the lowest bar upward as the signal level rises;
     * executeBindings sets their drawables and shared visibility together.
     */
    public final ImageView ivGpsSignal;
    public final ImageView ivGpsSignalBad;
    public final ImageView ivGpsSignalMid;
    /**
     * Shown only while the signal level is -2, in place of the three bars.
     */
    public final ProgressBar pbSearching;
    public final TextView tvAvgPace;
    /**
     * Visible only when there is no signal (level -1 or below) and GPS availability is true.
     */
    public final TextView tvGpsStatus;
    public final TextView tvSpeed;
    /**
     * tvTitle follows the title LiveData, while tvSpeed, tvAvgPace and tvValueSecond take plain
     * unit strings that are refreshed only under the goal mask.
     */
    public final TextView tvTitle;
    public final TextView tvValueSecond;

    /**
     * mapBindings walks the inflated view tree and fills a 29-slot array, using sViewsWithIds for
     * the id-mapped views; the private constructor then casts each slot to its view type.
     */
    public RunningRecordBindingImpl(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 29, null, sViewsWithIds));
    }

    private RunningRecordBindingImpl(View view, DataBindingComponent bindingComponent, Object[] objArr) {
        // The superclass receives the five buttons, the stop decoration, the relative layout, four
        // groups, the slide toggle and six text views; each cast must match the layout's view type
        // at that slot or construction throws ClassCastException.
        super(bindingComponent, view, (Button) objArr[17], (Button) objArr[21], (Button) objArr[20], (Button) objArr[19], (Button) objArr[18], (View) objArr[26], (RelativeLayout) objArr[11], (Group) objArr[24], (Group) objArr[28], (Group) objArr[22], (Group) objArr[23], (SlideToggleView) objArr[27], (TextView) objArr[7], (TextView) objArr[3], (TextView) objArr[4], (TextView) objArr[6], (TextView) objArr[2], (TextView) objArr[5]);
        // Marks every bit dirty; invalidateAll at the end of the constructor then replaces this
        // with only 8192.
        this.mDirtyFlags = -1;
        // Tags are reset to null once the views have been found, so no view keeps a tag from the
        // layout.
        this.btnLock.setTag(null);
        this.btnMapMode.setTag(null);
        this.btnPause.setTag(null);
        this.btnResume.setTag(null);
        this.btnStop.setTag(null);
        this.groupRecording.setTag(null);
        this.groupStopped.setTag(null);
        this.groupStopping.setTag(null);
        this.groupUnLock.setTag(null);
        this.layoutRoot = (ConstraintLayout) objArr[0];
        this.layoutRoot.setTag(null);
        this.tvTitle = (TextView) objArr[1];
        this.tvTitle.setTag(null);
        this.tvSpeed = (TextView) objArr[10];
        this.tvSpeed.setTag(null);
        this.ivGpsSignalBad = (ImageView) objArr[12];
        this.ivGpsSignalBad.setTag(null);
        this.ivGpsSignalMid = (ImageView) objArr[13];
        this.ivGpsSignalMid.setTag(null);
        this.ivGpsSignal = (ImageView) objArr[14];
        this.ivGpsSignal.setTag(null);
        this.pbSearching = (ProgressBar) objArr[15];
        this.pbSearching.setTag(null);
        this.tvGpsStatus = (TextView) objArr[16];
        this.tvGpsStatus.setTag(null);
        this.tvAvgPace = (TextView) objArr[8];
        this.tvAvgPace.setTag(null);
        this.tvValueSecond = (TextView) objArr[9];
        this.tvValueSecond.setTag(null);
        this.tvUnit.setTag(null);
        this.tvValue.setTag(null);
        this.tvGoalLabel.setTag(null);
        this.tvTimerUnit.setTag(null);
        this.tvGoalText.setTag(null);
        this.tvLabel.setTag(null);
        // Stores this binding on the root view under the data binding tag, so code holding only
        // the root view can look the binding up.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Each callback carries the id that onCallbackClick switches on; pairing a callback with
        // its button happens in executeBindings.
        this.callbackPause = new ClickCallback(this, 4);
        this.callbackMapMode = new ClickCallback(this, 5);
        this.callbackFinish = new ClickCallback(this, 2);
        this.callbackResume = new ClickCallback(this, 3);
        this.callbackLock = new ClickCallback(this, 1);
        // Schedules the first bind with bit 8192, which every view update in executeBindings
        // checks and which alone attaches the click listeners.
        invalidateAll();
    }

    /**
     * Runs on a button click with the id its ClickCallback was created with. Every case reads the
     * view model first and does nothing when it is null, so clicks before setViewModel are
     * dropped; ids outside 1 to 5 are ignored.
     */
    @Override
    public final void onCallbackClick(int id) {
        switch (id) {
            case 1: {
                SportRunningRecordActivityViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Logs the lock click with the motion type as a string, then sets the lock
                    // LiveData to true; the binding observes that LiveData as field 0, so the next
                    // pass shows groupStopped and hides groupUnLock.
                    AnalyticsHelper.trackEvent("rp_click_lock_cl", "type", AnalyticsHelper.sportTypeToString(viewModel.getMotionType()), null, null);
                    viewModel.getLockLiveData().setValue(true);
                    return;
                }
                return;
            }
            case 2: {
                SportRunningRecordActivityViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Stopping is left entirely to prepareStopRecord; the binding changes no view
                    // here.
                    viewModel.prepareStopRecord();
                    return;
                }
                return;
            }
            case 3: {
                SportRunningRecordActivityViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Resume and pause go through the service binder, which can be null; a null
                    // binder ignores the click.
                    LocalServiceBinder localServiceBinder = viewModel.getServiceBinder();
                    if (localServiceBinder != null) {
                        localServiceBinder.resumeRecord();
                        return;
                    }
                    return;
                }
                return;
            }
            case 4: {
                SportRunningRecordActivityViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    LocalServiceBinder localServiceBinder = viewModel.getServiceBinder();
                    if (localServiceBinder != null) {
                        localServiceBinder.pauseRecord();
                        return;
                    }
                    return;
                }
                return;
            }
            case 5: {
                SportRunningRecordActivityViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    AnalyticsHelper.trackEvent("rp_map_mode_cl", "type", AnalyticsHelper.sportTypeToString(viewModel.getMotionType()), null, null);
                    // Only the UI type LiveData is changed here; the root layout is hidden
                    // separately in executeBindings, through the uiTypeMap LiveData.
                    viewModel.getUiTypeLiveData().setValue(SportRunningRecordActivityViewModel.UiType.MAP);
                    return;
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Called by the data binding framework to apply pending changes. Each value is first computed
     * into a local under a mask of its own LiveData bit plus 4096 and 8192, then views are written
     * under the same masks, so a view is touched only when its value was recomputed in this pass.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The mask is copied and cleared in one locked step, so a LiveData change arriving
        // mid-bind sets a fresh bit and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once for the whole pass; when it is null every LiveData lookup yields null and the
        // values fall back to null text, false and 0.
        SportRunningRecordActivityViewModel sportRunningRecordActivityViewModel = this.viewModel;
        // Stays 0 unless the goal block runs, and tvValue's size is written only under that same
        // mask, so the 0 never reaches the view.
        float valueTextSize = 0.0f;
        // Branch marker for unavailable GPS, used again when availability is re-read on the
        // no-signal path.
        long gpsUnavailableFlag = 1048576L;
        Drawable badBarGoodDrawable = null;
        boolean signalAtLeastOne;
        int signalLevel;
        String labelText;
        String speedText;
        int searchingVisibility;
        int rootVisibility;
        Drawable signalDrawable;
        boolean gpsAvailableValue;
        String timerUnitText;
        String unitText;
        int groupUnLockVisibility;
        String valueSecondText;
        int groupRecordingVisibility;
        String valueText;
        int groupStoppedVisibility;
        String avgPaceText;
        int goalTextVisibility;
        String titleText;
        Boolean gpsAvailableBoxed;
        int groupStoppingVisibility;
        Drawable midDrawable;
        boolean noSignal;
        int goalLabelVisibility;
        String goalText;
        LiveData<Boolean> gpsAvailableData;
        String goalLabelText;
        int signalBarsVisibility;
        // 16383 covers bits 0 to 13; when none is set the final else branch only gives the locals
        // default values.
        if ((16383 & dirtyFlags) != 0) {
            // Goal type and the four unit texts are read when the view model is set, everything
            // is invalidated, or goalLiveData changes.
            if ((dirtyFlags & 12320) != 0) {
                boolean goalTypeIsOne;
                if (sportRunningRecordActivityViewModel != null) {
                    // Unit texts 0 to 3 go to the goal label, average pace, second value and speed
                    // views; no LiveData of theirs is observed, so they change on screen only when
                    // the goal mask fires.
                    goalLabelText = sportRunningRecordActivityViewModel.getUnitText(0);
                    GoalSettingEntity goalSettingEntity = sportRunningRecordActivityViewModel.getGoalLiveData().getValue();
                    // A missing goal counts as type 0, so it takes the not-type-1 branch.
                    if ((goalSettingEntity != null ? goalSettingEntity.getType() : 0) == 1) {
                        goalTypeIsOne = true;
                    } else {
                        goalTypeIsOne = false;
                    }
                    valueSecondText = sportRunningRecordActivityViewModel.getUnitText(2);
                    speedText = sportRunningRecordActivityViewModel.getUnitText(3);
                    avgPaceText = sportRunningRecordActivityViewModel.getUnitText(1);
                } else {
                    goalTypeIsOne = false;
                    valueSecondText = null;
                    goalLabelText = null;
                    speedText = null;
                    avgPaceText = null;
                }
                if ((dirtyFlags & 12288) != 0) {
                    dirtyFlags |= goalTypeIsOne ? 2199023255552L : 1099511627776L;
                }
                boolean goalTypeNotOne = !goalTypeIsOne;
                // Goal type 1 hides the goal label (8 is View.GONE, 0 is View.VISIBLE) and uses
                // the smaller 210px value size; any other type shows the label at 288px.
                goalLabelVisibility = goalTypeIsOne ? 8 : 0;
                if ((dirtyFlags & 12288) != 0) {
                    dirtyFlags |= goalTypeNotOne ? 8796093022208L : 4398046511104L;
                }
                Resources resources;
                int textSizeId;
                if (goalTypeNotOne) {
                    resources = this.tvValue.getResources();
                    textSizeId = R.dimen.text_size_288px;
                } else {
                    resources = this.tvValue.getResources();
                    textSizeId = R.dimen.text_size_210px;
                }
                // getDimension yields pixels, and tvValue later receives it through setTextSize
                // with unit 0, which is pixels.
                valueTextSize = resources.getDimension(textSizeId);
            } else {
                goalLabelVisibility = 0;
                goalLabelText = null;
                valueSecondText = null;
                speedText = null;
                avgPaceText = null;
            }
            if ((dirtyFlags & 12289) != 0) {
                LiveData<Boolean> liveLock;
                if (sportRunningRecordActivityViewModel != null) {
                    liveLock = sportRunningRecordActivityViewModel.getLockLiveData();
                } else {
                    liveLock = null;
                }
                // Observes this LiveData as local field 0, replacing whatever was registered in
                // that slot before; its changes come back through onFieldChange case 0 as bit 1.
                updateLiveDataRegistration(0, liveLock);
                // safeUnbox maps null to false, so an unset lock counts as unlocked.
                boolean locked = ViewDataBinding.safeUnbox(liveLock != null ? liveLock.getValue() : null);
                if ((dirtyFlags & 12289) != 0) {
                    if (locked) {
                        dirtyFlags |= 8589934592L | 137438953472L;
                    } else {
                        dirtyFlags |= 4294967296L | 68719476736L;
                    }
                }
                // Locked shows groupStopped and hides groupUnLock, unlocked does the reverse, so
                // exactly one of the two is visible.
                groupStoppedVisibility = locked ? 0 : 8;
                groupUnLockVisibility = locked ? 8 : 0;
            } else {
                groupStoppedVisibility = 0;
                groupUnLockVisibility = 0;
            }
            if ((dirtyFlags & 12290) != 0) {
                LiveData valueData;
                if (sportRunningRecordActivityViewModel != null) {
                    // Slot 0 of getValueLiveData feeds tvValue; slots 1, 3 and 2 feed tvLabel,
                    // tvUnit and tvTimerUnit further down, registered as local fields 1, 3, 4 and
                    // 9 respectively.
                    valueData = sportRunningRecordActivityViewModel.getValueLiveData(0);
                } else {
                    valueData = null;
                }
                updateLiveDataRegistration(1, valueData);
                if (valueData != null) {
                    // The LiveData is raw, so its value is cast to String; a value of any other
                    // type throws ClassCastException here.
                    valueText = (String) valueData.getValue();
                } else {
                    valueText = null;
                }
            } else {
                valueText = null;
            }
            if ((dirtyFlags & 12292) != 0) {
                if (sportRunningRecordActivityViewModel != null) {
                    gpsAvailableData = sportRunningRecordActivityViewModel.getGpsAvailableLiveData();
                } else {
                    gpsAvailableData = null;
                }
                updateLiveDataRegistration(2, gpsAvailableData);
                if (gpsAvailableData != null) {
                    gpsAvailableBoxed = gpsAvailableData.getValue();
                } else {
                    gpsAvailableBoxed = null;
                }
                // Null or false availability hides groupRecording; the unboxed value is also kept
                // for the GPS status text.
                gpsAvailableValue = ViewDataBinding.safeUnbox(gpsAvailableBoxed);
                if ((dirtyFlags & 12292) != 0) {
                    if (gpsAvailableValue) {
                        dirtyFlags |= 2097152L;
                    } else {
                        dirtyFlags |= 1048576L;
                    }
                }
                groupRecordingVisibility = gpsAvailableValue ? 0 : 8;
            } else {
                // When GPS availability is not rebound in this pass these start empty; the
                // no-signal path further down can still fill them.
                gpsAvailableData = null;
                gpsAvailableBoxed = null;
                groupRecordingVisibility = 0;
                gpsAvailableValue = false;
            }
            if ((dirtyFlags & 12296) != 0) {
                LiveData labelData;
                if (sportRunningRecordActivityViewModel != null) {
                    labelData = sportRunningRecordActivityViewModel.getValueLiveData(1);
                } else {
                    labelData = null;
                }
                updateLiveDataRegistration(3, labelData);
                if (labelData != null) {
                    labelText = (String) labelData.getValue();
                } else {
                    labelText = null;
                }
            } else {
                labelText = null;
            }
            if ((dirtyFlags & 12304) != 0) {
                LiveData unitData;
                if (sportRunningRecordActivityViewModel != null) {
                    unitData = sportRunningRecordActivityViewModel.getValueLiveData(3);
                } else {
                    unitData = null;
                }
                updateLiveDataRegistration(4, unitData);
                if (unitData != null) {
                    unitText = (String) unitData.getValue();
                } else {
                    unitText = null;
                }
            } else {
                unitText = null;
            }
            if ((dirtyFlags & 12320) != 0) {
                LiveData<GoalSettingEntity> goalData;
                if (sportRunningRecordActivityViewModel != null) {
                    goalData = sportRunningRecordActivityViewModel.getGoalLiveData();
                } else {
                    goalData = null;
                }
                updateLiveDataRegistration(5, goalData);
                boolean hasGoal;
                // Only presence matters here: a null goal entity hides tvGoalText and any entity
                // shows it, whatever its type.
                if ((goalData != null ? (GoalSettingEntity) goalData.getValue() : null) != null) {
                    hasGoal = true;
                } else {
                    hasGoal = false;
                }
                if ((dirtyFlags & 12320) != 0) {
                    dirtyFlags |= hasGoal ? 134217728L : 67108864L;
                }
                if (!hasGoal) {
                    goalTextVisibility = 8;
                } else {
                    goalTextVisibility = 0;
                }
            } else {
                goalTextVisibility = 0;
            }
            if ((dirtyFlags & 12352) != 0) {
                LiveData goalTextData;
                if (sportRunningRecordActivityViewModel != null) {
                    goalTextData = sportRunningRecordActivityViewModel.getGoalText();
                } else {
                    goalTextData = null;
                }
                // Registered as local field 6; only the text of tvGoalText follows it, not its
                // visibility.
                updateLiveDataRegistration(6, goalTextData);
                if (goalTextData != null) {
                    goalText = (String) goalTextData.getValue();
                } else {
                    goalText = null;
                }
            } else {
                goalText = null;
            }
            if ((dirtyFlags & 12416) != 0) {
                LiveData uiTypeMapData;
                if (sportRunningRecordActivityViewModel != null) {
                    uiTypeMapData = sportRunningRecordActivityViewModel.getUiTypeMap();
                } else {
                    uiTypeMapData = null;
                }
                updateLiveDataRegistration(7, uiTypeMapData);
                // The root layout is GONE while uiTypeMap holds true (the map page shows instead);
                // a null value shows it.
                boolean showRoot = !ViewDataBinding.safeUnbox(uiTypeMapData != null ? (Boolean) uiTypeMapData.getValue() : null);
                if ((dirtyFlags & 12416) != 0) {
                    dirtyFlags |= showRoot ? 2147483648L : 1073741824L;
                }
                if (!showRoot) {
                    rootVisibility = 8;
                } else {
                    rootVisibility = 0;
                }
            } else {
                rootVisibility = 0;
            }
            if ((dirtyFlags & 12548) != 0) {
                LiveData<Integer> progressData;
                if (sportRunningRecordActivityViewModel != null) {
                    progressData = sportRunningRecordActivityViewModel.getProgressLiveData();
                } else {
                    progressData = null;
                }
                updateLiveDataRegistration(8, progressData);
                // The progress value is read as a signal level, with null becoming 0. Examples: 2
                // or more lights all three bars, 1 lights the mid and bad bars, 0 lights only the
                // bad bar, -1 leaves all three off, and -2 hides the bars and shows the searching
                // spinner.
                signalLevel = ViewDataBinding.safeUnbox(progressData != null ? progressData.getValue() : null);
                // 12544 (progress, view model or full invalidation) recomputes the bars; a change
                // of GPS availability alone (bit 4, inside 12548) skips them and goes straight to
                // the no-signal check.
                if ((dirtyFlags & 12544) != 0) {
                    boolean signalAtLeastTwo;
                    if (signalLevel >= 2) {
                        signalAtLeastTwo = true;
                    } else {
                        signalAtLeastTwo = false;
                    }
                    if (signalLevel >= 1) {
                        signalAtLeastOne = true;
                    } else {
                        signalAtLeastOne = false;
                    }
                    boolean searching;
                    if (signalLevel == -2) {
                        searching = true;
                    } else {
                        searching = false;
                    }
                    if ((dirtyFlags & 12544) != 0) {
                        dirtyFlags |= signalAtLeastTwo ? 536870912L : 268435456L;
                    }
                    if ((dirtyFlags & 12544) != 0) {
                        // Marker 262144 records that no bar from level 1 up is lit; the bad bar's
                        // drawable is then chosen after this block from signalLevel >= 0.
                        if (signalAtLeastOne) {
                            dirtyFlags |= 524288L | 549755813888L;
                        } else {
                            dirtyFlags |= 262144L | 274877906944L;
                        }
                    }
                    if ((dirtyFlags & 12544) != 0) {
                        if (searching) {
                            dirtyFlags |= 131072L | 35184372088832L;
                        } else {
                            dirtyFlags |= 65536L | 17592186044416L;
                        }
                    }
                    // Each drawable is resolved with its own view's context; the full bar needs
                    // level 2 or more and the mid bar level 1 or more.
                    signalDrawable = AppCompatResources.getDrawable(this.ivGpsSignal.getContext(), signalAtLeastTwo ? R.drawable.sport_ic_gps_signal_good : R.drawable.sport_ic_gps_signal_off);
                    if (signalAtLeastOne) {
                        midDrawable = AppCompatResources.getDrawable(this.ivGpsSignalMid.getContext(), R.drawable.sport_ic_gps_signal_good);
                    } else {
                        midDrawable = AppCompatResources.getDrawable(this.ivGpsSignalMid.getContext(), R.drawable.sport_ic_gps_signal_off);
                    }
                    // Searching swaps the bars for the spinner; every other level shows the bars
                    // and hides the spinner.
                    signalBarsVisibility = searching ? 8 : 0;
                    searchingVisibility = searching ? 0 : 8;
                } else {
                    midDrawable = null;
                    signalDrawable = null;
                    signalBarsVisibility = 0;
                    searchingVisibility = 0;
                    signalAtLeastOne = false;
                }
                // Any level of -1 or below, searching included, counts as no signal; marker
                // 33554432 then causes GPS availability to be read again after this block.
                if (signalLevel <= -1) {
                    noSignal = true;
                } else {
                    noSignal = false;
                }
                if ((dirtyFlags & 12548) != 0) {
                    if (noSignal) {
                        dirtyFlags |= 33554432L;
                    } else {
                        dirtyFlags |= 16777216L;
                    }
                }
            } else {
                midDrawable = null;
                signalDrawable = null;
                noSignal = false;
                signalLevel = 0;
                signalBarsVisibility = 0;
                searchingVisibility = 0;
                signalAtLeastOne = false;
            }
            if ((dirtyFlags & 12800) != 0) {
                LiveData timerUnitData;
                if (sportRunningRecordActivityViewModel != null) {
                    timerUnitData = sportRunningRecordActivityViewModel.getValueLiveData(2);
                } else {
                    timerUnitData = null;
                }
                updateLiveDataRegistration(9, timerUnitData);
                if (timerUnitData != null) {
                    timerUnitText = (String) timerUnitData.getValue();
                } else {
                    timerUnitText = null;
                }
            } else {
                timerUnitText = null;
            }
            if ((dirtyFlags & 13312) != 0) {
                LiveData<Boolean> stoppingData;
                if (sportRunningRecordActivityViewModel != null) {
                    stoppingData = sportRunningRecordActivityViewModel.getMGroupPauseBtnShow();
                } else {
                    stoppingData = null;
                }
                updateLiveDataRegistration(10, stoppingData);
                boolean stopping = ViewDataBinding.safeUnbox(stoppingData != null ? stoppingData.getValue() : null);
                if ((dirtyFlags & 13312) != 0) {
                    dirtyFlags |= stopping ? 32768L : 16384L;
                }
                if (!stopping) {
                    groupStoppingVisibility = 8;
                } else {
                    groupStoppingVisibility = 0;
                }
            } else {
                groupStoppingVisibility = 0;
            }
            if ((dirtyFlags & 14336) != 0) {
                LiveData<String> titleData;
                if (sportRunningRecordActivityViewModel != null) {
                    titleData = sportRunningRecordActivityViewModel.getTitleLiveData();
                } else {
                    titleData = null;
                }
                updateLiveDataRegistration(11, titleData);
                if (titleData != null) {
                    titleText = titleData.getValue();
                } else {
                    titleText = null;
                }
            } else {
                titleText = null;
            }
        } else {
            // Nothing relevant is dirty; the locals get defaults only because Java needs them
            // assigned, and every view write below is guarded by a mask inside 16383, so none
            // runs.
            valueTextSize = 0.0f;
            valueSecondText = null;
            avgPaceText = null;
            titleText = null;
            goalLabelText = null;
            speedText = null;
            goalText = null;
            timerUnitText = null;
            gpsAvailableData = null;
            gpsAvailableBoxed = null;
            valueText = null;
            unitText = null;
            signalDrawable = null;
            midDrawable = null;
            labelText = null;
            noSignal = false;
            groupStoppingVisibility = 0;
            rootVisibility = 0;
            groupRecordingVisibility = 0;
            groupStoppedVisibility = 0;
            groupUnLockVisibility = 0;
            goalTextVisibility = 0;
            goalLabelVisibility = 0;
            gpsAvailableValue = false;
            signalAtLeastOne = false;
            signalLevel = 0;
            signalBarsVisibility = 0;
            searchingVisibility = 0;
        }
        Drawable badDrawable;
        // Runs only when fewer than one bar is lit: level 0 gets the bad drawable, negative levels
        // the off drawable.
        if ((dirtyFlags & 262144) != 0) {
            boolean signalAtLeastZero;
            if (signalLevel >= 0) {
                signalAtLeastZero = true;
            } else {
                signalAtLeastZero = false;
            }
            if ((dirtyFlags & 262144) != 0) {
                dirtyFlags |= signalAtLeastZero ? 8388608L : 4194304L;
            }
            badDrawable = AppCompatResources.getDrawable(this.ivGpsSignalBad.getContext(), signalAtLeastZero ? R.drawable.sport_ic_gps_signal_bad : R.drawable.sport_ic_gps_signal_off);
        } else {
            badDrawable = null;
        }
        // On no signal, availability is read again even when its own bit was clean, because the
        // status text needs it; slot 2 is registered again, and a null LiveData falls back to the
        // value read earlier in this pass.
        if ((dirtyFlags & 33554432) != 0) {
            if (sportRunningRecordActivityViewModel != null) {
                gpsAvailableData = sportRunningRecordActivityViewModel.getGpsAvailableLiveData();
            }
            updateLiveDataRegistration(2, gpsAvailableData);
            gpsAvailableValue = ViewDataBinding.safeUnbox(gpsAvailableData != null ? gpsAvailableData.getValue() : gpsAvailableBoxed);
            if ((dirtyFlags & 12292) != 0) {
                dirtyFlags |= gpsAvailableValue ? 2097152L : gpsUnavailableFlag;
            }
        }
        // With one or more bars lit the bad bar is drawn as good; otherwise it keeps the drawable
        // picked from signalLevel >= 0. When 12544 is clean the drawable stays null, but the image
        // write uses the same mask and does not run.
        if ((dirtyFlags & 12544) != 0) {
            if (signalAtLeastOne) {
                badBarGoodDrawable = AppCompatResources.getDrawable(this.ivGpsSignalBad.getContext(), R.drawable.sport_ic_gps_signal_good);
                badDrawable = badBarGoodDrawable;
            }
        } else {
            badDrawable = badBarGoodDrawable;
        }
        int gpsStatusVisibility;
        if ((dirtyFlags & 12548) != 0) {
            // the GPS status text only shows while there is no signal and GPS is available
            if (!noSignal) {
                gpsAvailableValue = false;
            }
            if ((dirtyFlags & 12548) != 0) {
                dirtyFlags |= gpsAvailableValue ? 34359738368L : 17179869184L;
            }
            // Example: level -1 with GPS available gives VISIBLE; level 0, or GPS unavailable,
            // gives GONE.
            gpsStatusVisibility = gpsAvailableValue ? 0 : 8;
        } else {
            gpsStatusVisibility = 0;
        }
        // Listeners are attached only on full invalidation; setViewModel (4096) does not reattach
        // them, and onCallbackClick reads the current view model at click time.
        if ((dirtyFlags & 8192) != 0) {
            this.btnLock.setOnClickListener(this.callbackLock);
            this.btnMapMode.setOnClickListener(this.callbackMapMode);
            this.btnPause.setOnClickListener(this.callbackPause);
            this.btnResume.setOnClickListener(this.callbackResume);
            this.btnStop.setOnClickListener(this.callbackFinish);
        }
        if ((dirtyFlags & 12292) != 0) {
            this.groupRecording.setVisibility(groupRecordingVisibility);
        }
        // Both lock groups share one mask because they are computed from the same lock value.
        if ((dirtyFlags & 12289) != 0) {
            this.groupStopped.setVisibility(groupStoppedVisibility);
            this.groupUnLock.setVisibility(groupUnLockVisibility);
        }
        if ((dirtyFlags & 13312) != 0) {
            this.groupStopping.setVisibility(groupStoppingVisibility);
        }
        if ((dirtyFlags & 12416) != 0) {
            this.layoutRoot.setVisibility(rootVisibility);
        }
        if ((dirtyFlags & 14336) != 0) {
            TextBindingAdapter.setText(this.tvTitle, titleText);
        }
        if ((dirtyFlags & 12320) != 0) {
            TextBindingAdapter.setText(this.tvSpeed, speedText);
            TextBindingAdapter.setText(this.tvAvgPace, avgPaceText);
            TextBindingAdapter.setText(this.tvValueSecond, valueSecondText);
            this.tvValue.setTextSize(0, valueTextSize);
            TextBindingAdapter.setText(this.tvGoalLabel, goalLabelText);
            this.tvGoalLabel.setVisibility(goalLabelVisibility);
        }
        if ((dirtyFlags & 12544) != 0) {
            // The three bar images share one visibility, and the spinner always gets the opposite
            // one.
            this.ivGpsSignalBad.setImageDrawable(badDrawable);
            this.ivGpsSignalBad.setVisibility(signalBarsVisibility);
            this.ivGpsSignalMid.setImageDrawable(midDrawable);
            this.ivGpsSignalMid.setVisibility(signalBarsVisibility);
            this.ivGpsSignal.setImageDrawable(signalDrawable);
            this.ivGpsSignal.setVisibility(signalBarsVisibility);
            this.pbSearching.setVisibility(searchingVisibility);
        }
        if ((dirtyFlags & 12548) != 0) {
            this.tvGpsStatus.setVisibility(gpsStatusVisibility);
        }
        if ((dirtyFlags & 12304) != 0) {
            TextBindingAdapter.setText(this.tvUnit, unitText);
        }
        if ((dirtyFlags & 12290) != 0) {
            TextBindingAdapter.setText(this.tvValue, valueText);
        }
        if ((dirtyFlags & 12800) != 0) {
            TextBindingAdapter.setText(this.tvTimerUnit, timerUnitText);
        }
        if ((dirtyFlags & 12352) != 0) {
            TextBindingAdapter.setText(this.tvGoalText, goalText);
        }
        // tvGoalText's visibility follows the goal mask 12320 while its text follows the goal-text
        // mask 12352, so a goal-text change alone leaves visibility as it was.
        if ((dirtyFlags & 12320) != 0) {
            this.tvGoalText.setVisibility(goalTextVisibility);
        }
        if ((dirtyFlags & 12296) != 0) {
            TextBindingAdapter.setText(this.tvLabel, labelText);
        }
    }

    /**
     * Any set bit means a bind is still pending.
     */
    @Override
    public final boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                pending = true;
            } else {
                pending = false;
            }
        }
        return pending;
    }

    /**
     * Replaces the mask with 8192 rather than adding to it; that bit is in every guard in
     * executeBindings, so the next pass recomputes and rewrites all views and reattaches
     * listeners. requestRebind schedules the pass rather than running it here.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8192;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration (0 lock, 1 value 0, 2 GPS
     * availability, 3 value 1, 4 value 3, 5 goal, 6 goal text, 7 map flag, 8 progress, 9 value 2,
     * 10 mGroupPauseBtnShow, 11 title), and each case sets bit 1 << localFieldId, for example 10
     * gives 1024. Only fieldId 0 is accepted; returning true makes the framework request a rebind.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean handled = true;
        switch (localFieldId) {
            case 0:
                LiveData lockData = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return handled;
            case 1:
                LiveData valueData = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return handled;
            case 2:
                LiveData gpsData = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return handled;
            case 3:
                LiveData labelData = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return handled;
            case 4:
                LiveData unitData = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return handled;
            case 5:
                LiveData goalData = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                return handled;
            case 6:
                LiveData goalTextData = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 64;
                }
                return handled;
            case 7:
                LiveData uiTypeMapData = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 128;
                }
                return handled;
            case 8:
                LiveData progressData = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 256;
                }
                return handled;
            case 9:
                LiveData timerUnitData = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 512;
                }
                return handled;
            case 10:
                LiveData stoppingData = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1024;
                }
                return handled;
            case 11:
                LiveData titleData = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 2048;
                }
                return handled;
            default:
                return false;
        }
    }

    /**
     * Accepts only variable id 16, the same id setViewModel announces through
     * notifyPropertyChanged; any other id returns false, and a value of another type throws
     * ClassCastException.
     */
    @Override
    public final boolean setVariable(int variableId, Object value) {
        if (16 != variableId) {
            return false;
        }
        setViewModel((SportRunningRecordActivityViewModel) value);
        return true;
    }

    /**
     * Stores the view model and sets bit 4096, which every value mask contains, so the next pass
     * re-reads and re-registers all twelve LiveData from the new model; click listeners are not
     * reattached.
     */
    @Override
    public final void setViewModel(SportRunningRecordActivityViewModel sportRunningRecordActivityViewModel) {
        this.viewModel = sportRunningRecordActivityViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        notifyPropertyChanged(16);
        requestRebind();
    }
}
