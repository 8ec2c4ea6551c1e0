/*
 * Handles a view click in one of two ways, chosen by kind. ACTION_THROTTLE treats target as a
 * shared last-click time and payload as an action, and runs the action only if at least 500 ms
 * have passed since the last accepted click. Any other kind treats target as a share fragment and
 * payload as the clicked row: row 0 opens a picker dialog, and other rows move the view model's
 * current index. Because target and payload are typed Any and cast on each click, the caller must
 * pass the pair that matches kind, or the cast throws.
 */
package com.transsion.common.utils

import android.os.SystemClock
import android.view.View
import app.dispatch2.DispatchingCallback
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.common.view.CommonPhotoFragment
import com.transsion.common.view.CommonShareFragment
import com.transsion.common.view.SharePickerDialogFragment
import kotlin.jvm.internal.Ref

class ActionClickListener(
    private val target: Any,
    private val kind: Int,
    private val payload: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            ACTION_THROTTLE -> {
                val lastClick = target as Ref.LongRef
                val action = payload as () -> Unit
                val now = SystemClock.elapsedRealtime()
                // Example: if the last accepted click was at 1000 ms, a click at 1400 ms is
                // dropped, while one at 1500 ms runs and stores 1500.
                if (now - lastClick.element >= 500) {
                    lastClick.element = now
                    action.invoke()
                }
            }

            else -> {
                val fragment = target as CommonShareFragment<*>
                val holder = payload as BaseViewHolder
                val curIndex = fragment.viewModel.getCurrentIndex()
                val clickedIndex = holder.adapterPosition
                // Row 0 never changes the current index; it opens the dialog only when a
                // CommonPhotoFragment is registered under "photo_pick", and otherwise does
                // nothing.
                if (clickedIndex == 0) {
                    val activity = fragment.requireActivity()
                    val photoFragment = activity.supportFragmentManager.findFragmentByTag("photo_pick")
                    if (photoFragment is CommonPhotoFragment) {
                        val photoDialog = SharePickerDialogFragment()
                        photoDialog.showDialog(
                            activity.supportFragmentManager,
                            "PhotoDialogFragment",
                            true
                        )
                        // 监听图库点击结果
                        activity.supportFragmentManager.setFragmentResultListener(
                            "clickIndex",
                            photoFragment,
                            DispatchingCallback(photoFragment, 4)
                        )
                    }

                    return
                }
                // Clicking the row that is already selected is ignored, so setCurrentIndex is
                // called only on a real change.
                if (curIndex == clickedIndex) {
                    return
                }
                fragment.viewModel.setCurrentIndex(clickedIndex)
            }
        }
    }

    companion object {
        const val ACTION_THROTTLE = 0
    }
}
