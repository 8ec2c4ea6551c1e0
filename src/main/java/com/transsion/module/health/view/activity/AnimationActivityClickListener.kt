/*
 * Handles a click by launching a coroutine on the IO dispatcher in the activity's lifecycleScope,
 * so the work is cancelled when that lifecycle is destroyed.
 */
package com.transsion.module.health.view.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 动画Activity点击事件处理监听器
 *
 * 功能：点击时在Activity的生命周期协程作用域中启动协程
 */
class AnimationActivityClickListener(val activity: AnimationActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
        }
    }
}
