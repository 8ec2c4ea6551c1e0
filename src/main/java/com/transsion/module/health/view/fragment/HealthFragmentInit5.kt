/*
 * Opens RunAppBgActivity from the fragment's context, with no extras or flags.
 */
package com.transsion.module.health.view.fragment

import android.content.Intent
import com.transsion.common.view.activity.RunAppBgActivity

class HealthFragmentInit5(private val fragment: HealthFragment) : () -> Unit {
    override fun invoke() {
        val intent = Intent(fragment.requireContext(), RunAppBgActivity::class.java)
        fragment.startActivity(intent)
    }
}
