/*
 * Binds the goal-setting screen to a SportGoalSettingViewModel and turns its add and reduce
 * buttons into goal edits. setGoalSettingViewModel stores the model and flags a rebind.
 * executeBindings subscribes to the model's typeName, motionType, goalValue, isMaxSelected and
 * isMinSelected LiveData under local ids 0, 1, 2, 4 and 5, and the matching onChange methods each
 * set one dirty bit so only the affected views are rewritten. The included title bar receives the
 * same invalidation, lifecycle owner and pending-binding pass. Clicks arrive through
 * onCallbackClick, which writes a stepped and clamped goal back into goalValue, and that write
 * returns through the observer to the label.
 */
package sport.databinding

import android.app.Application
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.transsion.common.view.MarqueeTextView
import androidx.databinding.library.baseAdapters.BR
import com.transsion.module.sport.R
import com.transsion.module.sport.utils.formatNumber
import com.transsion.module.sport.view.adapter.BindAdapter
import callback.ClickCallback
import com.transsion.module.sport.viewmodel.GoalTypes
import com.transsion.module.sport.viewmodel.SportGoalSettingViewModel
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * Slots 9, 4, 7, 8, 6 and 1 go to the base class as the confirm card, marquee text, drop-down
 * icon, goal list, title bar binding and a text view; these indexes must agree with sIncludes and
 * sViewsWithIds.
 */
class SportGoalSettingBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<out Any?>
) :
    AbstractGoalSettingBinding(
        bindingComponent,
        root,
        bindings[9] as CardView?,
        bindings[4] as MarqueeTextView?,
        bindings[7] as ImageView?,
        bindings[8] as RecyclerView?,
        bindings[6] as TitleBarBinding?,
        bindings[1] as TextView?
    ), ClickCallback.Listener {

    /**
     * Dirty bits are 0x1 typeName, 0x2 motionType, 0x4 goalValue, 0x8 title bar, 0x10
     * isMaxSelected, 0x20 isMinSelected, 0x40 a new view model and 0x80 full invalidation. The
     * initial -1 is narrowed to 0x80 by invalidateAll in init.
     */
    private var dirtyFlags: Long = -1
    /**
     * Click adapters wired into onCallbackClick; the source ids given in init, 2 for add and 1 for
     * reduce, are what it switches on.
     */
    val addListener: ClickCallback
    val reduceListener: ClickCallback

    val btnAdd: ImageView
    val btnReduce: ImageView

    val tvGoal: TextView

    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds)
    )

    init {
        labelView.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        this.btnReduce = bindings[2] as ImageView
        this.btnReduce.setTag(null)
        this.btnAdd = bindings[3] as ImageView
        this.btnAdd.setTag(null)
        this.tvGoal = bindings[5] as TextView
        this.tvGoal.setTag(null)
        // Makes this binding the container of the title bar, so a rebind the title bar requests is
        // scheduled through this binding.
        setContainedBinding(titleBar)
        tvGoalType.setTag(null)
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        addListener = ClickCallback(this, 2)
        reduceListener = ClickCallback(this, 1)
        invalidateAll()
    }

    /**
     * The title bar is invalidated too. Bit 0x80 is part of every data mask in executeBindings, so
     * a full invalidation rewrites every view, listeners included.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x80
        }
        titleBar.invalidateAll()
        requestRebind()
    }

    /**
     * Still pending while the title bar has its own unrun bindings, even if this binding's bits
     * are clear.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Forwarded so the title bar uses the same owner; LiveData registered by a binding is only
     * observed while an owner is set.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        titleBar.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Local ids match the indexes passed to updateLiveDataRegistration in executeBindings, and id
     * 3 is the title bar. Unknown ids report no change.
     */
    protected override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeGoalSettingViewModelTypeName(`object`, fieldId)
            }
            1 -> {
                return onChangeGoalSettingViewModelMotionType(`object`, fieldId)
            }
            2 -> {
                return onChangeGoalSettingViewModelGoalValue(`object`, fieldId)
            }
            3 -> {
                return onChangeTitleBar(`object`, fieldId)
            }
            4 -> {
                return onChangeGoalSettingViewModelIsMaxSelected(`object`, fieldId)
            }
            5 -> {
                return onChangeGoalSettingViewModelIsMinSelected(`object`, fieldId)
            }
        }
        return false
    }

    /**
     * A LiveData change arrives as a whole-object notification (BR._all), which sets this
     * LiveData's bit; other field ids return false. The handlers below differ only in the bit they
     * set.
     */
    private fun onChangeGoalSettingViewModelTypeName(`object`: Any?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1
            }
            return true
        }
        return false
    }

    private fun onChangeGoalSettingViewModelMotionType(`object`: Any?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2
            }
            return true
        }
        return false
    }

    private fun onChangeGoalSettingViewModelGoalValue(`object`: Any?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x4
            }
            return true
        }
        return false
    }

    private fun onChangeTitleBar(`object`: Any?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x8
            }
            return true
        }
        return false
    }

    private fun onChangeGoalSettingViewModelIsMaxSelected(`object`: Any?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x10
            }
            return true
        }
        return false
    }

    private fun onChangeGoalSettingViewModelIsMinSelected(`object`: Any?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x20
            }
            return true
        }
        return false
    }

    /**
     * Only variable id 9 is bound, cast to SportGoalSettingViewModel; any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (9 == variableId) {
            setGoalSettingViewModel(variable as SportGoalSettingViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Bit 0x40 is in every value mask, so swapping or clearing the model re-reads all five
     * LiveData and moves each observer to the new model's instance.
     */
    override fun setGoalSettingViewModel(GoalSettingViewModel: SportGoalSettingViewModel?) {
        this.mGoalSettingViewModel = GoalSettingViewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x40
        }
        notifyPropertyChanged(9)
        super.requestRebind()
    }

    override fun executeBindings() {
        var goalValueGetValueJavaLangStringS: String? = null
        var isMinSelectedGetValueBtnReduceAndroidJavaLangObjectBtnReduceAndroidDrawableDrawableBtnReduceAndroidDrawableDrawableitnReduceGetContextDrawableIcSportIcReduceDisableIcSportIcReduceBtnReduceAndroidDrawableDrawable: Drawable? =
            null
        var isMinSelectedGetValueBtnReduceAndroidJavaLangObjectJavaLangBooleanFalseJavaLangBooleanTrue =
            false
        var typeNameGetValueJavaLangStringI: String? = null
        var motionTypeGetValueJavaLangStringS: String? = null
        var isMaxSelectedGetValueBtnAddAndroidJavaLangObjectBtnAddAndroidDrawableDrawableBtnAddAndroidDrawableDrawableitnAddGetContextDrawableIcSportIcAddDisableIcSportIcAddBtnAddAndroidDrawableDrawable: Drawable? =
            null
        var isMaxSelectedGetValueBtnAddAndroidJavaLangObjectJavaLangBooleanFalseJavaLangBooleanTrue =
            false
        // The flags are copied and cleared under the lock, so a change reported during this pass
        // sets a fresh bit and schedules another pass instead of being lost.
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val goalSettingViewModel = this.goalSettingViewModel
        // 0xf7 is every bit except the title bar's 0x8. Each block below reads one LiveData when
        // its own bit, a new model (0x40) or a full invalidation (0x80) is set.
        if ((dirtyFlags and 0xf7L) != 0L) {
            if ((dirtyFlags and 0xc1L) != 0L) {
                var typeName: LiveData<String>? = null
                if (goalSettingViewModel != null) {
                    typeName = goalSettingViewModel.typeName
                }
                // Registering on every read keeps one observer per local id; a null model passes
                // null, which drops the previous subscription.
                super.updateLiveDataRegistration(0, typeName)
                typeNameGetValueJavaLangStringI = typeName?.value
            }
            if ((dirtyFlags and 0xc2L) != 0L) {
                var motionType: LiveData<Int>? = null
                var motionTypeGetValue = 0
                if (goalSettingViewModel != null) {
                    motionType = goalSettingViewModel.motionType
                }
                super.updateLiveDataRegistration(1, motionType)
                // The unboxed value, 0 when missing, indexes GoalTypes.TITLES and must be within
                // its range. With no model the title text stays null.
                motionTypeGetValue = ViewDataBindingSafeUnboxMotionTypeGetValue(motionType)
                if (goalSettingViewModel != null) {
                    motionTypeGetValueJavaLangStringS =
                        goalSettingViewModel.getApplication<Application>()
                            .getString(GoalTypes.TITLES[motionTypeGetValue])
                }
            }
            if ((dirtyFlags and 0xc4L) != 0L) {
                var goalValue: LiveData<Float>? = null
                var goalValueGetValue = 0.0f
                if (goalSettingViewModel != null) {
                    goalValue = goalSettingViewModel.goalValue
                }
                super.updateLiveDataRegistration(2, goalValue)
                // A missing value reads as 0f and shows as a whole number; 10.5 prints as 10.500
                // using the default locale's decimal separator.
                goalValueGetValue = ViewDataBindingSafeUnboxGoalValueGetValue(goalValue)
                // Whole values without decimals, 21.0975 with four, all others with three.
                goalValueGetValueJavaLangStringS =
                    if (ceil(goalValueGetValue.toDouble()) == goalValueGetValue.toDouble()) {
                        ViewDataBindingFormatNumber(goalValueGetValue.toInt())
                    } else if (goalValueGetValue == 21.0975f) {
                        String.format(Locale.getDefault(), "%.4f", goalValueGetValue)
                    } else {
                        String.format(Locale.getDefault(), "%.3f", goalValueGetValue)
                    }
            }
            if ((dirtyFlags and 0xd0L) != 0L) {
                var isMaxSelected: LiveData<Boolean>? = null
                var isMaxSelectedGetValue = false
                if (goalSettingViewModel != null) {
                    isMaxSelected = goalSettingViewModel.isMaxSelected
                }
                super.updateLiveDataRegistration(4, isMaxSelected)
                // True disables the add button with sport_ic_add_disable, and false or missing
                // enables it with sport_ic_add. Bits 0x400 and 0x800 only record the choice in the
                // local copy.
                isMaxSelectedGetValue = ViewDataBindingSafeUnboxIsMaxSelectedGetValue(isMaxSelected)
                if ((dirtyFlags and 0xd0L) != 0L) {
                    dirtyFlags = if (isMaxSelectedGetValue) {
                        dirtyFlags or 0x800
                    } else {
                        dirtyFlags or 0x400
                    }
                }
                isMaxSelectedGetValueBtnAddAndroidJavaLangObjectJavaLangBooleanFalseJavaLangBooleanTrue =
                    !isMaxSelectedGetValue
                isMaxSelectedGetValueBtnAddAndroidJavaLangObjectBtnAddAndroidDrawableDrawableBtnAddAndroidDrawableDrawableitnAddGetContextDrawableIcSportIcAddDisableIcSportIcAddBtnAddAndroidDrawableDrawable =
                    ViewDataBindingGetDrawableBtnAddAndroidJavaLangObjectIsMaxSelectedGetValueBtnAddAndroidDrawableDrawableBtnAddAndroidDrawableDrawableitnAddGetContextDrawableIcSportIcAddDisableIcSportIcAddBtnAddAndroidDrawableDrawable(
                        isMaxSelectedGetValue
                    )
            }
            if ((dirtyFlags and 0xe0L) != 0L) {
                var isMinSelected: LiveData<Boolean>? = null
                var isMinSelectedGetValue = false
                if (goalSettingViewModel != null) {
                    isMinSelected = goalSettingViewModel.isMinSelected
                }
                super.updateLiveDataRegistration(5, isMinSelected)
                // The reduce button follows the same scheme: true disables it with
                // sport_ic_reduce_disable, and bits 0x100 and 0x200 stay local.
                isMinSelectedGetValue = ViewDataBindingSafeUnboxIsMinSelectedGetValue(isMinSelected)
                if ((dirtyFlags and 0xe0L) != 0L) {
                    dirtyFlags = if (isMinSelectedGetValue) {
                        dirtyFlags or 0x200
                    } else {
                        dirtyFlags or 0x100
                    }
                }
                isMinSelectedGetValueBtnReduceAndroidJavaLangObjectJavaLangBooleanFalseJavaLangBooleanTrue =
                    !isMinSelectedGetValue
                isMinSelectedGetValueBtnReduceAndroidJavaLangObjectBtnReduceAndroidDrawableDrawableBtnReduceAndroidDrawableDrawableitnReduceGetContextDrawableIcSportIcReduceDisableIcSportIcReduceBtnReduceAndroidDrawableDrawable =
                    ViewDataBindingGetDrawableBtnReduceAndroidJavaLangObjectIsMinSelectedGetValueBtnReduceAndroidDrawableDrawableBtnReduceAndroidDrawableDrawableitnReduceGetContextDrawableIcSportIcReduceDisableIcSportIcReduceBtnReduceAndroidDrawableDrawable(
                        isMinSelectedGetValue
                    )
            }
        }
        // Each view is written only when its block's bits were set, so a goal change (0x4) touches
        // only the label.
        if ((dirtyFlags and 0xc4L) != 0L) {
            TextViewBindingAdapter.setText(labelView, goalValueGetValueJavaLangStringS)
        }
        if ((dirtyFlags and 0xe0L) != 0L) {
            btnReduce.setEnabled(isMinSelectedGetValueBtnReduceAndroidJavaLangObjectJavaLangBooleanFalseJavaLangBooleanTrue)
            btnReduce.setImageDrawable(isMinSelectedGetValueBtnReduceAndroidJavaLangObjectBtnReduceAndroidDrawableDrawableBtnReduceAndroidDrawableDrawableitnReduceGetContextDrawableIcSportIcReduceDisableIcSportIcReduceBtnReduceAndroidDrawableDrawable)
        }
        // Click listeners and the press-scale effect do not depend on data, so they are attached
        // only on a full invalidation, normally the first bind.
        if ((dirtyFlags and 0x80L) != 0L) {
            btnReduce.setOnClickListener(reduceListener)
            BindAdapter.setPressScale(0.8f, 1, btnReduce)
            btnAdd.setOnClickListener(addListener)
            BindAdapter.setPressScale(0.8f, 1, btnAdd)
        }
        if ((dirtyFlags and 0xd0L) != 0L) {
            btnAdd.setEnabled(isMaxSelectedGetValueBtnAddAndroidJavaLangObjectJavaLangBooleanFalseJavaLangBooleanTrue)
            btnAdd.setImageDrawable(
                isMaxSelectedGetValueBtnAddAndroidJavaLangObjectBtnAddAndroidDrawableDrawableBtnAddAndroidDrawableDrawableitnAddGetContextDrawableIcSportIcAddDisableIcSportIcAddBtnAddAndroidDrawableDrawable
            )
        }
        if ((dirtyFlags and 0xc1L) != 0L) {
            tvGoal.setText(typeNameGetValueJavaLangStringI)
        }
        if ((dirtyFlags and 0xc2L) != 0L) {
            TextViewBindingAdapter.setText(tvGoalType, motionTypeGetValueJavaLangStringS)
        }
        // Runs the title bar's pending bindings inside this pass so both layouts update together.
        titleBar.executePendingBindings()
    }

    private fun ViewDataBindingGetDrawableBtnReduceAndroidJavaLangObjectIsMinSelectedGetValueBtnReduceAndroidDrawableDrawableBtnReduceAndroidDrawableDrawableitnReduceGetContextDrawableIcSportIcReduceDisableIcSportIcReduceBtnReduceAndroidDrawableDrawable(
        isMinSelectedGetValue:Boolean
    ):Drawable? {
       return btnReduce.getContext()!!.run {
            ContextCompat.getDrawable(
                this,
                if(isMinSelectedGetValue){
                    R.drawable.sport_ic_reduce_disable
                }else{
                    R.drawable.sport_ic_reduce
                }
            )
        }
    }

    private fun ViewDataBindingGetDrawableBtnAddAndroidJavaLangObjectIsMaxSelectedGetValueBtnAddAndroidDrawableDrawableBtnAddAndroidDrawableDrawableitnAddGetContextDrawableIcSportIcAddDisableIcSportIcAddBtnAddAndroidDrawableDrawable(
        isMaxSelectedGetValue:Boolean
    ):Drawable? {
        return btnAdd.getContext()!!.run {
            ContextCompat.getDrawable(
                this,
                if(isMaxSelectedGetValue){
                    R.drawable.sport_ic_add_disable
                }else{
                    R.drawable.sport_ic_add
                }
            )
        }
    }

    private fun ViewDataBindingFormatNumber(
        value:Int
    ):String {
        return value.formatNumber()
    }

    private fun ViewDataBindingSafeUnboxIsMinSelectedGetValue(
        isMinSelected:LiveData<Boolean>?
    ):Boolean {
        return ViewDataBinding.safeUnbox(isMinSelected?.value)
    }

    private fun ViewDataBindingSafeUnboxIsMaxSelectedGetValue(
        isMaxSelected:LiveData<Boolean>?
    ): Boolean {
        return ViewDataBinding.safeUnbox(isMaxSelected?.value)
    }

    /**
     * Unlike the Boolean and Int helpers, this one turns a null LiveData or value into 0.0f
     * directly through the elvis operator.
     */
    private fun ViewDataBindingSafeUnboxGoalValueGetValue(
        value:LiveData<Float>?
    ):Float {
        return value?.value?:0.0f
    }

    private fun ViewDataBindingSafeUnboxMotionTypeGetValue(
        value:LiveData<Int>?
    ):Int {
        return ViewDataBinding.safeUnbox(value?.value)
    }

    private fun ViewDataBindingSafeUnboxTypeNameGetValue(
        value:LiveData<Int>?
    ):Int {
        return ViewDataBinding.safeUnbox(value?.value)
    }

    /**
     * Source 2 is the add button and 1 the reduce button. Both floor the current goal before
     * stepping, so any fraction is dropped first: with 10.5, step 1 and limits 1 and 100, add
     * writes 11 and reduce writes 9. A missing value counts as 0.
     */
    override fun onCallbackClick(sourceId: Int) {
        when (sourceId) {
            2 -> {
                val goalSettingViewModel = this.goalSettingViewModel
                if (goalSettingViewModel != null) {
                    val goalValue = goalSettingViewModel.goalValue
                    val current = floor((goalValue.value ?: 0f).toDouble()).toFloat()
                    // Capped at maxGoal. When the floored goal already equals the result, as at
                    // 100 with maxGoal 100, nothing is written and no update or rebind follows.
                    val value = min(current + goalSettingViewModel.stepSize(), goalSettingViewModel.maxGoal())

                    if (current != value) {
                        // setValue must run on the main thread, where click callbacks arrive; the
                        // observer at local id 2 then reformats the label.
                        goalValue.value = value
                    }
                }
            }
            1 -> {
                val goalSettingViewModel = this.goalSettingViewModel
                if (goalSettingViewModel != null) {
                    val goalValue = goalSettingViewModel.goalValue
                    val current = floor((goalValue.value ?: 0f).toDouble()).toFloat()
                    // Floored at minGoal: a goal of 3.7 with step 1 and minGoal 1 becomes 2.
                    val value2 = max(current - goalSettingViewModel.stepSize(), goalSettingViewModel.minGoal())
                    if (current != value2) {
                        goalValue.value = value2
                    }
                }
            }
        }
    }

    /**
     * Layout metadata for mapBindings: sIncludes puts the root's sport_title_bar include into slot
     * 6, and sViewsWithIds sends three views found by id to slots 7, 8 and 9, matching the casts
     * in the constructor.
     */
    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts
        private val sViewsWithIds: SparseIntArray

        init {
            sIncludes = ViewDataBinding.IncludedLayouts(10)
            sIncludes.setIncludes(
                0, arrayOf(
                    "sport_title_bar"
                ), intArrayOf(6), intArrayOf(
                    com.transsion.module.sport.R.layout.sport_title_bar
                )
            )
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(com.transsion.module.sport.R.id.iv_drop_down, 7)
            sViewsWithIds.put(com.transsion.module.sport.R.id.rv_goal_form, 8)
            sViewsWithIds.put(com.transsion.module.sport.R.id.btn_confirm, 9)
        }
    }
}
