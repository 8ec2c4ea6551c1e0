package com.transsion.healthlife.view

import com.transsion.spi.common.MainFragmentSpi

/**
 * Orders the home tab pages by their index (0 health, 1 sport, 2 device, 3 my).
 */
class FragmentOrderComparator : Comparator<MainFragmentSpi> {
    override fun compare(o1: MainFragmentSpi, o2: MainFragmentSpi): Int = o1.getIndex().compareTo(o2.getIndex())
}
