/*
 * Checks and requests the app's exemption from battery optimization.
 * isIgnoringBatteryOptimizations asks PowerManager about the package of the application held in
 * ApplicationHolder. requestIgnoreBatteryOptimization opens the system settings request and
 * suspends until the result comes back through the activity result registry.
 */
package com.transsion.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.lifecycle.lifecycleScope
import holder.ApplicationHolder
import com.transsion.common.view.activity.RunAppBgActivity
import contract.RequestSettingContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.launch
import kotlin.coroutines.resume

/**
 * 忽略电池优化
 */
object BatteryOptimizationUtil {

    fun isIgnoringBatteryOptimizations(): Boolean {
        val powerManager =
            ApplicationHolder.sApplication.getSystemService(Context.POWER_SERVICE) as PowerManager
        val isIgnoring = powerManager.isIgnoringBatteryOptimizations(ApplicationHolder.sApplication.packageName)
        LogUtil.debug("isIgnoring:$isIgnoring")
        return isIgnoring
    }

    val brands = listOf("Xiaomi", "Redmi", "POCO")
    val extendedBrands = listOf("Xiaomi", "Redmi", "POCO", "Huawei", "vivo", "Samsung", "realme")
    /**
     * The launcher is registered under a fixed key, handed to the activity on the main dispatcher,
     * and then launched. The coroutine resumes only from the result callback, with whatever
     * RequestSettingContract produces, so it stays suspended until a result arrives or the
     * coroutine is cancelled.
     */
    suspend fun requestIgnoreBatteryOptimization(activity: RunAppBgActivity) = suspendCancellableCoroutine<Any?> { c ->

        val intent = Intent(
            Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
            Uri.parse("package:" + activity.packageName))

        // 注册系统设置后的回调
        val launcher =
            activity.activityResultRegistry.register("requestSettingPermission", RequestSettingContract(), {
                c.resume(it)
            })
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.registerBgProcessPermission(launcher)
        }
        launcher.launch(intent)
    }

}
