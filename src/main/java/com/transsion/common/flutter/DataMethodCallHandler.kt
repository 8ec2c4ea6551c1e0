/*
 * Answers method-channel calls from Flutter by method name in a single when block: string resource
 * lookups with positional argument filling, logging, toasts, the app version, jumps to native
 * screens, navigation bar styling and the network host. Any other method name goes to every
 * FlutterHandlerSpi found through ServiceLoader. Some branches reply on the calling thread. Others
 * launch a new coroutine on IO or Main and reply from inside it, so the reply arrives on that
 * coroutine's thread.
 */
package com.transsion.common.flutter

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.provider.Settings
import android.text.TextUtils

import com.transsion.baselib.utils.ToastUtil

import com.transsion.baselib.net.RetrofitClient
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.api.PalmIDUtil
import com.transsion.common.api.UserRepository
import com.transsion.common.utils.LogUtil
import com.transsion.spi.app.SwitchTabSpi
import com.transsion.spi.common.ClipVideoSpi
import com.transsion.spi.common.FlutterHandlerSpi

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.ServiceLoader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import holder.ApplicationHolder

/**
 * The context supplies resources, package info and activity starts. The channel is passed only to
 * SPI handlers for unknown methods, and when it is null those handlers are not invoked.
 */
class DataMethodCallHandler(
    private val context: Context,
    private val channel: MethodChannel?
) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "get_token" -> {
                // getPalmId is called twice, so the logged token and the returned token come from
                // separate calls.
                CoroutineScope(Dispatchers.IO).launch {
                    val token = PalmIDUtil.getPalmId()
                    LogUtil.info("get_token: $token")
                    result.success(PalmIDUtil.getPalmId())
                }
            }
            "get_string" -> {
                // Without a string_id key the call fails at once and no resource lookup happens.
                if (!call.hasArgument("string_id")) {
                    result.error("get_string error", "argument lost", "argument string_id is null")
                    return
                }
                // getIdentifier yields 0 when this package has no string resource of that name; a
                // 0 here leads to the error at the end of this branch.
                val identifier =
                    context.resources.getIdentifier(
                        call.argument<String>("string_id"),
                        "string",
                        context.packageName
                    )
                val params: MutableList<Any?> = mutableListOf()
                // The optional args list is copied into params. A missing or null list leaves
                // params empty, so the resource text is returned without substitution.
                if (call.hasArgument("args")) {
                    call.argument<List<Any?>>("args")?.let {
                        params.addAll(it)
                    }
                }

                if (identifier != 0) {
                    var content = context.getString(identifier)
                    // Example: "Hi %1$s, %2$s" with ["A", "B"] replaces %1$s with A on index 0 and
                    // %2$s with B on index 1, giving "Hi A, B".
                    if (params.isNotEmpty()) {
                        // Fill the positional placeholders (%1$s, %1$d, ...) with the passed arguments
                        params.forEachIndexed { index, any ->
                            content = content.replace("%" + (index+1) + "\$s", any.toString())
                            // Every argument is used in its text form. Both the %N$s
                            // and %N$d forms get the same text, so "%1$d steps" with ["3"] becomes
                            // "3 steps".
                            content = content.replace("%" + (index+1) + "\$d", any.toString())
                        }
                    }
                    result.success(content)
                    return
                }
                // Reached only when identifier is 0.
                result.error("get_string error", "argument error", "has not this string")
            }
            "get_string_map" -> {
                if (!call.hasArgument("string_id_list")) {
                    result.error("get_string_map error", "argument lost", "argument string_id_list is null")
                    return
                }
                // Unlike get_string, unknown ids do not fail the call. A null list produces an
                // empty map, and duplicate ids overwrite the same key.
                val stringIDs = call.argument<List<String>>("string_id_list")
                val map: MutableMap<String, String> = mutableMapOf()
                stringIDs?.forEach { id ->
                    val identifier =
                        context.resources.getIdentifier(
                            id,
                            "string",
                            context.packageName
                        )
                    // A missing resource is sent as an empty string, so the caller cannot tell it
                    // apart from an empty resource.
                    val content = if (identifier != 0) {
                        context.getString(identifier)
                    } else {
                        ""
                    }
                    map[id] = content
                }
                result.success(map)
            }
            "flutter_xlog" -> {
                // The message is logged only when both tag and message are non-null, and this
                // branch sends no reply.
                val tag = call.argument<String>("tag")
                val message = call.argument<String>("message")
                if (tag != null && message != null) {
                    LogUtil.info("$tag, $message")
                }
            }
            "show_toast" -> {
                // A null or empty message ends the branch with no toast. The toast uses the
                // application instance rather than the handler's context.
                val message = call.argument<String>("message") ?: return
                val toastContext = ApplicationHolder.getApplication()
                if (TextUtils.isEmpty(message)) return
                ToastUtil.showForce(toastContext, message)
            }
            "get_app_version" -> {
                val packageInfo: PackageInfo =
                    context.packageManager
                        .getPackageInfo(context.packageName, 0)
                result.success(packageInfo.versionName)
            }
            "jump_to_native_page" -> {
                // Without a jumpType the branch returns and no reply is sent.
                if (!call.hasArgument("jumpType"))return
                LogUtil.info("jumpType: ${call.argument<Any>("jumpType")}")
                when (call.argument<String>("jumpType")) {
                    "system_bluetooth_setting" -> {
                        val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                        // NEW_TASK is needed because starting an activity from a non-Activity
                        // context requires it.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                    "video_clip_page" -> {
                        val videoPath = call.argument<String>("videoPath")
                        LogUtil.info("videoPath: $videoPath")
                        // Each ClipVideoSpi provider launches its own Main coroutine that replies
                        // with its clip result. The return below skips the shared success(null),
                        // so replies come only from these coroutines, and none is sent when no
                        // provider exists.
                        val clipVideoSpiLoader = ServiceLoader.load(ClipVideoSpi::class.java, this.javaClass.classLoader)
                        for (clipVideoSpi in clipVideoSpiLoader) {
                            CoroutineScope(Dispatchers.Main).launch {
                                val clipVideo = clipVideoSpi.clipVideo(videoPath?: "")
                                LogUtil.debug("clipVideo $clipVideo")
                                result.success(clipVideo)
                            }
                        }
                        return
                    }
                    "go_to_sport_bar" -> {
                        val switchTabSpiLoader =
                            ServiceLoader.load(SwitchTabSpi::class.java, this.javaClass.classLoader)
                        // Every SwitchTabSpi provider is asked to switch to the sport tab before
                        // the shared reply.
                        for (switchTabSpi in switchTabSpiLoader) {
                            switchTabSpi.toSportTab()
                        }
                    }
                    else -> return
                }
                // Reached only after the bluetooth settings or sport bar jumps.
                result.success(null)
            }
            "navigation_bar_color" -> {
                LogUtil.info("setNavigationIsChart: navigation_bar_color")
                // The argument checks, the wait and setNavigationType all run on the main thread
                // inside this coroutine.
                CoroutineScope(Dispatchers.Main).launch {
                    if (!call.hasArgument("navigation_type")) {
                        result.error("navigation_bar_color error", "argument lost", "argument is_chart is null")
                        return@launch
                    }
                    val type = call.argument<String>("navigation_type")
                    if (type == null) {
                        result.success(null)
                        return@launch
                    }
                    // Wait briefly when the activity instance is not set yet
                    if (CustomFlutterActivity.instance == null) {
                        // The delay only suspends. After 50 ms the instance is read once more; if
                        // it is still null, the type is dropped but success is still sent.
                        withContext(Dispatchers.Default) {
                            delay(50)
                        }
                    }
                    CustomFlutterActivity.instance?.setNavigationType(type)
                    result.success(null)
                }
            }
            "get_host" -> {
                CoroutineScope(Dispatchers.IO).launch {
                    // This cast requires the handler's context to be the Application. If retrofit
                    // setup reports failure, an empty host is sent.
                    val init = UserRepository.retrofitInit(context as Application)
                    if (!init) {
                        result.success("")
                        return@launch
                    }
                    // The stored host is read under RetrofitClient.HOST, with an empty string as
                    // the default.
                    val host = DataStoreUtil.output(context, RetrofitClient.HOST, "")
                    result.success(host)
                }
            }
            else -> {
                // Every provider receives the same call and result. When the channel is null, each
                // provider is skipped and a debug line is logged instead.
                val serviceLoader = ServiceLoader.load(FlutterHandlerSpi::class.java, this.javaClass.classLoader)
                for (spi in serviceLoader) {
                    channel?.run { spi.onMethodCall(call, result, context, this) }
                        ?: LogUtil.debug("onMethodCall is NULL")
                }
            }
        }
    }
}
