package com.transsion.module.health.view.fragment

import ci.a_2
import databinding.HealthFragmentBinding

class HealthSlideListener(private val fragment: HealthFragment) : a_2 {
    override fun b(f: Float) {
        val isShowDialog = HealthFragment.Companion.isShowDialog
        // Once the fragment is destroyed, events are ignored so binding is never touched.
        if (fragment.isDestroyed) {
            return
        }
        // Zero and negative offsets both set the progress to 0f.
        if (f > 0) {
            checkNotNull(fragment.binding)
            (fragment.binding as HealthFragmentBinding).progressView.setProgress(f)
        } else {
            checkNotNull(fragment.binding)
            (fragment.binding as HealthFragmentBinding).progressView.setProgress(
                0f
            )
        }
    }
}
