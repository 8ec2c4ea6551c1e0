package listeners

import android.view.View
import com.transsion.common.utils.LogUtil
import com.transsion.healthlife.view.DebugActivity

/**
 * The debug screen's three-circle goal input: text "steps-calories-minutes" (e.g. "8000-300-30")
 * sets the three goals; text without "-" or with fewer than three parts does nothing.
 */
class DebugInputClickListener(private val activity: DebugActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val input = activity.mBinding.etThreeCircleGoal.text.toString()
        if (!input.contains("-")) {
            return
        }
        val parts = input.split("-")
        if (parts.size < 3) {
            return
        }
        try {
            activity.mDebugViewModel.setThreeCircleGoal(
                parts[0].toIntOrNull(), parts[1].toIntOrNull(), parts[2].toIntOrNull()
            )
        } catch (e: Exception) {
            LogUtil.error("setThreeCircleGoal, " + e.message)
        }
    }
}
