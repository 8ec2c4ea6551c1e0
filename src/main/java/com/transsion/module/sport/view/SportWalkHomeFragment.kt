package com.transsion.module.sport.view

/** The Walk page of the Sport tab: the Run page for sport type 0 (walk). */
class SportWalkHomeFragment : SportRunHomeFragment() {
    override fun loadData() {
        getViewModel().refresh(0)
    }
}
