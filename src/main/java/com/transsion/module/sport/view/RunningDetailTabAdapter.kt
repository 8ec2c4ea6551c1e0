/*
 * ViewPager2 adapter whose pages are the detail activity's fragment classes, one page per class,
 * in list order.
 */
package com.transsion.module.sport.view

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class RunningDetailTabAdapter(
    private val activity: SportRunningDetailActivity,
) : FragmentStateAdapter(activity) {
    override fun createFragment(position: Int): Fragment {
        // A new instance is made by reflection, so each class needs a public no-argument
        // constructor.
        return activity.fragmentClasses[position].newInstance()
    }

    override fun getItemCount(): Int {
        return activity.fragmentClasses.size
    }
}
