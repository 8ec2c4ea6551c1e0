/*
 * Returns the ViewModelStore of the owner that the wrapped producer yields, calling the producer
 * again each time rather than once at construction.
 */
package com.transsion.module.health.view.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class HealthFragmentViewModelsDefault2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerProducer()).viewModelStore
}
