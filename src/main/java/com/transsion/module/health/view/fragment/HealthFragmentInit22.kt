/*
 * Rebuilds the menstruation list: it resets the guide-shown and weight values, builds a
 * MenstrualAdapter over the view model, wires the fragment's click listener, attaches the adapter
 * and fills it.
 */
package com.transsion.module.health.view.fragment

import health.ui.MenstrualAdapter

class HealthFragmentInit22(private val fragment: HealthFragment) : (List<Int>) -> Unit {

    override fun invoke(mList: List<Int>) {
        fragment.viewModel.guideShownLive.value = false
        fragment.viewModel.weightLive.value = 0f
        val mAdapter = MenstrualAdapter(fragment.viewModel)
        mAdapter.setOnItemClickListener(HealthItemClickListener(fragment))
        fragment.binding.licMenstruation.lyList.setAdapter(mAdapter)
        // toMutableList passes a new copy, so later changes by the adapter do not touch the
        // caller's list.
        mAdapter.setList(mList.toMutableList())
    }
}
