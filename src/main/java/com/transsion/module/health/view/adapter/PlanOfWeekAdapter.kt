package com.transsion.module.health.view.adapter

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import health.ui.AnimatedValueListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.module.health.R
import com.transsion.module.health.view.AnimationUpdateHandler
import dimension.pxFromIntDp
import app.coloranim.ColorAnimationListener
import views.inflate
import weekplan.WeekDayItem

/**
 * PlanOfWeekAdapter is a custom RecyclerView adapter that manages the display and interaction of a weekly plan.
 * It extends BaseQuickAdapter and uses BaseViewHolder for item layout management. The adapter handles the display
 * of days in a week, their corresponding plan states, and animates the selection changes.
 */
class PlanOfWeekAdapter :
    BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.health_item_plan_of_week, null) {

    /**
     * OnDataChangedListener is an interface that listens for changes in the adapter's data.
     * Implementations should react when the data changes within the adapter.
     */
    interface OnDataChangedListener {
        /**
         * Called from setList after the new list is in place, so the listener sees the updated
         * data.
         */
        fun onDataChanged()
    }

    // Listener to notify when the dataset changes.
    @JvmField
    var dataChangedListener: OnDataChangedListener? = null

    // Indexes to track the positions of the current, selected, and last selected days.
    @JvmField
    var lastPosition: Int = -1
    /**
     * -1 means no position. getSelectedPosition and getCurrentPosition replace it with a fallback.
     */
    @JvmField
    var selectedPosition: Int = -1
    @JvmField
    var currentPosition: Int = -1

    // Flag to track if an item has been selected.
    @JvmField
    var hasSelectedItem: Boolean = false

    /**
     * PlanState enum defines the possible states for a plan associated with a day of the week.
     * - NO_PLAN: No plan exists for the day.
     * - PLAN_FINISH: The plan is completed for the day.
     * - PLAN_UNFINISH: The plan is not completed for the day.
     * - FUTURE_PLAN: The plan is scheduled for a future date.
     */
    enum class PlanState {
        NO_PLAN,
        PLAN_FINISH,
        PLAN_UNFINISH,
        FUTURE_PLAN
    }

    /**
     * Binds data to the view holder. Initializes the views and applies custom styles and animations
     * based on the item's plan state and selection.
     *
     * @param holder The BaseViewHolder to bind data to.
     * @param item The WeekDayItem to display in the holder.
     */
    override fun convert(holder: BaseViewHolder, item: Any?) {
        // Every item must be a WeekDayItem, or this cast throws.
        val weekDayItem = item as WeekDayItem

        // Get references to views within the item layout.
        val tvWeek = holder.getView<TextView>(R.id.tv_week)
        val tvDate = holder.getView<TextView>(R.id.tv_date)
        val cardView = holder.getView<CardView>(R.id.cv)
        val ivState = holder.getView<ImageView>(R.id.iv_state)
        val planingView = holder.getView<View>(R.id.view_planing)

        // Set colors based on whether the day is selected or not.
        tvWeek.setTextColor(
            context.resources.getColor(if (weekDayItem.selected) R.color.white else R.color.text_black_65,)
        )
        tvDate.setTextColor(
            context.resources.getColor(if (weekDayItem.selected) R.color.primary_F80 else R.color.text_black_65,)
        )
        // Background 0 removes a dot drawable left on a reused holder by an earlier row.
        tvDate.setBackgroundResource(if (weekDayItem.selected) R.drawable.shape_dot_ffecd8 else 0)

        // Set text for the week label and date.
        tvWeek.text = weekDayItem.text
        tvDate.text = weekDayItem.date

        // Low-density screens use an 18dp corner radius
        if (context.resources.displayMetrics.densityDpi < 350f)
            cardView.radius = 18.pxFromIntDp().toFloat()

        // Handle the different plan states for the day.
        when (weekDayItem.state) {
            // Each state sets both views' visibility, because reused holders would otherwise keep
            // the previous row's values.
            PlanState.NO_PLAN -> {
                planingView.visibility = View.GONE
                ivState.visibility = View.GONE
            }

            PlanState.PLAN_FINISH -> {
                ivState.setImageResource(R.mipmap.health_plan_finish)
                ivState.visibility = View.VISIBLE
                planingView.visibility = View.GONE
            }

            PlanState.PLAN_UNFINISH -> {
                ivState.setImageResource(R.mipmap.health_plan_unfinish)
                ivState.visibility = View.VISIBLE
                planingView.visibility = View.GONE
            }

            PlanState.FUTURE_PLAN -> {
                planingView.visibility = View.VISIBLE
                ivState.visibility = View.GONE
            }

            else -> {}
        }

        // Apply animations and styling based on selection and position.
        if ((currentPosition == holder.layoutPosition && !hasSelectedItem) || (selectedPosition == holder.layoutPosition && hasSelectedItem)) {
            // Current position selected styling.
            tvWeek.setTextColor(context.resources.getColor(R.color.white))
            // This branch runs for the current day while nothing is selected, or for the selected
            // row once hasSelectedItem is true. The selected-day colors set above are overridden
            // here.
            if (weekDayItem.selected) {
                tvDate.setTextColor(context.resources.getColor(R.color.primary_F80))
                tvDate.setBackgroundResource(R.drawable.shape_dot_ffecd8)
                animateSelectionWithDot(tvWeek, tvDate, true)
            } else {
                tvDate.setTextColor(context.resources.getColor(R.color.white))
                tvDate.setBackgroundResource(0)
                animateSelectionColors(tvWeek, tvDate, true)
            }
        } else {
            // Last selected styling.
            if (lastPosition == holder.layoutPosition) {
                // The previously selected row animates back from the highlight (isCurrentSelect
                // false) rather than switching colors at once.
                if (weekDayItem.selected) {
                    tvDate.setBackgroundResource(R.drawable.shape_dot_ff8408)
                    animateSelectionWithDot(tvWeek, tvDate, false)
                } else {
                    animateSelectionColors(tvWeek, tvDate, false)
                }
            } else {
                // Default state.
                tvWeek.setTextColor(context.resources.getColor(R.color.text_black_65))
                // A row that is neither highlighted nor last selected gets static colors with no
                // animation.
                if (weekDayItem.selected) {
                    tvDate.setTextColor(context.resources.getColor(R.color.white))
                    tvDate.setBackgroundResource(R.drawable.shape_dot_ff8408)
                } else {
                    tvDate.setTextColor(context.resources.getColor(R.color.text_black_65))
                    tvDate.setBackgroundResource(0)
                }
            }
        }
    }

    /**
     * Creates a new view holder for each item in the adapter. The view is inflated from a layout XML
     * and is given a specific width based on the parent's width.
     *
     * @param parent The parent view group where the new view will be added.
     * @param viewType The type of the view to be inflated.
     * @return A new BaseViewHolder instance for the item view.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return parent.inflate(R.layout.health_item_plan_of_week).apply {
            // Seven equal columns after a 20dp margin, e.g. 1080px wide at density 3: (1080 - 60)
            // / 7 = 145px, truncated by integer division. parent.measuredWidth must already be
            // set.
            layoutParams.width = (parent.measuredWidth - 20.pxFromIntDp()) / 7
        }.let { createBaseViewHolder(it) }
    }

    /**
     * Updates the adapter's data and notifies the listener when data changes.
     *
     * @param newData The new collection of data to display in the adapter.
     */
    override fun setList(newData: Collection<Any?>?) {
        // The super call must run first so the listener sees the new list.
        super.setList(newData)
        dataChangedListener?.onDataChanged()
    }

    /**
     * Returns the index of the selected position. If no day is selected, returns the index of the current day.
     *
     * @return The position of the selected day.
     */
    fun getSelectedPosition(): Int {
        // Falls back to currentPosition, which may itself still be -1.
        return if (selectedPosition == -1) currentPosition else selectedPosition
    }

    /**
     * Returns the current day's position, or 0 when it is not set.
     *
     * @return The position of the current day.
     */
    fun getCurrentPosition(): Int {
        // Returns 0 when unset, so callers always get a usable index.
        return if (currentPosition == -1) 0 else currentPosition
    }

    /**
     * Animates the color transition when a day becomes selected or deselected.
     *
     * @param tvWeek The TextView representing the week label.
     * @param tvDate The TextView representing the date.
     * @param isCurrentSelect A boolean indicating whether the current position is selected.
     */
    fun animateSelectionColors(tvWeek: TextView, tvDate: TextView, isCurrentSelect: Boolean) {
        // No animation when lastPosition equals selectedPosition, which includes both still being
        // -1 before any selection.
        if (lastPosition == selectedPosition) return
        val interpolator = PathInterpolator(0.33f, 0f, 0.67f, 0f)
        // Selecting animates text_black_65 to white. Deselecting animates text_919 to
        // text_black_65, over 300 ms.
        val colorAnimationWeek = ValueAnimator.ofObject(ArgbEvaluator(), context.resources.getColor(if (isCurrentSelect) R.color.text_black_65 else R.color.text_919), context.resources.getColor( if (isCurrentSelect) R.color.white else R.color.text_black_65 )
        ).apply {
            this.interpolator = interpolator
            duration = 300
            addUpdateListener(ColorAnimationListener(1, tvDate, tvWeek))
        }
        colorAnimationWeek.start()
    }

    /**
     * Clears the current selection and the data, and resets relevant indexes and flags.
     */
    fun clearSelection() {
        // All indexes return to -1 and the flag is cleared before notifyDataSetChanged, so rows
        // rebound afterwards take default styling. Unlike setList, this does not call
        // dataChangedListener.
        lastPosition = -1
        selectedPosition = -1
        currentPosition = -1
        hasSelectedItem = false
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * Animates the color transitions when a day is selected, including a dot background.
     *
     * @param tvWeek The TextView representing the week label.
     * @param tvDate The TextView representing the date.
     * @param isCurrentSelect A boolean indicating whether the current position is selected.
     */
    fun animateSelectionWithDot(tvWeek: TextView, tvDate: TextView, isCurrentSelect: Boolean) {
        if (lastPosition == selectedPosition) return
        val interpolator = PathInterpolator(0.33f, 0f, 0.67f, 0f)
        val colorAnimationWeek = ValueAnimator.ofObject(ArgbEvaluator(), context.resources.getColor(R.color.text_919), context.resources.getColor( if (isCurrentSelect) R.color.white else R.color.text_black_65 ) ).apply {
                this.interpolator = interpolator
                duration = 300
                addUpdateListener(AnimatedValueListener(tvWeek,0))
            }

        // Selecting moves the date from text_919 to primary_F80. Deselecting moves it from
        // primary_F80 to white.
        val colorAnimationDate = ValueAnimator.ofObject(ArgbEvaluator(),context.resources.getColor(if (!isCurrentSelect) R.color.primary_F80 else R.color.text_919), context.resources.getColor(if (isCurrentSelect) R.color.primary_F80 else R.color.white)).apply {
                this.interpolator = interpolator
                duration = 300
                addUpdateListener(AnimationUpdateHandler(tvDate,1))
            }

        // Both 300 ms animations start together, so the week label and the date change in step.
        AnimatorSet().apply {
            playTogether(colorAnimationDate, colorAnimationWeek)
            start()
        }
    }
}
