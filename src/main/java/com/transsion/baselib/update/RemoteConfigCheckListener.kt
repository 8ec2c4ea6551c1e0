/*
 * Receives the result of a remote config fetch, parses the configured JSON into a VersionConfig
 * with Gson, and hands it to UpdateUtil.checkUpdate on a global coroutine. The callback gets 2
 * when the task failed and 3 when parsing throws.
 */
package com.transsion.baselib.update

import android.app.Activity
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.transsion.baselib.utils.LogHelper

class RemoteConfigCheckListener(
    val remoteConfig: FirebaseRemoteConfig,
    val callback: ((Int, Boolean) -> Unit)?,
    val activity: Activity,
    val debugBuild: Boolean
) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            val check = task.result as Boolean?
            LogHelper.log("checkUpdate: APP_BUILD_TYPE=" + UpdateUtil.buildType)
            val versionConfig =
                (remoteConfig.getString(UpdateUtil.configKey))
            LogHelper.log("check update :" + check + " versionConfig:" + versionConfig)
            // Only exceptions thrown while parsing or launching reach the handler; errors inside
            // checkUpdate run in the coroutine and are not caught here.
            runCatching {
                val config = Gson().fromJson(versionConfig, VersionConfig::class.java)
                // A null parse result launches nothing and invokes no callback.
                if (config != null) {
                    GlobalScope.launch { UpdateUtil.checkUpdate(activity, config, debugBuild, versionConfig, callback) }
                }
                config
            }.exceptionOrNull()?.let { throwable ->
                LogHelper.log("checkUpdate: throwable " + throwable.toString())
                callback?.invoke(3, false)
            }
        } else {
            LogHelper.log("checkUpdate: error")
            callback?.invoke(2, false)
        }
    }
}
