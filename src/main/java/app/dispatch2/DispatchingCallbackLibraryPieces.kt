/*
 * One class serves several callback interfaces. kind picks how target is used where a method is
 * shared. onMessage answers three Flutter message channels: 15 picks images, 16 returns the
 * external files path, and any other kind stores a string list in shared preferences. run()
 * forwards kinds 6 to 12, and every other kind, to the matching invokeService. The tab,
 * guarded-task and task-continuation methods ignore kind and cast target directly. A target that
 * does not match its kind fails with a ClassCastException only when the method is called.
 */
package app.dispatch2

// The pieces R8 merged into DispatchingCallback that belong to libraries (Flutter plugins, the hub SDK,
// Play services internals) or repeat a lambda SportRunningDetailActivity holds itself; no job uses
// them, and they stay out of the compile set (compile-excludes.txt) like the other library internals.

import activities.PermissionRequester
import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.d0_2
import com.google.android.material.tabs.TabLayout
import com.transsion.common.utils.hasPermissions
import com.transsion.common.view.CommonPhotoFragment
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute
import com.transsion.hubsdk.core.appm.TranThubAppmServiceManager
import com.transsion.hubsdk.core.content.pm.TranThubPackageManager
import com.transsion.hubsdk.core.media.TranThubAudioManager
import com.transsion.hubsdk.core.os.TranThubPowerManager
import com.transsion.hubsdk.core.os.typeface.TranThubFontManager
import com.transsion.hubsdk.core.statusbar.TranThubStatusBarManager
import com.transsion.hubsdk.core.telephony.TranThubTelephonyManager
import com.transsion.hubsdk.core.uiawarescheduling.TranThubSchedManager
import com.transsion.module.sport.view.NoopLongClickListener
import com.transsion.module.sport.view.SportRunningDetailActivity
import executors.BackgroundExecutors
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.imagepicker.ImagePickerDelegate
import io.flutter.plugins.imagepicker.`ImagePickerDelegate$a`
import io.flutter.plugins.imagepicker.ImagePickerPlugin
import io.flutter.plugins.imagepicker.Messages
import io.flutter.plugins.imagepicker.`Messages$d_2$a`
import lockguard.LockGuard
import mapclient.MapClient
import mediapicker.MultipleMediaPicker
import mediapicker.SingleMediaPicker
import receivers.ReceiverUtils
import tasks.MethodCall2
import tasks.MethodResult
import tasks.TaskContinuation
import work.WorkSource

/**
 * Shared callback implementation; [kind] selects how [target] handles messages and runnables.
 */
class DispatchingCallbackLibraryPieces(@JvmField val target: Any?, @JvmField val kind: Int) : LockGuard.GuardedTask,
    TaskContinuation, d0_2, MapClient.Listener, TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable,
    com.google.android.material.tabs.d_2.b_2, BasicMessageChannel.MessageHandler<Any?>,
    io.flutter.plugins.urllauncher.a_2.a_3 {


    /**
     * The title comes from the activity's tabTitles at this position, so the list needs an entry
     * for each tab. NoopLongClickListener becomes the long-click listener of tab.h.
     */
    override fun c(tab: TabLayout.g_2, position: Int) {
        val activity = target as SportRunningDetailActivity
        tab.a(activity.tabTitles[position])
        tab.h.setOnLongClickListener(NoopLongClickListener())
    }

    /**
     * Returns whatever the WorkSource produces, with no checking or wrapping.
     */
    override fun runGuarded(): Any? {
        return (target as WorkSource).produce()
    }

    override fun onComplete(call: MethodCall2): Any? {
        val result = target as MethodResult
        @Suppress("UNUSED_VARIABLE")
        val executor = BackgroundExecutors.executor
        // A successful call reports its value. A failed call reports its error only when one is
        // set, so a call with neither reports nothing. Null is returned in every case.
        if (call.isSuccess) {
            result.success(call.value)
        } else if (call.error != null) {
            result.error(call.error)
        }
        return null
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            15 -> {
                val api = target as Messages.d_2
                val wrapped = ArrayList<Any?>()
                // The message must be a list whose first three items are source, options and
                // request, in that order. A shorter list throws before anything is answered.
                val args = message as ArrayList<Any?>
                val source = args[0] as Messages.i_2
                val options = args[1] as Messages.f_2
                val request = args[2] as Messages.c_2
                val resultCallback = `Messages$d_2$a`(wrapped, reply)
                val delegate = (api as ImagePickerPlugin).h()
                // With no delegate, the request is answered at once with a no_activity
                // FlutterError, and nothing else happens.
                if (delegate == null) {
                    resultCallback.b(
                        Messages.FlutterError(
                            "no_activity",
                            "image_picker plugin requires a foreground activity.",
                            null
                        )
                    )
                    return
                }

                val preferredCamera = source.b
                // A camera preference is applied only when one is given. FRONT maps to the front
                // device and every other value to the rear one. Null leaves delegate.i as it was.
                if (preferredCamera != null) {
                    val preferredCameraDevice = when (preferredCamera) {
                        Messages.SourceCamera.FRONT -> ImagePickerDelegate.CameraDevice.FRONT
                        else -> ImagePickerDelegate.CameraDevice.REAR
                    }
                    delegate.i = preferredCameraDevice
                }

                val imagesOnly = SingleMediaPicker.ImagesOnly
                val activity = delegate.b
                // When request.a is true, the multiple-image path runs and source.a is not read.
                // request.b chooses a picker contract over a plain GET_CONTENT intent on both
                // gallery paths.
                if (request.a) {
                    // Multiple images from the gallery
                    val usePhotoPicker = request.b
                    // When delegate.l returns false, ImagePickerDelegate.b receives the callback
                    // and no activity is started.
                    if (!delegate.l(options, null, resultCallback)) {
                        ImagePickerDelegate.b(resultCallback)
                    } else {
                        val intent: Intent
                        if (usePhotoPicker) {
                            val contract = MultipleMediaPicker()
                            val pickRequest = androidx.activity.result.g_2()
                            pickRequest.a = imagesOnly
                            intent = contract.createIntent(activity, pickRequest)
                        } else {
                            intent = Intent(Intent.ACTION_GET_CONTENT)
                            intent.type = "image/*"
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                        }
                        // Each launch path uses its own request code: 2346 here, and 2342 for a
                        // single gallery pick.
                        activity.startActivityForResult(intent, 2346)
                    }
                } else {
                    // Only GALLERY and CAMERA start anything. Any other source type does nothing
                    // in this branch.
                    when (source.a) {
                        Messages.SourceType.GALLERY -> {
                            val usePhotoPicker = request.b
                            if (!delegate.l(options, null, resultCallback)) {
                                ImagePickerDelegate.b(resultCallback)
                                return
                            }
                            val intent: Intent
                            if (usePhotoPicker) {
                                val contract = SingleMediaPicker()
                                val pickRequest = androidx.activity.result.g_2()
                                pickRequest.a = imagesOnly
                                intent = contract.createIntent(activity, pickRequest)
                            } else {
                                intent = Intent(Intent.ACTION_GET_CONTENT)
                                intent.type = "image/*"
                            }
                            activity.startActivityForResult(intent, 2342)
                        }

                        Messages.SourceType.CAMERA -> {
                            if (!delegate.l(options, null, resultCallback)) {
                                ImagePickerDelegate.b(resultCallback)
                                return
                            }
                            // The CAMERA permission is checked only when delegate.k() returns
                            // true, and a result of 0 counts as held. Without the permission, a
                            // request with code 2345 is made and the method returns before
                            // delegate.i() runs.
                            if (delegate.k()) {
                                val permissionManager = delegate.e as `ImagePickerDelegate$a`
                                val hasCameraPermission = ReceiverUtils.checkSelfPermission(
                                    permissionManager.`val$a`,
                                    Manifest.permission.CAMERA
                                ) == 0
                                if (!hasCameraPermission) {
                                    PermissionRequester.requestPermissions(
                                        permissionManager.`val$a`,
                                        arrayOf(Manifest.permission.CAMERA),
                                        2345
                                    )
                                    return
                                }
                            }
                            delegate.i()
                        }

                        else -> {}
                    }
                }
            }

            // Replies with a one-item list holding the external files directory's absolute path,
            // or null when getExternalFilesDir returns null. Any throwable replaces the list with
            // Messages.a of that exception.
            16 -> {
                val api = target as io.flutter.plugins.pathprovider.Messages.a_2
                var wrapped: ArrayList<Any?> = ArrayList()
                try {
                    val externalFilesDir =
                        (api as io.flutter.plugins.pathprovider.a_2).a_5.getExternalFilesDir(null)
                    wrapped.add(0, externalFilesDir?.absolutePath)
                } catch (exception: Throwable) {
                    wrapped = io.flutter.plugins.pathprovider.Messages.a(exception)
                }
                reply.reply(wrapped)
            }

            else -> {
                // The message list carries the key first and the string list second. The list is
                // encoded by plugin.b's a and stored under the key after a fixed prefix. commit()
                // writes synchronously, and its Boolean result becomes the reply's only item. A
                // throwable is answered with Messages.a of it instead.
                val api = target as io.flutter.plugins.sharedpreferences.Messages.a_2
                var wrapped: ArrayList<Any?> = ArrayList()
                val args = message as ArrayList<Any?>
                val key = args[0] as String?
                val value = args[1] as List<String>?
                try {
                    val plugin = api as io.flutter.plugins.sharedpreferences.a_2
                    wrapped.add(
                        0,
                        plugin.a.edit()
                            .putString(
                                key,
                                "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu"
                                    + (plugin.b as io.flutter.plugins.sharedpreferences.a_2.a_3).a(value)
                            )
                            .commit()
                    )
                } catch (exception: Throwable) {
                    wrapped = io.flutter.plugins.sharedpreferences.Messages.a(exception)
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * Kinds 6 to 12 each name one service manager. Every other kind, including values outside that
     * range, is cast to TranThubSchedManager.
     */
    override fun run(): Any? {
        return when (kind) {
            6 -> TranThubAppmServiceManager.invokeService(target as TranThubAppmServiceManager)
            7 -> TranThubPackageManager.invokeService(target as TranThubPackageManager)
            8 -> TranThubAudioManager.invokeService(target as TranThubAudioManager)
            9 -> TranThubPowerManager.invokeService(target as TranThubPowerManager)
            10 -> TranThubFontManager.invokeService(target as TranThubFontManager)
            11 -> TranThubStatusBarManager.invokeService(target as TranThubStatusBarManager)
            12 -> TranThubTelephonyManager.invokeService(target as TranThubTelephonyManager)
            else -> TranThubSchedManager.invokeService(target as TranThubSchedManager)
        }
    }
}
