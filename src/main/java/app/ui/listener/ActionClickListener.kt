/*
 * A single View.OnClickListener serves several screens. The constructor's kind selects a branch,
 * and target is cast to the type that branch expects. A kind paired with the wrong target
 * therefore fails with ClassCastException at click time. The branches finish activities, toggle a
 * settings switch, report choices through fragment results, or open a sport detail screen.
 */
package app.ui.listener

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.transsion.common.view.SharePickerDialogFragment
import com.transsion.module.health.view.activity.BloodOxygenDataActivity
import com.transsion.module.mine.view.activity.AboutActivity
import com.transsion.module.mine.view.activity.MessageSettingsActivity
import com.transsion.module.mine.view.fragment.GdprDialogFragment
import com.transsion.module.sport.view.SportRunningDetailActivity
import com.transsion.module.sport.view.SportWatchDetailActivity
import com.transsion.module.sport.view.adapter.SportEntityItem
import com.transsion.spi.sport.ISportTodayDistSpi
import com.sybenex.widgetlib.timeSelect.month.MonthActivity
import com.chad.library.adapter.base.entity.node.BaseNode as ExpandableNode


/**
 * kinds 0 through 6 have their own branches, and every other value falls through to the
 * MonthActivity branch.
 */
class ActionClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val target = target as ClickIconHelper
                target.handleClick()
            }
            1 -> {
                // The picker is dismissed before the result is posted. Choice 0 is sent under key
                // "clickIndex", while the companion branch in DispatchClickListener sends 1 under
                // the same key.
                val target = target as SharePickerDialogFragment
                target.dismiss()
                val bundle = target.resultBundle
                bundle.putInt("clickIndex", 0)
                target.parentFragmentManager.setFragmentResult("clickIndex", bundle)
            }
            2 -> {
                val target = target as BloodOxygenDataActivity
                target.finish()
            }
            3 -> {
                val target = target as AboutActivity
                target.finish()
            }
            4 -> {
                val target = target as MessageSettingsActivity
                target.mBinding.switchD.toggle()
            }
            5 -> {
                // The choice is stored on the fragment and also sent under the fragment's own
                // resultKey. This branch does not dismiss the fragment.
                val target = target as GdprDialogFragment
                target.clickResult = 0
                val it = Bundle()
                it.putInt("click", target.clickResult)
                target.parentFragmentManager.setFragmentResult(target.resultKey, it)
            }
            6 -> {
                // target must also be a SportEntityItem, or the second cast throws. MOBILE records
                // open the running detail using the start time and sport type. All other sources
                // pass the whole record as an extra under "KEY_WACTH", which the receiving
                // activity must read with the identical key.
                val target = target as ExpandableNode
                val watchSport = (target as SportEntityItem).data
                if (watchSport.source == ISportTodayDistSpi.SportSource.MOBILE) {
                    SportRunningDetailActivity.Launcher.start(
                        v.context,
                        watchSport.startTime,
                        false,
                        watchSport.type
                    )
                } else {
                    val context = v.context
                    val intent = Intent(context, SportWatchDetailActivity::class.java)
                    intent.putExtra("KEY_WACTH", watchSport)
                    context.startActivity(intent)
                }
            }
            else -> {
                val target = target as MonthActivity
                target.finish()
            }
        }
    }

}
