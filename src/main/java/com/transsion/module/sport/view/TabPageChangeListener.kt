package com.transsion.module.sport.view

import com.google.android.material.tabs.TabLayout
import kotlin.math.abs

/**
 * Keeps the view pager in step with the tabs, scrolling smoothly only to a neighbouring page.
 */
class TabPageChangeListener(
    private val fragment: SportFragment,
) : TabLayout.OnTabSelectedListener {
    var lastPosition = 0

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // TabLayout calls unselect before select, so lastPosition holds the previous tab when
        // onTabSelected runs.
        lastPosition = tab!!.position
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.binding!!.apply {
            // Scrolls smoothly only to an adjacent page. For example, 0→1 animates, while 0→3
            // jumps.
            this.viewPager.setCurrentItem(tab.position, abs(tab.position - lastPosition) <= 1)
        }
    }
}
