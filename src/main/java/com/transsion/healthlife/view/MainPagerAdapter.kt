package com.transsion.healthlife.view

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The home pager's pages: one per loaded MainFragmentSpi, in their sorted order.
 */
class MainPagerAdapter(private val activity: MainActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = activity.fragmentSpis.size

    override fun createFragment(position: Int): Fragment = activity.fragmentSpis[position].getFragment()
}
