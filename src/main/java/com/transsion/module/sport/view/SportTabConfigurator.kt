/*
 * Tab configuration strategy that titles each tab from the string resource id at its position in
 * tabTitles and gives every tab view its own TabLongClickListener.
 */
package com.transsion.module.sport.view

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class SportTabConfigurator(private val tabTitles: IntArray) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(tabTitles[position])
        val tabBar = tab.view
        tabBar.setOnLongClickListener(TabLongClickListener())
    }
}
