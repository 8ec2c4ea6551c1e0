/*
 * Turns a click into an action chosen by type: 0 and 1 close the blood oxygen or sleep about
 * screen, and any other type toggles the reminder switch on the message settings screen.
 */
package com.transsion.module.health.view.activity

import android.view.View
import com.transsion.module.mine.view.activity.MessageSettingsActivity

/**
 * 通用Activity点击事件处理监听器
 * 
 * 功能：为不同的Activity页面提供统一的点击事件处理
 * 主要功能：
 * 1. 根据type执行不同的操作
 * 2. 统一管理点击事件的分发
 * 
 * @param activity Activity实例，用于执行finish等操作
 * @param type 点击事件类型，根据不同类型执行不同操作
 * - 0: 血氧关于页面，执行finish操作
 * - 1: 睡眠关于页面，执行finish操作  
 * - 其他: 消息设置页面，执行switchA.toggle()操作
 * 
 * 注意：使用Any类型的activity参数，需要根据type进行类型转换
 */
class ActivityClickListener(
    val activity: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The activity is cast inside each branch, so a type that does not match the passed
        // activity's class throws ClassCastException on click.
        when (type) {
            0 -> {
                (activity as BloodOxygenAboutActivity).finish()
            }
            1 -> {
                (activity as SleepAboutActivity).finish()
            }
            else -> {
                (activity as MessageSettingsActivity).mBinding.remindSwitch.toggle()
            }
        }
    }
}
