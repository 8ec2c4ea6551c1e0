package com.transsion.baselib.update

import android.app.Activity
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import qa.b_2
import x7.c_2
import x7.g_2
import com.transsion.baselib.utils.LogHelper

class RemoteConfigCheckListener(
    val remoteConfig: b_2,
    val callback: ((Int, Boolean) -> Unit)?,
    val activity: Activity,
    val debugBuild: Boolean
) : c_2 {

    /**
     * The callback reports 2 when the task fails and 3 when parsing throws, both with false.
     */
    override fun a(task: g_2) {
        if (task.m()) {
            val check = task.i() as Boolean?
            LogHelper.logger.b("checkUpdate: APP_BUILD_TYPE=" + UpdateUtil.APP_BUILD_TYPE)
            val versionConfig =
                (remoteConfig.b(UpdateUtil.VERSION_CONFIG_KEY))
            LogHelper.logger.b("check update :" + check + " versionConfig:" + versionConfig)
            // Exceptions from parsing or launching become callback code 3 instead of propagating.
            runCatching {
                val config = Gson().fromJson(versionConfig, VersionConfig::class.java)
                if (config != null) {
                    // A null parse result launches nothing and invokes no callback. GlobalScope is
                    // not tied to the activity, so the check is not cancelled with it.
                    GlobalScope.launch(block = UpdateUtil_checkUpdate_3_1_1_1(activity, config, debugBuild, versionConfig, callback, null))
                }
                config
            }.exceptionOrNull()?.let { throwable ->
                LogHelper.logger.b("checkUpdate: throwable " + throwable.toString())
                callback?.invoke(3, false)
            }
        } else {
            LogHelper.logger.b("checkUpdate: error")
            callback?.invoke(2, false)
        }
    }
}
