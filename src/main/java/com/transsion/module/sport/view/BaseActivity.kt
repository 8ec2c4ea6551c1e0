/*
 * Base activity that inflates a view binding, tags its root with the screen width in dp, and
 * recreates itself when the screen config flow reports a width at least 10 dp away. Subclasses
 * supply inflateBinding, and onViewReady runs after setContentView. For the "ml" and "kn"
 * languages it installs a padding text factory, and adaptTabLayout pads tab labels.
 */
package com.transsion.module.sport.view

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.fold.BaseFoldActivity
import app.util.dpToPxSystem
import com.google.android.material.tabs.TabLayout
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.getScreenWidthDp
import com.transsion.common.view.PaddingTextFactory
import com.transsion.module.sport.R
import com.transsion.module.sport.global.LibraryInitialize
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class BaseActivity<T : ViewBinding>: BaseFoldActivity() {

    lateinit var mBinding: T

    /** The same binding under the name the watch screens use. */
    var binding: T
        get() = mBinding
        set(value) { mBinding = value }
    val adaptTextEnabled = arrayOf("ml", "kn").contains(Locale.getDefault().language)
    var configJob: Job? = null

    open fun onViewReady(){}

    abstract fun inflateBinding(layInflater: LayoutInflater) : T

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.debug("adaptTextView $adaptTextEnabled ${Locale.getDefault().language}")
        // Set before super.onCreate because a LayoutInflater accepts a factory only once; wrapping
        // the delegate keeps its own view inflation.
        if (adaptTextEnabled) layoutInflater.factory2 = PaddingTextFactory(delegate as LayoutInflater.Factory2)
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            LibraryInitialize.screenConfigFlow.collectLatest { config ->
                configJob?.cancel()
                // Cancelling the previous check means only the latest config is compared.
                configJob = lifecycleScope.launch {
                    // A tag that is not a Float skips the check. With 360 stored, a width of 372
                    // differs by 12 and recreates; 365 does not.
                    val size = mBinding.root.getTag(R.id.activity)
                    // Rebuild when the screen width moved far from the width this activity was laid out for
                    if (size is Float && abs(size - config.screenWidthDp) >= 10f) {
                        recreate()
                    }
                }
            }
        }
        mBinding = inflateBinding(layInflater = layoutInflater)
        // This stored width is the baseline that later config emissions are compared against.
        mBinding.root.setTag(R.id.activity, getScreenWidthDp())
        setContentView(mBinding.root)
        onViewReady()
    }

    fun adaptTabLayout(tabLayout: TabLayout) {
        val count = tabLayout.tabCount
        repeat(count){
            // A missing tab is skipped.
            val item = tabLayout.getTabAt(it) ?: return@repeat
            item.view.children.forEach { view ->
                if (view !is TextView) return@forEach
                // Bottom padding becomes at least 2.5 dp, and any larger existing value is kept.
                if (adaptTextEnabled) view.setPadding(
                    view.paddingStart,
                    view.paddingTop,
                    view.paddingEnd,
                    Math.max(view.paddingBottom, 2.5f.dpToPxSystem()))
            }
        }
    }
}
