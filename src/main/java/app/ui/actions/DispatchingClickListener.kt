/*
 * Handles each click by choosing an action from kind and applying it to target. Kind 1 clears a
 * search field, 2 parses a debug goal string, 3 and 4 finish an activity, and 5 sends an action
 * event. Any other kind passes the clicked view to a FlipperCallback. Target must have the type
 * its kind expects, or the cast throws ClassCastException.
 */
package app.ui.actions

import android.view.View
import app.ui.listener.SearchInputView
import callbacks.FlipperCallback
import com.transsion.common.utils.LogUtil
import com.transsion.healthlife.view.DebugActivity
import com.transsion.module.mine.view.activity.MessageSettingsActivity
import com.transsion.module.mine.view.activity.PersonActivity
import com.transsion.module.sport.view.SportMotionRecordListActivity
import com.transsion.module.sport.viewmodel.SportViewEvent

/**
 * Click listener shared by several screens; [kind] selects the action applied to [target].
 */
class DispatchingClickListener(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            1 -> {
                val searchInputView = target as SearchInputView
                val editText = searchInputView.editText
                // With no edit text, nothing is cleared and onTextCleared is not called.
                if (editText != null) {
                    editText.text?.clear()
                    searchInputView.onTextCleared()
                }
            }

            2 -> {
                val activity = target as DebugActivity
                val input = activity.mBinding.etThreeCircleGoal.text.toString()
                // Expected input looks like "first-second-third"
                if (input.contains("-")) {
                    val parts = input.split("-")
                    // Only the first three parts are used. For example, "10-20-30-40" gives 10, 20
                    // and 30, while "10-20" has a dash but only two parts, so nothing is set.
                    if (parts.size >= 3) {
                        try {
                            // toIntOrNull turns a part that is not a number into null, so
                            // "10-x-30" passes 10, null and 30.
                            activity.mDebugViewModel.setThreeCircleGoal(
                                parts[0].toIntOrNull(),
                                parts[1].toIntOrNull(),
                                parts[2].toIntOrNull()
                            )
                        } catch (e: Exception) {
                            // An exception from the view model is logged with its message and not
                            // rethrown.
                            LogUtil.error("setThreeCircleGoal, " + e.message)
                        }
                    }
                }
            }

            3 -> {
                val activity = target as MessageSettingsActivity
                activity.finish()
            }

            4 -> {
                val activity = target as PersonActivity
                activity.finish()
            }

            5 -> {
                val activity = target as SportMotionRecordListActivity
                activity.viewModel.onEvent(SportViewEvent.ActionClick)
            }

            else -> {
                val callback = target as FlipperCallback
                // The view may be null, since onClick takes View?, and it is passed through as is.
                callback.invoke(view)
            }
        }
    }
}
