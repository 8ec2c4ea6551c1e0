/*
 * Closes the background-process tip. It saves the closed state to DataStore in a coroutine tied to
 * the fragment lifecycle, and it hides the top tip at once without waiting for the write.
 */
package com.transsion.module.health.view.fragment

import com.transsion.baselib.utils.DataStoreUtil
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class HealthFragmentInit6(private val fragment: HealthFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            DataStoreUtil.input(fragment.requireContext(), "bg_process_tips_close_state", true)
        }
        fragment.setTopTipsVisible(false)
    }
}
