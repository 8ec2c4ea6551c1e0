package com.transsion.module.sport.view

import androidx.viewpager2.widget.ViewPager2
import com.transsion.common.utils.LogUtil

/** Keeps the selected sport tab on the page the pager shows. */
class PageChangeCallback(private val fragment: SportFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        LogUtil.debug("SportFragment page selected: $position")
        val tabLayout = fragment.binding?.tabLayout ?: return
        if (tabLayout.selectedTabPosition != position) {
            tabLayout.getTabAt(position)?.select()
        }
    }
}
