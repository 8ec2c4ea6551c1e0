/*
 * Keeps one Flutter engine in FlutterEngineCache under the key id_main, together with the
 * MethodChannel bound to it, and routes native screens and sensor readings into that engine.
 * initEngine builds the engine, starts the default Dart entrypoint and caches it. It then calls
 * registerPlugins, which reads the engine back from the cache to create mainChannel and add the
 * plugins. getMainChannel and refreshEngine rebuild the engine on demand. launchPage,
 * updateLanguage and sendHeartRateBloodOxygenData send only through whatever engine or channel
 * exists at call time, and the Dart side gets nothing when it is missing.
 */
package com.transsion.common.flutter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import io.flutter.embedding.engine.FlutterEngineCache
import com.example.fl_a_analytics.FlAAnalyticsPlugin
import com.google.gson.Gson
import com.transsion.common.R
import com.transsion.common.utils.LogUtil
import io.flutter.plugins.connectivity.ConnectivityPlugin
import io.flutter.embedding.engine.dart.DartExecutor
import dev.fluttercommunity.plus.device_info.DeviceInfoPlusPlugin
import io.flutter.plugins.imageCompress.ImageCompressPlugin
import io.flutter.plugins.imagecropper.ImageCropperPlugin
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformViewsController
import io.flutter.plugins.imagepicker.ImagePickerPlugin
import io.flutter.plugins.pathprovider.PathProviderPlugin
import io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin
import io.flutter.plugins.urllauncher.UrlLauncherPlugin
import io.flutter.plugins.flutter_plugin_android_lifecycle.FlutterAndroidLifecyclePlugin
import com.baseflow.permissionhandler.PermissionHandlerPlugin
import me.hetian.flutter_qr_reader.FlutterQrReaderPlugin
import com.tekartik.sqflite.SqflitePlugin
import de.gigadroid.flutter_udid.FlutterUdidPlugin
import java.util.Locale

object FlutterEngineUtil {

    /**
     * Shared by launchPage to turn the parameter map into JSON.
     */
    val gson = Gson()

    ///通道
    var mainChannel: MethodChannel? = null
    //启动参数
    var launchArgs: String = "id_step"

    /**
     * 获取MethodChannel对象
     */
    fun getMainChannel(applicationContext: Application): MethodChannel {
        // A null channel means no engine was set up through this object yet. Any engine still
        // cached under id_main is destroyed first and a new one is built, so the new channel and
        // the cached engine come from the same initEngine call.
        if (mainChannel == null) {
            LogUtil.info("FlutterUtil#getMainChannel isInitialized:")
            LogUtil.info("refreshEngine")
            FlutterEngineCache.getInstance()["id_main"]?.destroy()

            initEngine(applicationContext)
        }

        // If initEngine only logged an exception, mainChannel is still null here and the !! throws
        // NullPointerException to the caller.
        return mainChannel!!
    }
    
    /**
     * Starts CustomFlutterActivity on the cached id_main engine and asks that the engine outlive
     * the activity, then tells Dart which page to show. context must be an Activity: otherwise the
     * cast for the transition animation throws ClassCastException after startActivity has already
     * run.
     */
    fun launchPage(context: Context, page: String, map: Map<String, Any>? = null) {
        //打开flutter页
        context.startActivity(
            Intent(
                context,
                CustomFlutterActivity::class.java
            )
                .putExtra("cached_engine_id", "id_main")
                .putExtra("destroy_engine_with_activity", false)
                .putExtra("background_mode", FlutterActivityLaunchConfigs.BackgroundMode.opaque.name)
        )
        (context as Activity).overridePendingTransition(
            R.anim.enter_anim_end,
            R.anim.exit_anim_end
        )

        // 跳转到flutter对应页面
        var argsJson = page
        // Without a map only the page name is sent. Example: page "detail" with mapOf("id" to 3)
        // gives detail####{"id":3}, with #### separating the name from the JSON.
        if (map != null) {
            val paramsJson: String = gson.toJson(map)
            argsJson = "${page}####${paramsJson}"
        }
        // Stored before sending, so launchArgs holds the latest request even when mainChannel is
        // null and invokeMethod is skipped.
        launchArgs = argsJson
        mainChannel?.invokeMethod("launch_page", argsJson)
    }
    
    /**
     * Any exception thrown here is logged and not rethrown, so callers learn of a failure only
     * from the state left in mainChannel and the cache.
     */
    fun initEngine(context: Context){
        try {
            val mFlutterEngine = FlutterEngine(context, null, PlatformViewsController(), true, false)
            // The initial route is sent before the Dart entrypoint starts, so it is already queued
            // when the Dart code begins.
            mFlutterEngine.navigationChannel.channel.invokeMethod("setInitialRoute", "id_main")
            // Start executing Dart code in the FlutterEngine.
            mFlutterEngine.dartExecutor.executeDartEntrypoint(
                DartExecutor.DartEntrypoint.createDefault(), null
            )
            // This must come before registerPlugins, which looks the engine up by id_main. Without
            // the put it would find nothing and create no channel.
            FlutterEngineCache.getInstance().put("id_main", mFlutterEngine)

            registerPlugins(context)
        } catch (e: Exception) {
            LogUtil.warn("FlutterUtil#initEngine error: $e")
        }
    }

    /**
     * Acts only when nothing is cached under id_main; a cached engine is left running as it is.
     */
    fun refreshEngine(context: Context) {
        if (!FlutterEngineCache.getInstance().contains("id_main")) {
            LogUtil.info("refreshEngine")
            FlutterEngineCache.getInstance()["id_main"]?.destroy()

            initEngine(context)
        }
    }

    /**
     * Sends the current locale to the cached engine, so its pages follow a language change.
     */
    fun updateLanguage() {
        // Returns quietly when no engine is cached. Otherwise the Dart side receives a one-element
        // list holding the current default locale.
        val engine = FlutterEngineCache.getInstance()["id_main"] ?: return
        LogUtil.info("FlutterUtil#updateLanguage ${Locale.getDefault()}")
        engine.localizationChannel.sendLocales(listOf(Locale.getDefault()))
    }
    //发送数据给flutter
    fun sendHeartRateBloodOxygenData(dataValue: FloatArray, countDownTime: String){
        // dataValue must hold at least six values in this order: blood oxygen, heart rate, leave,
        // live, algorithm and sport state. A shorter array throws ArrayIndexOutOfBoundsException.
        // toInt() truncates, so 97.8f is sent as 97.
        var map = mutableMapOf<String, Any>()
        map["bloodOxygen"] = dataValue[0].toInt()
        map["heartRate"] = dataValue[1].toInt()
        map["leaveState"] = dataValue[2].toInt()
        map["liveState"] = dataValue[3].toInt()
        map["algorithmState"] = dataValue[4].toInt()
        map["sportState"] = dataValue[5].toInt()
        // This default is sent when countDownTime does not parse as an integer: "30" is sent as
        // 30, while "30s" fails parsing, is logged and sends 16.
        var countDownTimeInt = 16
        try {
            countDownTimeInt = countDownTime.toInt()
            LogUtil.debug("HeartRateBloodOxygen#sendHeartRateBloodOxygenData countDownTimeInt:$countDownTimeInt")
        } catch (e: Exception) {
            LogUtil.error("HeartRateBloodOxygen#sendHeartRateBloodOxygenData error:$e")
        }
        map["countDownTime"] = countDownTimeInt
        LogUtil.debug("HeartRateBloodOxygen#sendHeartRateBloodOxygenData map:$map")
        // Skipped without notice when no channel exists yet.
        mainChannel?.invokeMethod("heart_rate_blood_oxygen_data", map)
    }

  /**
   * Does nothing when no engine is cached under id_main. Otherwise each call replaces mainChannel
   * with a new channel on that engine's messenger, whose handler gets the application context and
   * the channel itself.
   */
  fun registerPlugins(context: Context) {

      val mFlutterEngine = FlutterEngineCache.getInstance()["id_main"]
      mFlutterEngine?.let {

          val fl = it.plugins

          //初始化 MethodChannel
          mainChannel =
              MethodChannel(it.dartExecutor.binaryMessenger, "com.transsion.healthlife.platform_channel").apply {
                  setMethodCallHandler(
                      DataMethodCallHandler(
                          context.applicationContext,
                          this
                      )
                  ) //flutter交互处理操作
              }
              
          // Each plugin is added in its own try block, so one failed registration is logged and
          // the rest are still added in the listed order.
          try {
              fl.add(FlutterAndroidLifecyclePlugin());
          } catch (e: java.lang.Exception) {
              LogUtil.error("Error registering plugin flutter_plugin_android_lifecycle, io.flutter.plugins.flutter_plugin_android_lifecycle.FlutterAndroidLifecyclePlugin");
          }

          try {
              fl.add(ImagePickerPlugin());
          } catch (e: java.lang.Exception) {
              LogUtil.error("Error registering plugin image_picker_android, io.flutter.plugins.imagepicker.ImagePickerPlugin");
          }

          try {
              fl.add(PathProviderPlugin());
          } catch (e: java.lang.Exception) {
              LogUtil.error("Error registering plugin path_provider_android, io.flutter.plugins.pathprovider.PathProviderPlugin");
          }

          try {
              fl.add(PermissionHandlerPlugin());
          } catch (e: java.lang.Exception) {
              LogUtil.error("Error registering plugin permission_handler_android, com.baseflow.permissionhandler.PermissionHandlerPlugin");
          }

          try {
              fl.add(SharedPreferencesPlugin());
          } catch (e: java.lang.Exception) {
              LogUtil.error("Error registering plugin shared_preferences_android, io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin");
          }

          try {
              fl.add(SqflitePlugin());
          } catch (e: java.lang.Exception) {
              LogUtil.error("Error registering plugin sqflite, com.tekartik.sqflite.SqflitePlugin");
          }

          try {
              fl.add(UrlLauncherPlugin());
          } catch (e: java.lang.Exception) {
              LogUtil.error("Error registering plugin url_launcher_android, io.flutter.plugins.urllauncher.UrlLauncherPlugin");
          }

          try {
              fl.add(ImageCropperPlugin());
          }catch (e: java.lang.Exception){
              LogUtil.error("Error registering plugin image_cropper, io.flutter.plugins.imagecropper.ImageCropperPlugin");
          }
          
          try {
              fl.add(ImageCompressPlugin());
          }catch (e: java.lang.Exception){
              LogUtil.error("Error registering plugin flutter_image_compress, io.flutter.plugins.imageCompress.ImageCompressPlugin");
          }

          try {
              fl.add(ConnectivityPlugin())
          }catch (e: java.lang.Exception){
              LogUtil.error("Error registering plugin ConnectivityPlugin")
          }

          try {
              fl.add(FlutterUdidPlugin())
          }catch (e: java.lang.Exception){
              LogUtil.error("Error registering plugin FlutterUdidPlugin")
          }

          try {
              fl.add(FlAAnalyticsPlugin())
          } catch (e: java.lang.Exception) {
              LogUtil.error("Error registering plugin fl_a_analytics, com.example.fl_a_analytics.FlAAnalyticsPlugin");
          }

          try {
              fl.add(DeviceInfoPlusPlugin())
          } catch (e: java.lang.Exception) {
              LogUtil.error("Error registering plugin DeviceInfoPlusPlugin")
          }

          try {
              fl.add(FlutterQrReaderPlugin())
          } catch (e: java.lang.Exception) {
              LogUtil.error("Error registering plugin FlutterQrReaderPlugin")
          }

      }
  }


}
