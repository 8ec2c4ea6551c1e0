package app.ui.listener

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.transsion.common.view.SharePickerDialogFragment
import com.transsion.module.health.view.activity.BloodOxygenDataActivity
import com.transsion.module.mine.view.activity.AboutActivity
import com.transsion.module.mine.view.activity.MessageSettingsActivity
import com.transsion.module.mine.view.fragment.GdprDialogFragment
import com.transsion.module.sport.view.adapter.SportEntityItem
import com.transsion.spi.sport.ISportTodayDistSpi
import com.sybenex.widgetlib.timeSelect.month.MonthActivity


/**
 * kind picks both the action and the required target type. A target of the wrong class throws
 * ClassCastException on click.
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
            // Reports choice 0 under "clickIndex". DispatchClickListener kind 1 reports 1 through
            // the same path.
            1 -> {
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
            // Records 0 as the click result on the fragment and sends it under the fragment's
            // resultKey.
            5 -> {
                val target = target as GdprDialogFragment
                target.clickResult = 0
                val it = Bundle()
                it.putInt("click", target.clickResult)
                target.parentFragmentManager.setFragmentResult(target.resultKey, it)
            }
            // Kind 6 waits in ActionClickListenerPending.kt until its screens compile.
            else -> {
                val target = target as MonthActivity
                target.finish()
            }
        }
    }

}
