/*
 * One class, MultiplexCallbackLibraryPieces, stands in for many callback interfaces at once. It
 * holds a target object and an integer kind. Each interface method casts target to the type it
 * expects and forwards the call to a static or member handler. Only onMessage (14, 15, anything
 * else) and run (7 to 11, then a fallback) use kind to pick the handler; the other methods ignore
 * it. The caller must pair target and kind correctly, since a mismatch fails with a
 * ClassCastException at the first cast, not at construction.
 */
package com.transsion.common.view

// The pieces R8 merged into MultiplexCallback that belong to libraries (Firebase remote config, OkHttp,
// Flutter plugins, the hub SDK, the oxygen bus) or to other screens' own result lambdas
// (OutputPermissionActivity, MessageSettingsActivity); no compiled job uses them, and they stay out
// of the compile set (compile-excludes.txt) like the other library internals.

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import com.transsion.apiinvoke.ipc.connect.ApiIInterfaceProxy
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.realShow
import com.transsion.hubsdk.aosp.app.role.TranAospRoleManager
import com.transsion.hubsdk.api.os.TranUEvent
import com.transsion.hubsdk.api.os.TranUEventObserverManager
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute
import com.transsion.hubsdk.core.content.pm.TranThubPackageManager
import com.transsion.hubsdk.core.hardware.display.TranThubDisplayManager
import com.transsion.hubsdk.core.net.TranThubConnectivityManager
import com.transsion.hubsdk.core.os.TranThubPowerManager
import com.transsion.hubsdk.core.trancare.TranThubTrancareProvider
import com.transsion.hubsdk.core.view.TranThubBrightnessInfoService
import com.transsion.kolun.oxygenbus.common.RealRemoteConnection
import com.transsion.module.health.view.activity.OutputPermissionActivity
import com.transsion.module.mine.view.activity.MessageSettingsActivity
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.imagepicker.ImagePickerDelegate
import io.flutter.plugins.imagepicker.ImagePickerPlugin
import io.flutter.plugins.pathprovider.Messages
import java.util.concurrent.CompletableFuture

//根据 kind 分发到对应的回调实现
class MultiplexCallbackLibraryPieces (val target : Any, val kind : Int) : ActivityResultCallback<Any?>,v1.c_2,x7.a_2, x7.f_2,
    p7.a_2.a_3, TranAospRoleManager.OnResultListener,TranUEventObserverManager.ITranUEventObserverContainUEvent,
    TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable, ApiIInterfaceProxy.Callback,
    BasicMessageChannel.MessageHandler<Any>,okhttp3.l_2.b_2 {
    /**
     * Every kind falls to the single else branch, so target must be a MessageSettingsActivity and
     * the result a Map<String, Boolean>; the unchecked cast does not check the map's entries.
     */
    override fun onActivityResult(p0: Any?) {
        when (kind) {
            else -> MessageSettingsActivity.onPermissionResult(target as MessageSettingsActivity, p0 as Map<String, Boolean>)
            }
    }

    override fun binderDied() {
        RealRemoteConnection.onBinderDied(target as RealRemoteConnection)
    }

    /**
     * Ignores p0 and builds its result only from target.
     */
    override fun c(p0: Any?): x7.g_2 {
        return x7.j_2.e(target as com.google.firebase.remoteconfig.internal.a_2.a_3)
    }

    override fun h(p0: x7.g_2?): Any? {
        val completion = target as x7.h_2
        // The cast of target runs first, then p0!! throws on a null argument. When m() is true,
        // i() goes to completion.b; otherwise a non-null h() goes to completion.a. When both fail,
        // nothing is told, and the method always returns null.
        p0!!
        if (p0.m()) {
            completion.b(p0.i())
        } else if (p0.h() != null) {
            completion.a(p0.h())
        }
        return null
    }

    override fun onMessage(p0: Any?, p1: BasicMessageChannel.Reply<Any>?) {
        when (kind) {
            // The image picker path reports through resultCallback, which wraps the reply handle
            // p1 together with the list wrapped. Each early exit reports through it before
            // returning; on success no reply is sent here, and the picked media come back later
            // through the activity result.
            14 -> {
                (target as io.flutter.plugins.imagepicker.Messages.d_2)
                val wrapped: java.util.ArrayList<Any> = java.util.ArrayList<Any>()
                val args = p0 as ArrayList<*>
                val typeArg = args[0] as io.flutter.plugins.imagepicker.Messages.g_2
                val optionsArg = args[1] as io.flutter.plugins.imagepicker.Messages.c_2
                val resultCallback = io.flutter.plugins.imagepicker.Messages.d_2.c(wrapped, p1)
                val plugin = target as ImagePickerPlugin
                val delegate = plugin.h()
                // Without a delegate there is no activity to start the picker from, so the reply
                // is a no_activity error.
                if (delegate == null) {
                    resultCallback.b(
                        io.flutter.plugins.imagepicker.Messages.FlutterError(
                            "no_activity",
                            "image_picker plugin requires a foreground activity.",
                            null
                        )
                    )
                    return
                }
                // When l declines for typeArg.a, ImagePickerDelegate.b gets the callback and
                // nothing is launched.
                if (!delegate.l(
                        typeArg.a,
                        null,
                        resultCallback
                    )
                ) {
                    ImagePickerDelegate.b(
                        resultCallback
                    )
                    return
                }
                val activity: Activity = delegate.b
                val intent: Intent
                // When optionsArg.b is set, the o0 pickers are used with mediaType, and
                // optionsArg.a chooses between the two. Otherwise the intent is a GET_CONTENT of
                // any type, narrowed by MIME_TYPES to video and images, whose multi-select follows
                // optionsArg.a.
                if (optionsArg.b) {
                    val mediaType = o0.d_2.b_2.a
                    if (optionsArg.a) {
                        val request = androidx.activity.result.g_2()
                        request.a = mediaType
                        intent = o0.c_2().a(activity, request)
                    } else {
                        val request = androidx.activity.result.g_2()
                        request.a = mediaType
                        intent = o0.d_2().a(activity, request)
                    }
                } else {
                    intent = Intent("android.intent.action.GET_CONTENT")
                    intent.type = "*/*"
                    intent.putExtra("android.intent.extra.MIME_TYPES", arrayOf("video/*", "image/*"))
                    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", optionsArg.a)
                }
                // The activity receives the result under 2347, so the code that reads it must use
                // the same request code.
                activity.startActivityForResult(intent, 2347)
            }
            15 -> {
                (target as Messages.a_2)
                val wrapped: ArrayList<Any?> = ArrayList<Any?>()
                val args = p0 as ArrayList<*>
                // A null first argument means no directory. An int outside the range of
                // StorageDirectory.values() throws here, before the try, so that error is not
                // turned into a reply.
                val typeArg = (if ((args.get(0) == null)
                  ) null
                else
                Messages.StorageDirectory.values()[args.get(0) as Int])
                var wrappedResult: ArrayList<Any?>
                // On success the reply is a one-element list holding the result; any Throwable
                // makes the reply the list from Messages.a instead. Either way, p1!! throws if no
                // reply handle was given.
                try {
            wrapped.add(0, (target as io.flutter.plugins.pathprovider.a_2).c( typeArg))
            wrappedResult = wrapped
                } catch (exception: Throwable) {
                    wrappedResult = Messages.a(exception)
                }
                p1!!.reply(wrappedResult)
            }
            else ->  {
                (target as io.flutter.plugins.sharedpreferences.Messages.a_2)
                // Any other kind is taken as the shared preferences call: args[0] is the file name
                // and args[1] the list encoding, and the reply is built the same way as for kind
                // 15.
                val wrapped: kotlin.collections.ArrayList<Any?> = kotlin.collections.ArrayList<Any?>()
                val args = p0 as kotlin.collections.ArrayList<Any?>
                val fileNameArg = args[0] as String
                val listEncodingArg = args[1] as List<String?>
                var wrappedResult: kotlin.collections.ArrayList<Any?>
                try {
            val output = (target as io.flutter.plugins.sharedpreferences.a_2).d( fileNameArg, listEncodingArg)
            wrapped.add(0, output)
            wrappedResult = wrapped
                } catch (exception: Throwable) {
                    wrappedResult = io.flutter.plugins.sharedpreferences.Messages.a(exception)
                }
                p1!!.reply(wrappedResult)
            }
        }

    }

    /**
     * Hands the bundle and the future held as target to onRoleResult.
     */
    override fun onResult(p0: Bundle?) {
        TranAospRoleManager.onRoleResult(target as CompletableFuture<Any>,p0)
    }

    /**
     * Forwards the event to the observer container held as target.
     */
    override fun onUEvent(p0: TranUEvent?) {
        TranUEventObserverManager.notifyUEvent(target as TranUEventObserverManager.ITranUEventObserverContainUEvent,p0)
    }

    /**
     * Kinds 7 to 11 each call their own callWithTimeout with target, and kind 11 expects a plain
     * Context. Every other kind falls to the brightness service, so an unlisted kind still needs a
     * target of that type.
     */
    override fun run(): Any? {
        return when(kind){
            7 ->{
                TranThubPackageManager.callWithTimeout(target as TranThubPackageManager)
            }
            8 ->{
                TranThubDisplayManager.callWithTimeout(target as TranThubDisplayManager)
            }
            9 ->{
                TranThubConnectivityManager.callWithTimeout(target as TranThubConnectivityManager)
            }

           10 ->{
               TranThubPowerManager.callWithTimeout(target as TranThubPowerManager)
            }
            11 ->{
                TranThubTrancareProvider.callWithTimeout(target as Context)
            }
            else ->{
                TranThubBrightnessInfoService.callWithTimeout(target as TranThubBrightnessInfoService)
            }
        }
    }
}
