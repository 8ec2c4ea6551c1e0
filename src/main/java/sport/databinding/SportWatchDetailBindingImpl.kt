/*
 * Binds the watch workout detail layout to a SportWatchDetailViewModel using dirty bits.
 * onFieldChange maps eleven observed LiveData slots to bits 0x1 to 0x400, setViewModel sets 0x800
 * and invalidateAll sets 0x1000. executeBindings takes and clears the bits under the lock, then
 * re-reads and re-registers only the LiveData whose own bit, the view-model bit or the refresh bit
 * is set. It then writes values, unit strings and styles to the affected TextViews. The
 * isDistanceSport value picks the units and decides whether the calories view shows caloriesText
 * or paceText. A full refresh also spaces the Flow by a tenth of the screen width.
 */
package sport.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import adapters.TextBindingAdapter
import com.transsion.common.view.adapter.BindAdapter
import com.transsion.module.sport.R
import com.transsion.module.sport.viewmodel.SportWatchDetailViewModel

/**
 * The parent receives the nine bound TextViews at fixed indices of the mapped array; these must
 * match the layout's mapping order, and slots 11 to 19 are the views listed in sViewsWithIds.
 */
class SportWatchDetailBindingImpl private constructor(view: View, bindingComponent: DataBindingComponent?, bindings: Array<Any?>) : SportWatchDetailBindingBase(bindingComponent, view, bindings[10] as TextView, bindings[6] as TextView, bindings[7] as TextView, bindings[3] as TextView, bindings[5] as TextView, bindings[8] as TextView, bindings[2] as TextView, bindings[9] as TextView, bindings[4] as TextView) {
    /**
     * Bits 0x1 to 0x400 follow the LiveData slots, 0x800 marks a new view model and 0x1000 a full
     * refresh; the higher bits are only ever set on executeBindings' local copy.
     */
    var dirtyFlags: Long
    val flow: Flow

    /**
     * Maps 20 views from the inflated layout.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        view,
        bindingComponent,
        ViewDataBinding.mapBindings(bindingComponent, view, 20, null, sViewsWithIds)
    )

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        // 0x1000 alone refreshes everything: every mask tested on the incoming flags includes it,
        // and the derived bit 0x2000 or 0x4000 follows from it.
        synchronized(this) { dirtyFlags = 4096 }
        requestRebind()
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 isDistanceSport, 1
     * heartRateValue, 2 recentTitle, 3 startTimeText, 4 stepsText, 5 totalLabel, 6 caloriesText, 7
     * heartRateLabel, 8 paceText, 9 recordValue, 10 durationText. Unknown slots return false.
     */
    public override fun onFieldChange(localFieldId: Int, o: Any?, changeType: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelCalorieMode(o as LiveData<*>?, changeType)
            1 -> return onChangeViewModelDetailText(o as LiveData<*>?, changeType)
            2 -> return onChangeViewModelRecentSportTitle(o as LiveData<*>?, changeType)
            3 -> return onChangeViewModelStartTimeText(o as LiveData<*>?, changeType)
            4 -> return onChangeViewModelStepsText(o as LiveData<*>?, changeType)
            5 -> return onChangeViewModelUnitLabel(o as LiveData<*>?, changeType)
            6 -> return onChangeViewModelCaloriesText(o as LiveData<*>?, changeType)
            7 -> return onChangeViewModelHeartRateText(o as LiveData<*>?, changeType)
            8 -> return onChangeViewModelSpeedText(o as LiveData<*>?, changeType)
            9 -> return onChangeViewModelTitleText(o as androidx.lifecycle.MediatorLiveData<*>?, changeType)
            10 -> return onChangeViewModelDurationText(o as LiveData<*>?, changeType)
        }
        return false
    }

    /**
     * Each handler below sets its slot's bit only for change type 0 and then reports the change as
     * handled. Bit 0x1 causes the units, the calories view and the distance view to be recomputed.
     */
    private fun onChangeViewModelCalorieMode(z2: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) { dirtyFlags = dirtyFlags or 0x1 }
            return true
        }
        return false
    }

    /**
     * Bit 0x2 belongs to heartRateValue, which only avgHeartText shows.
     */
    private fun onChangeViewModelDetailText(data: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) { dirtyFlags = dirtyFlags or 0x2 }
            return true
        }
        return false
    }

    private fun onChangeViewModelRecentSportTitle(z2: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) { dirtyFlags = dirtyFlags or 0x4 }
            return true
        }
        return false
    }

    private fun onChangeViewModelStartTimeText(z2: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) { dirtyFlags = dirtyFlags or 0x8 }
            return true
        }
        return false
    }

    private fun onChangeViewModelStepsText(z2: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) { dirtyFlags = dirtyFlags or 0x10 }
            return true
        }
        return false
    }

    private fun onChangeViewModelUnitLabel(data: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) { dirtyFlags = dirtyFlags or 0x20 }
            return true
        }
        return false
    }

    /**
     * Bit 0x40 is in mask 0x1B41, so isDistanceSport is re-read before the calories view decides
     * which value it shows.
     */
    private fun onChangeViewModelCaloriesText(z2: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) { dirtyFlags = dirtyFlags or 64 }
            return true
        }
        return false
    }

    private fun onChangeViewModelHeartRateText(z2: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) { dirtyFlags = dirtyFlags or 128 }
            return true
        }
        return false
    }

    /**
     * Pace can appear in the calories view, so bit 0x100 also redraws that view.
     */
    private fun onChangeViewModelSpeedText(z2: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) { dirtyFlags = dirtyFlags or 256 }
            return true
        }
        return false
    }

    /**
     * Slot 9 (recordValue) is cast to MediatorLiveData; bit 0x200 redraws distanceText.
     */
    private fun onChangeViewModelTitleText(z2: androidx.lifecycle.MediatorLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) { dirtyFlags = dirtyFlags or 512 }
            return true
        }
        return false
    }

    /**
     * Bit 0x400 redraws only durationText.
     */
    private fun onChangeViewModelDurationText(z2: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) { dirtyFlags = dirtyFlags or 1024 }
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var result: Boolean
        result = true
        // Only variable id 21 is handled, the same id that setViewModel announces through
        // notifyPropertyChanged.
        if (21 == variableId) {
            setViewModel(variable as SportWatchDetailViewModel?)
        } else {
            result = false
        }
        return result
    }

    override fun setViewModel(viewModel: SportWatchDetailViewModel?) {
        this.viewModel = viewModel
        // 0x800 is in every field mask, so the next pass re-reads and re-registers all of the new
        // view model's LiveData.
        synchronized(this) { dirtyFlags = dirtyFlags or 2048 }
        notifyPropertyChanged(21)
        requestRebind()
    }

    public override fun executeBindings() {
        // This local copy shadows the field, so the derived bits added below never reach the
        // stored flags.
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewModel = this.viewModel
        val viewModelEquals: Boolean
        val durationTextValue: String?
        val viewModelDetailTextGetValue: String?
        val calorieModeStr: String?
        val distanceUnitStr: String?
        val recentSportTitleValue: String?
        val startTimeTextValue: String?
        val viewModelUnitLabelGetValue: String?
        val stepsTextValue: String?
        val heartRateTextValue: String?
        val titleTextValue: String?
        if (dirtyFlags and 0x1FFF != 0L) {
            // 0x1B41 gathers every bit whose output depends on isDistanceSport: the value itself,
            // caloriesText, paceText and recordValue, plus the view-model and refresh bits.
            if (dirtyFlags and 0x1B41 != 0L) {
                val viewModelCalorieMode = viewModel?.isDistanceSport
                updateLiveDataRegistration(0, viewModelCalorieMode)
                // safeUnbox makes a null view model or a null value count as not a distance sport.
                val viewModelCalorieModeGetValue = ViewDataBinding.safeUnbox(viewModelCalorieMode?.value)
                if (dirtyFlags and 0x1A01 != 0L) {
                    dirtyFlags = dirtyFlags or if (viewModelCalorieModeGetValue) 0x10000L else 0x8000L
                }
                if (dirtyFlags and 0x1941 != 0L) {
                    dirtyFlags = dirtyFlags or if (viewModelCalorieModeGetValue) 0x40000L else 0x20000L
                }
                // When isDistanceSport is true, the calories view gets the kcal unit and bit
                // 0x2000 (read caloriesText); when it is false, the view gets the km unit and bit
                // 0x4000 (read paceText).
                if (dirtyFlags and 0x1941 != 0L) {
                    viewModelEquals = !viewModelCalorieModeGetValue
                    calorieModeStr = this.caloriesText.getResources().getString(
                            if (viewModelCalorieModeGetValue) R.string.common_kcal
                            else R.string.sport_unit_km)
                    if (dirtyFlags and 0x1941 != 0L) {
                        if (viewModelEquals) {
                            dirtyFlags = dirtyFlags or 0x4000
                        } else {
                            dirtyFlags = dirtyFlags or 0x2000
                        }
                    }
                } else {
                    calorieModeStr = null
                    viewModelEquals = false
                }
                // The distance view takes the opposite pairing: km when isDistanceSport is true,
                // kcal otherwise.
                if (dirtyFlags and 0x1A01 != 0L) {
                    if (viewModelCalorieModeGetValue) {
                        distanceUnitStr = this.distanceText.getResources()
                                .getString(R.string.sport_unit_km)
                    } else {
                        distanceUnitStr = this.distanceText.getResources()
                                .getString(R.string.common_kcal)
                    }
                } else {
                    distanceUnitStr = null
                }
            } else {
                distanceUnitStr = null
                calorieModeStr = null
                viewModelEquals = false
            }
            // Each block below re-reads one LiveData only when its own bit, 0x800 or 0x1000 is
            // set, and re-registers it so its slot follows the current view model.
            if (dirtyFlags and 0x1802 != 0L) {
                val viewModelDetailText = viewModel?.heartRateValue
                updateLiveDataRegistration(1, viewModelDetailText)
                viewModelDetailTextGetValue = viewModelDetailText?.value as String?
            } else {
                viewModelDetailTextGetValue = null
            }
            if (dirtyFlags and 0x1804 != 0L) {
                val recentSportTitle = viewModel?.recentTitle
                updateLiveDataRegistration(2, recentSportTitle)
                recentSportTitleValue = recentSportTitle?.value
            } else {
                recentSportTitleValue = null
            }
            if (dirtyFlags and 0x1808 != 0L) {
                val viewModelStartTimeText = viewModel?.startTimeText
                updateLiveDataRegistration(3, viewModelStartTimeText)
                startTimeTextValue = viewModelStartTimeText?.value
            } else {
                startTimeTextValue = null
            }
            if (dirtyFlags and 0x1810 != 0L) {
                val viewModelStepsText = viewModel?.stepsText
                updateLiveDataRegistration(4, viewModelStepsText)
                stepsTextValue = viewModelStepsText?.value
            } else {
                stepsTextValue = null
            }
            if (dirtyFlags and 0x1820 != 0L) {
                val unitLabel = viewModel?.totalLabel
                updateLiveDataRegistration(5, unitLabel)
                viewModelUnitLabelGetValue = unitLabel?.value as String?
            } else {
                viewModelUnitLabelGetValue = null
            }
            if (dirtyFlags and 0x1880 != 0L) {
                val heartRateText = viewModel?.heartRateLabel
                updateLiveDataRegistration(7, heartRateText)
                heartRateTextValue = heartRateText?.value
            } else {
                heartRateTextValue = null
            }
            // recordValue shares mask 0x1A01 with the distance unit, so a change to either one
            // redraws the whole distance view.
            if (dirtyFlags and 0x1A01 != 0L) {
                val titleText = viewModel?.recordValue
                updateLiveDataRegistration(9, titleText)
                titleTextValue = titleText?.value
            } else {
                titleTextValue = null
            }
            if (dirtyFlags and 0x1C00 != 0L) {
                val durationText = viewModel?.durationText
                updateLiveDataRegistration(10, durationText)
                durationTextValue = durationText?.value
            } else {
                durationTextValue = null
            }
        } else {
            startTimeTextValue = null
            durationTextValue = null
            viewModelUnitLabelGetValue = null
            titleTextValue = null
            distanceUnitStr = null
            calorieModeStr = null
            recentSportTitleValue = null
            stepsTextValue = null
            viewModelEquals = false
            viewModelDetailTextGetValue = null
            heartRateTextValue = null
        }
        val text78Style: Int
        val text30Style: Int
        // 0x1DD3 covers every view drawn with the text_78 and text_30 styles. For example, flags
        // of 0x10 (steps changed) pick these styles, while 0x4 alone (recent title) leaves both at
        // 0, because that view gets plain text.
        if (dirtyFlags and 0x1DD3 != 0L) {
            text78Style = R.style.text_78_din_medium_black
            text30Style = R.style.text_30_regular_999
        } else {
            text78Style = 0
            text30Style = 0
        }
        val text159Style: Int
        val text45Style: Int
        if (dirtyFlags and 0x1A01 != 0L) {
            text159Style = R.style.text_159_black_din_regular
            text45Style = R.style.text_45_regular_999
        } else {
            text45Style = 0
            text159Style = 0
        }
        val viewModelCaloriesTextGetValue: String?
        if (dirtyFlags and 0x2000 != 0L) {
            val viewModelCaloriesText = viewModel?.caloriesText
            updateLiveDataRegistration(6, viewModelCaloriesText)
            viewModelCaloriesTextGetValue = viewModelCaloriesText?.value
        } else {
            viewModelCaloriesTextGetValue = null
        }
        var viewModelSpeedTextGetValue: String?
        if (dirtyFlags and 0x4000 != 0L) {
            val viewModelSpeedText = viewModel?.paceText
            updateLiveDataRegistration(8, viewModelSpeedText)
            viewModelSpeedTextGetValue = viewModelSpeedText?.value
        } else {
            viewModelSpeedTextGetValue = null
        }
        // In calorie mode the calories value is shown instead of the speed value
        if (dirtyFlags and 0x1941 != 0L) {
            // Example: with isDistanceSport true and caloriesText "320", viewModelEquals is false,
            // so the calories view shows "320" with the kcal unit; with isDistanceSport false it
            // keeps the paceText value and gets the km unit.
            if (!viewModelEquals) {
                viewModelSpeedTextGetValue = viewModelCaloriesTextGetValue
            }
        } else {
            viewModelSpeedTextGetValue = null
        }
        // Only on a full refresh, the Flow's horizontal gap is set to 10% of the display width,
        // truncated; for example, a width of 1080 px gives a 108 px gap.
        if (dirtyFlags and 0x1000 != 0L) {
            val percent: Double = 0.1
            val displays = flow.getContext().getResources().getDisplayMetrics()
            val percentLive = displays.widthPixels
            flow.setHorizontalGap((percentLive * percent).toInt())
        }
        if (dirtyFlags and 0x1880 != 0L) {
            // maxBpmText shows heartRateLabel (slot 7) with the bpm unit string.
            BindAdapter.setStyledText(maxBpmText, heartRateTextValue,
                    maxBpmText.getResources().getString(R.string.sport_bpm), text78Style, text30Style, 0)
        }
        if (dirtyFlags and 0x1941 != 0L) {
            BindAdapter.setStyledText(caloriesText, viewModelSpeedTextGetValue, calorieModeStr,
                    text78Style, text30Style, 0)
        }
        if (dirtyFlags and 0x1820 != 0L) {
            TextBindingAdapter.setText(speedText, viewModelUnitLabelGetValue)
        }
        if (dirtyFlags and 0x1A01 != 0L) {
            BindAdapter.setStyledText(distanceText, titleTextValue, distanceUnitStr, text159Style,
                    text45Style, 0)
        }
        if (dirtyFlags and 0x1C00 != 0L) {
            // Duration gets an empty unit string, so only its value and styles change.
            BindAdapter.setStyledText(durationText, durationTextValue, "", text78Style, text30Style, 0)
        }
        if (dirtyFlags and 0x1802 != 0L) {
            // avgHeartText shows heartRateValue (slot 1) with the bpm unit string.
            BindAdapter.setStyledText(avgHeartText, viewModelDetailTextGetValue,
                    avgHeartText.getResources().getString(R.string.sport_bpm), text78Style, text30Style, 0)
        }
        if (dirtyFlags and 0x1804 != 0L) {
            TextBindingAdapter.setText(recentTitleText, recentSportTitleValue)
        }
        if (dirtyFlags and 0x1810 != 0L) {
            BindAdapter.setStyledText(stepsText, stepsTextValue,
                    stepsText.getResources().getString(R.string.sport_step_unit), text78Style, text30Style, 0)
        }
        if (dirtyFlags and 0x1808 != 0L) {
            TextBindingAdapter.setText(startTimeText, startTimeTextValue)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray

        /**
         * Registers the layout ids of views with no binding expression, so that mapBindings places
         * them at slots 11 to 19.
         */
        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.ll_duration, 11)
            sViewsWithIds.put(R.id.tv_duration_text, 12)
            sViewsWithIds.put(R.id.ll_cal, 13)
            sViewsWithIds.put(R.id.ll_max_bpm, 14)
            sViewsWithIds.put(R.id.tv_heart_text, 15)
            sViewsWithIds.put(R.id.ll_steps, 16)
            sViewsWithIds.put(R.id.tv_step_text, 17)
            sViewsWithIds.put(R.id.ll_avg_heart, 18)
            sViewsWithIds.put(R.id.tv_avg_heart_text, 19)
        }
    }

    /**
     * Clears the tags used during mapping, takes the Flow from slot 1 and tags the root with this
     * binding. It then schedules the first pass through invalidateAll, which replaces the starting
     * value of -1 with 0x1000.
     */
    init {
        dirtyFlags = -1
        val avgHeartLayout: LinearLayout = bindings[18] as LinearLayout
        val calLayout: LinearLayout = bindings[13] as LinearLayout
        val durationLayout: LinearLayout = bindings[11] as LinearLayout
        val maxBpmLayout: LinearLayout = bindings[14] as LinearLayout
        val stepsLayout: LinearLayout = bindings[16] as LinearLayout
        val avgHeartLabel: TextView = bindings[19] as TextView
        val durationLabel: TextView = bindings[12] as TextView
        val heartLabel: TextView = bindings[15] as TextView
        val stepLabel: TextView = bindings[17] as TextView
        (bindings[0] as ConstraintLayout).setTag(null as Any?)
        flow = bindings[1] as Flow
        flow.setTag(null as Any?)
        maxBpmText.setTag(null as Any?)
        caloriesText.setTag(null as Any?)
        speedText.setTag(null as Any?)
        distanceText.setTag(null as Any?)
        durationText.setTag(null as Any?)
        avgHeartText.setTag(null as Any?)
        recentTitleText.setTag(null as Any?)
        stepsText.setTag(null as Any?)
        startTimeText.setTag(null as Any?)
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        invalidateAll()
    }
}
