/*
 * Lets several ViewModelProviders share one instance of each ActivityScopeShareViewModel subclass.
 * The factory keeps a static map from class to instance. create returns the cached instance, or
 * builds one through the delegate or a no-arg constructor, and raises its count. Each onCleared
 * lowers the count, and at zero the release hook drops the entry, so the next create builds a
 * fresh instance.
 */
package com.transsion.module.sport.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.atomic.AtomicInteger

/**
 * 作为activity范围内共享viewModel基类， 只应该被ViewModel子类继承
 * 防泄漏设计：引用计数归零时通过onReleased移除缓存的共享实例
 */
abstract class ActivityScopeShareViewModel(application: Application) :
    AndroidViewModel(application) {
    private var onReleased: (() -> Unit)? = null
    private val refCount: AtomicInteger = AtomicInteger()

    /**
     * 每次清理减少引用计数，归零时释放共享实例，小于0时重置为0
     */
    final override fun onCleared() {
        // A count below zero means more clears than creates; it is reset so the next create starts
        // again from 1.
        val n = refCount.decrementAndGet()
        when {
            n == 0 -> onReleased?.invoke()
            n < 0 -> refCount.set(0)
        }
    }

    /**
     * 按类型缓存共享viewModel实例，每次获取时增加引用计数
     */
    class ShareViewModelFactory(
        private val delegateFactory: ViewModelProvider.Factory?,
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Classes outside this hierarchy are built normally, with no caching or counting.
            if (!ActivityScopeShareViewModel::class.java.isAssignableFrom(modelClass)) {
                return super.create(modelClass)
            }
            val shareViewModelCache = modelCache
            val shareViewModel: ActivityScopeShareViewModel
            if (shareViewModelCache.containsKey(modelClass)) {
                shareViewModel = shareViewModelCache[modelClass]!!
            } else {
                shareViewModel =
                    (if (delegateFactory == null) super.create(modelClass) else delegateFactory.create(
                        modelClass
                    )) as ActivityScopeShareViewModel
                // The hook captures this map and class, so releasing removes exactly the entry it
                // was stored under.
                shareViewModel.onReleased = {
                    shareViewModelCache.remove(modelClass)
                }
                shareViewModelCache[modelClass] = shareViewModel
            }
            // Both paths increment the count. For example, two stores sharing one instance give a
            // count of 2, so the first clear leaves it cached.
            shareViewModel.refCount.incrementAndGet()
            return shareViewModel as T
        }

        companion object {
            private val modelCache = hashMapOf<Class<*>, ActivityScopeShareViewModel>()
        }
    }
}
