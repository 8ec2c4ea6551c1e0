/*
 * ViewPager2 adapter for the share activity with one page per given ViewBindingFragment class, in
 * array order; the page count is the array length.
 */
package com.transsion.module.sport.view

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.transsion.common.view.ViewBindingFragment

class ShareTabFragmentAdapter(
    activity: SportRunShareActivity,
    private val tabFragmentClasses: Array<Class<out ViewBindingFragment<out ViewDataBinding>>>,
) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return tabFragmentClasses.size
    }

    override fun createFragment(position: Int): Fragment {
        // Each call builds a new instance by reflection, so every class needs a public no-argument
        // constructor.
        return tabFragmentClasses[position].newInstance()
    }
}
