/*
 * Keeps the run-home layout in step with a SportRunHomeViewModel. Each change is recorded as a bit
 * in dirtyFlags and then applied by executeBindings on the next rebind. Bit 1 marks the timeValue
 * LiveData, bit 2 the runningState LiveData, bit 4 a new view model and bit 8 a full refresh.
 * executeBindings takes and clears the bits under the object lock, re-registers each LiveData it
 * reads, and updates only the views whose bits are set. Clicks on three views come back through
 * onCallbackClick and reach the view model's handleClick.
 */
package sport.databinding

import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import adapters.TextBindingAdapter
import callback.ClickCallback
import com.transsion.module.sport.R
import com.transsion.module.sport.view.adapter.BindAdapter
import com.transsion.module.sport.viewmodel.SportRunHomeViewModel
import java.util.Locale

/**
 * The parent receives views at fixed indices of the mapped bindings array, so those indices must
 * match the order mapBindings produces for this layout; slots 9 to 11 are the views listed in
 * sViewsWithIds.
 */
class SportRunHomeBindingImpl private constructor(
    view: View,
    bindingComponent: DataBindingComponent?,
    bindings: Array<Any?>,
) : RunHomeBinding(
    bindingComponent,
    view,
    bindings[6] as Button,
    bindings[8] as Button,
    bindings[7] as ImageView,
    bindings[3] as View,
    bindings[2] as TextView,
    bindings[4] as ImageView,
    bindings[11] as ImageView,
    bindings[1] as TextView,
    bindings[9] as ImageView
), ClickCallback.Listener {
    /**
     * Click forwarders with source ids 3, 1 and 2; the bit-8 pass of executeBindings attaches them
     * to iconOne, distanceText and divider respectively.
     */
    val callback3: ClickCallback
    val callback1: ClickCallback
    val callback2: ClickCallback
    val groupView: Group

    /**
     * Starts with every bit set, but the init block's invalidateAll replaces that with 8 before
     * any rebind.
     */
    var dirtyFlags: Long = -1

    /**
     * Maps 12 views from the inflated layout, using sViewsWithIds for views that have an id but no
     * binding expression.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        view,
        bindingComponent,
        ViewDataBinding.mapBindings(bindingComponent, view, 12, null, sViewsWithIds)
    )

    /**
     * The callbacks are created before invalidateAll schedules the first pass, because that pass
     * attaches them as click listeners; tagging the root with this binding lets the binding be
     * found again from the view.
     */
    init {
        val tipText = bindings[10] as TextView
        startButton.setTag(null)
        pauseButton.setTag(null)
        iconView.setTag(null)
        divider.setTag(null)
        distanceText.setTag(null)
        iconOne.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null as Any?)
        groupView = bindings[5] as Group
        groupView.setTag(null as Any?)
        timeText.setTag(null)
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        callback3 = ClickCallback(this, 3)
        callback1 = ClickCallback(this, 1)
        callback2 = ClickCallback(this, 2)
        invalidateAll()
    }

    /**
     * sourceId is the id given to the ClickCallback; with no view model set, a click does nothing.
     */
    override fun onCallbackClick(sourceId: Int) {
        // All three clickable views forward to the same view model action
        when (sourceId) {
            1, 2, 3 -> runHomeViewModel?.handleClick()
        }
    }

    /**
     * Any bit left set means a pass is still owed; the check uses the same lock under which
     * executeBindings clears the bits.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 8 alone is enough for a full refresh, because every mask tested in
            // executeBindings includes it.
            dirtyFlags = 8
        }
        requestRebind()
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration: 0 is timeValue and 1 is
     * runningState. Any other slot returns false.
     */
    public override fun onFieldChange(localFieldId: Int, o: Any?, changeType: Int): Boolean {
        if (localFieldId == 0) {
            return onChangeRunHomeViewModelTimeValue(o as LiveData<*>?, changeType)
        }
        if (localFieldId != 1) {
            return false
        }
        return onChangeRunHomeViewModelRunningState(o as LiveData<*>?, changeType)
    }

    private fun onChangeRunHomeViewModelTimeValue(liveData: LiveData<*>?, fieldId: Int): Boolean {
        // Only change type 0 sets bit 1 and reports the change as handled; other change types
        // leave the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1
            }
            return true
        }
        return false
    }

    private fun onChangeRunHomeViewModelRunningState(z2: LiveData<*>?, fieldId: Int): Boolean {
        // Bit 2 feeds only the masks for running state, so only the group visibility is
        // recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2L
            }
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        val result = true
        // Only variable id 22 is handled, the same id that setRunHomeViewModel announces through
        // notifyPropertyChanged.
        if (22 == variableId) {
            setRunHomeViewModel(value as SportRunHomeViewModel?)
        } else {
            return false
        }
        return result
    }

    override fun setRunHomeViewModel(viewModel: SportRunHomeViewModel?) {
        this.runHomeViewModel = viewModel
        synchronized(this) {
            // Bit 4 makes the next pass re-read time, status text and running state from the new
            // view model.
            dirtyFlags = dirtyFlags or 4
        }
        notifyPropertyChanged(22)
        requestRebind()
    }

    public override fun executeBindings() {
        var localLong: Long
        // Reading and zeroing in one locked step means a change that arrives during this pass sets
        // fresh bits and causes another pass.
        synchronized(this) {
            localLong = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val viewModel = runHomeViewModel
        var string: String? = null
        val sportStatus: String?
        val timeVal: String?
        val groupViewVisibility: Int
        // Example: if only the time LiveData changed, the flags are 1. 0xD matches, so timeValue
        // is re-read, while 0xC and 0xE fail and the status text and visibility are left
        // untouched.
        if (localLong and 0xF != 0L) {
            if (localLong and 0xD != 0L) {
                val timeValue = viewModel?.timeValue
                // Re-registering on every read keeps slot 0 observing the LiveData of whichever
                // view model is current.
                updateLiveDataRegistration(0, timeValue)
                timeVal = timeValue?.value as String?
            } else {
                timeVal = null
            }
            sportStatus = if (localLong and 0xC != 0L) viewModel?.statusText else null
            if (localLong and 0xE != 0L) {
                val runningState = viewModel?.runningState
                updateLiveDataRegistration(1, runningState)
                // safeUnbox turns a missing value into false, so with no view model or no value
                // the group is hidden.
                val running = ViewDataBinding.safeUnbox(runningState?.value)
                if (localLong and 0xE != 0L) {
                    localLong = localLong or if (running) 32L else 16L
                }
                // 0 and 8 are View.VISIBLE and View.GONE.
                groupViewVisibility = if (running) 0 else 8
            } else {
                groupViewVisibility = 0
            }
        } else {
            timeVal = null
            sportStatus = null
            groupViewVisibility = 0
        }
        var timeStyle: Int
        var timeCurStyle: Int
        val groupViewVal = 13L
        // Mask 13 equals 0xD (bits 1, 4 and 8), so the styles are chosen exactly when the time
        // text is redrawn.
        if (localLong and 13L != 0L) {
            timeStyle = R.style.text_51_roboto_bold_itatic_bbb
            timeCurStyle = R.style.text_148_black_roboto_mediumitalic
        } else {
            timeCurStyle = 0
            timeStyle = 0
        }
        // Only invalidateAll sets bit 8, so press scaling, click listeners and icon mirroring are
        // applied once per full refresh and not on each data change.
        if (localLong and 8L != 0L) {
            BindAdapter.setPressScale(0.8f, 1, this.startButton)
            BindAdapter.setPressScale(0.8f, 1, this.pauseButton)
            BindAdapter.setPressScale(0.85f, 1, this.iconView)
            this.divider.setOnClickListener(callback2)
            this.distanceText.setOnClickListener(callback1)
            // Flip the icon for right-to-left locales when its drawable does not mirror itself
            if (!this.iconOne.getDrawable().isAutoMirrored()) {
                val image = this.iconOne
                val locale = Locale.getDefault()
                val layoutDirection = TextUtils.getLayoutDirectionFromLocale(locale)
                // A layout direction of 1 is View.LAYOUT_DIRECTION_RTL; the resulting scaleX of -1
                // mirrors the icon horizontally.
                val rtl = if (layoutDirection != 1) 0 else 1
                val scale = if (rtl != 0) -1.0f else 1.0f
                image.setScaleX(scale)
            }
            this.iconOne.setOnClickListener(callback3)
        }
        if (localLong and 12L != 0L) {
            TextBindingAdapter.setText(this.distanceText, sportStatus)
        }
        if (localLong and 14L != 0L) {
            this.groupView.setVisibility(groupViewVisibility)
        }
        // The time value goes to the adapter together with the km unit string and the two styles
        // chosen above; a null time value is passed on as null.
        if (localLong and groupViewVal != 0L) {
            string = this.timeText.getResources().getString(R.string.sport_unit_km)
            com.transsion.common.view.adapter.BindAdapter.setStyledText(
                this.timeText, timeVal, string, timeCurStyle, timeStyle, 1
            )
        }
    }

    /**
     * Maps the layout ids of views that have no binding expression to their slots in the bindings
     * array; mapBindings reads this table when the binding is built.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.view_corver, 9)
            sViewsWithIds.put(R.id.tv_tip, 10)
            sViewsWithIds.put(R.id.iv_close, 11)
        }
    }
}
