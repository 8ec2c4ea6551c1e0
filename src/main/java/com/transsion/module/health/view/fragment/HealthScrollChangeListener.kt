/*
 * Ties the header look of the health fragment to the vertical scroll position. At the top or in
 * overscroll, the toolbar is transparent and the background drawable is fully opaque. Over the
 * next 80 pixels the background fades out linearly. Past 80 pixels the toolbar takes the window
 * background color and the background alpha drops to 0. Horizontal and old scroll values play no
 * part.
 */
package com.transsion.module.health.view.fragment

import android.view.View
import com.transsion.module.health.R
import databinding.HealthFragmentBinding

class HealthScrollChangeListener(private val fragment: HealthFragment) :
    View.OnScrollChangeListener {
    override fun onScrollChange(
        view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int
    ) {
        val isShowDialog = HealthFragment.Companion.isShowDialog
        // Returns before binding or requireContext is touched once the fragment reports itself
        // destroyed.
        if (fragment.isDestroyed) {
            return
        }
        var t = scrollY
        // Zero or negative scrollY maps to alpha 255, full opacity.
        if (t <= 0) {
            t = 255
            checkNotNull(fragment.binding)
            (fragment.binding as HealthFragmentBinding).toolbarContainer.setBackgroundColor(
                fragment.requireContext().getColor(R.color.color_transparent)
            )
            checkNotNull(fragment.binding)
            (fragment.binding as HealthFragmentBinding).backgroundView.background.setAlpha(t)
        } else if (t <= 80) {
            // Example: scrollY 20 gives alphaS 0.75 and alpha 191, and scrollY 80 gives 0. In this
            // range alphaS stays between 0 and 1, so the check below always holds.
            checkNotNull(fragment.binding)
            // Fade the background out linearly over the first 80 pixels of scrolling
            val alphaS = 1f - (t.toFloat() / 80).toFloat()
            (fragment.binding as HealthFragmentBinding).backgroundView.background.setAlpha((255 * alphaS).toInt())
            if (alphaS >= 0) {
                checkNotNull(fragment.binding)
                (fragment.binding as HealthFragmentBinding).toolbarContainer.setBackgroundColor(
                    fragment.requireContext().getColor(R.color.color_transparent)
                )
            }
        } else {
            // Beyond 80 pixels the background alpha is 0, and the toolbar alpha is set back to 1.
            t = 0
            checkNotNull(fragment.binding)
            (fragment.binding as HealthFragmentBinding).toolbarContainer.setBackgroundColor(
                fragment.requireContext().getColor(R.color.bg_window)
            )
            checkNotNull(fragment.binding)
            (fragment.binding as HealthFragmentBinding).toolbarContainer.setAlpha(1f)
            checkNotNull(fragment.binding)
            (fragment.binding as HealthFragmentBinding).backgroundView.background.setAlpha(t)
        }
    }
}
