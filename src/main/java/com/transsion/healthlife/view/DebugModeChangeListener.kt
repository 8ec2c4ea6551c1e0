/*
 * Keeps DateCompareUtil.mode and the view model's selectedTab in step with the debug mode radio
 * group.
 */
package com.transsion.healthlife.view

import android.widget.RadioGroup
import com.transsion.healthlife.lite.R
import app.format.DateCompareUtil

class DebugModeChangeListener(private val activity: DebugActivity) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // rb_mode_0 maps to 0 and rb_mode_1 to 1; any other id, such as -1 for a cleared group,
        // maps to 2.
        val removeZeroMode = when (checkedId) {
            R.id.rb_mode_0 -> 0
            R.id.rb_mode_1 -> 1
            else -> 2
        }
        val vm = activity.mDebugViewModel
        DateCompareUtil.mode = removeZeroMode
        vm.selectedTab.value = removeZeroMode
    }
}
