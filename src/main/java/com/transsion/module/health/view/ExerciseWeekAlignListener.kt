/*
 * Positions the highlight view cs over the selected day of the week RecyclerView once a layout
 * pass has finished. On each global layout callback it takes the selected item's content view and
 * its inner target view from the fragment's adapter. It sizes cs to match the target, then sets
 * cs's margins from the layout manager's decorated item edges, mirrored for right-to-left locales.
 * It also stores the item's edge offset in the fragment's mSpareHeight and then unregisters
 * itself.
 */
package com.transsion.module.health.view

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.updateLayoutParams
import databinding.ExercisePlanViewHolder
import com.transsion.module.health.R
import java.util.Locale

// Aligns the fragment's highlight container with the currently selected day of the week list.
class ExerciseWeekAlignListener(
    val binding: ExercisePlanViewHolder,
    val fragment: ExercisePlanFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Returning early skips the unregistration at the end, so the listener stays attached and
        // retries on later layout passes until data and views exist.
        if (fragment.planOfWeekAdapter.data.isEmpty()) return
        val currentItemContentView = fragment.planOfWeekAdapter.getViewByPosition(
            fragment.planOfWeekAdapter.getCurrentPosition(), R.id.cs_item
        ) ?: return

        val targetView = fragment.planOfWeekAdapter.getViewByPosition(
            fragment.planOfWeekAdapter.getCurrentPosition(), R.id.cv
        ) ?: return
        val targetViewWidth = targetView.width
        val targetViewHeight = targetView.height

        (fragment.mBinding!! as ExercisePlanViewHolder).apply {
            // The sizes are copied from the target's current layout, so they are zero if the
            // target has not been laid out yet.
            cs.updateLayoutParams {
                width = targetViewWidth
                height = targetViewHeight
            }
            val lm = rvWeek.layoutManager

            if (lm != null) {
                cs.visibility = View.VISIBLE
                val frameLayoutParams =
                    cs.layoutParams as ConstraintLayout.LayoutParams
                frameLayoutParams.run {
                    topMargin = targetView.y.toInt()
                    val layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                    val selectItemView = currentItemContentView
                    if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        val rvWeekMargin = rvWeek.layoutParams.let {
                            if (it is ViewGroup.MarginLayoutParams) {
                                MarginLayoutParamsCompat.getMarginEnd(it)
                            } else 0
                        }
                        // Example: rvWeek width 1000, decorated right 800, margin end 16, item
                        // width 120 and target width 80 give 200 + 16 + 20 = 236, which centres cs
                        // on the item.
                        rightMargin =
                            rvWeek.width - lm.getDecoratedRight(selectItemView) + rvWeekMargin +
                                    (selectItemView.width - targetView.width) / 2
                        fragment.mSpareHeight =
                            rvWeek.width - lm.getDecoratedRight(selectItemView)
                    } else {
                        val rvWeekMar = rvWeek.layoutParams.let {
                            if (it is ViewGroup.MarginLayoutParams) {
                                MarginLayoutParamsCompat.getMarginStart(it)
                            } else {
                                0
                            }
                        }
                        // Example: decorated left 200, margin start 16, item width 120 and target
                        // width 80 give 200 + 16 + (120 - 80) / 2 = 236.
                        leftMargin = lm.getDecoratedLeft(
                            selectItemView
                        ) + rvWeekMar + (selectItemView.width
                                - targetView.width) / 2
                        fragment.mSpareHeight = lm.getDecoratedLeft(selectItemView)
                    }
                }
                // Reassigning the params makes the changed margins take effect in the next layout.
                cs.layoutParams = frameLayoutParams
            }
        }

        binding.rvWeek.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
