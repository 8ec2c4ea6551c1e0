/*
 * ViewPager2 adapter nested in SportFragment: pages live in its child fragment manager and follow
 * its lifecycle, one page per class, each created by reflection through a no-argument constructor.
 */
package com.transsion.module.sport.view

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabFragmentAdapter(
    fragment: SportFragment,
    private val tabFragments: List<Class<out Fragment>>
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {

    override fun createFragment(position: Int): Fragment {
        return tabFragments[position].newInstance()
    }

    override fun getItemCount(): Int {
        return tabFragments.size
    }

}
