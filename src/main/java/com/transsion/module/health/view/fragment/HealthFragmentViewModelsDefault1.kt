/*
 * Wraps a fragment as a producer function that returns that same fragment on every call.
 */
package com.transsion.module.health.view.fragment

import androidx.fragment.app.Fragment

class HealthFragmentViewModelsDefault1(
    private val thisViewModels: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}
