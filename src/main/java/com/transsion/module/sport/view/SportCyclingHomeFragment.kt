package com.transsion.module.sport.view

/** The Cycling page of the Sport tab: the Run page for sport type 2 (ride). */
class SportCyclingHomeFragment : SportRunHomeFragment() {
    override fun loadData() {
        getViewModel().refresh(2)
    }
}
