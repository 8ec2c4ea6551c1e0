/*
 * Sets up the health app process: startup puts the application in a global holder, installs a
 * crash handler, initialises the SDKs and libraries, runs ServiceLoader-discovered Initialize
 * plugins and schedules an hourly step alarm on background coroutines. onConfigurationChanged
 * pushes a step notification, forwards the change to the plugins, applies a language change to
 * Flutter and caches new screen dimensions in LibraryInitialize.
 */
package com.transsion.healthlife.application

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import com.transsion.baselib.update.UpdateUtil
import com.transsion.common.api.PalmIDUtil
import com.transsion.common.flutter.CustomFlutterActivity
import com.transsion.common.flutter.FlutterEngineUtil
import com.transsion.common.global.Contants
import com.transsion.common.global.StartupTask
import com.transsion.common.global.InitTaskRegistry
import com.transsion.common.global.LibraryInitialize
import com.transsion.common.step.HealthNotifyManager
import com.transsion.common.step.StepUtil
import com.transsion.common.utils.CrashHandler
import com.transsion.common.utils.KolunDataChanelUtil
import com.transsion.common.utils.LaunchIntentUtil
import com.transsion.common.utils.LogUtil
import com.transsion.healthlife.service.HealthReceiver
import com.transsion.hubsdk.TranHubSdkManager
import com.transsion.module.health.global.WholePlanManager
import com.transsion.spi.common.Initialize
import holder.ApplicationHolder
import refresh.RefreshHealthManager
import xlog.Logger2 as AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ServiceLoader
import java.util.Date

class App : Application() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun attachBaseContext(base: Context?) {
        // Assigned before super.attachBaseContext so that code running before onCreate, such as
        // content providers, can already reach the application through ApplicationHolder.
        ApplicationHolder.sApplication = this
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        // 捕获app内未被捕获的异常
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler())
        TranHubSdkManager.getInstance().init(this)
        AppLog.create(this)
        // The !! throws and stops startup if the package manager reports no versionName.
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName!!
        LogUtil.info("Application onCreate, versionName=$versionName")
        UpdateUtil.buildType = "release"
        UpdateUtil.configKey = "version_config_lite"
        // Registered before LibraryInitialize.initialize runs below.
        InitTaskRegistry.instance.addMainJob("initKolunChannel", false, StartupTask(2))
        LibraryInitialize.initialize(this)
        initialize()
        setAlarmManager()
        // Lite版不支持该功能
        WholePlanManager.init()
        // 监听关机、日期和时间变化的广播
        RefreshHealthManager.register()
        PalmIDUtil.init()
    }

    private fun initialize() {
        // Runs on Dispatchers.Default, so onCreate does not wait and the plugins may still be
        // initialising when the later steps run. Plugins are initialised in discovery order, and
        // an exception from one ends the loop, leaving the rest uninitialised.
        CoroutineScope(Dispatchers.Default).launch {
            LogUtil.info("Application onCreate, initialize start")
            ServiceLoader.load(Initialize::class.java, javaClass.classLoader).forEach {
                LogUtil.info("Application onCreate initializeLoader, it: $it")
                it.init(this@App)
            }
            LogUtil.info("Application onCreate, initialize end")
        }
    }

    private fun setAlarmManager() {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val alarmManager : AlarmManager = getSystemService(Context.ALARM_SERVICE)as AlarmManager
                val intent = Intent(applicationContext, HealthReceiver::class.java).apply {
                    action = "com.transsion.common.AlarmReceiver"
                }
                val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                // Request code, receiver class and action together identify this PendingIntent, so
                // the cancel below matches an alarm set by an earlier launch with the same values.
                val pendingIntent = PendingIntent.getBroadcast(applicationContext, 135, intent, flags)
                val feature = KolunDataChanelUtil.getKolunFeatures()
                // When this feature bit is set, any existing hourly alarm is cancelled and none is
                // scheduled.
                if ((feature and 8) > 0) {
                    // 底层支持获取昨日步数
                    LogUtil.info("Application#setAlarmManager, get yesterday steps is support")
                    alarmManager.cancel(pendingIntent)
                } else {
                    // 从下一个整点开始，每小时触发一次
                    val hour = 1000*60*60
                    val currentTimeMillis = System.currentTimeMillis()
                    // Aligns to whole hours counted from the epoch (UTC). Example: remainder
                    // 1,500,000 ms (25 min past) gives current + 2,100,000, the next hour. A
                    // remainder of 0 gives current + one full hour.
                    val startTime = hour - currentTimeMillis % hour + currentTimeMillis
                    val log = "StepUtil# startTime:$startTime"
                    val logTime =  "${Contants.getLogPrefix().format(Date())}" + "  " + log
                    AppLog.i(logTime)
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime, hour.toLong(), pendingIntent)
                }
            } catch (e: Exception) {
                // Any failure, including the cast or the feature query, is only logged and no
                // alarm is set.
                LogUtil.warn("Application#setAlarmManager, exception:${e.message}")
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.info("onConfigurationChanged:$newConfig")
        // Runs on IO concurrently with the rest of this method, so the notification may go out
        // before or after the language handling.
        CoroutineScope(Dispatchers.IO).launch {
            // 发送今日总数，推送
            KolunDataChanelUtil.logLiteOsUnsupported()
            LogUtil.debug("App#onConfigurationChanged, sendTodayTotalNotify()")
            HealthNotifyManager.sendTodayTotalNotify(applicationContext, StepUtil.getTodaySteps())
        }
        val cl = App::class.java.classLoader
        // A new ServiceLoader creates fresh Initialize instances, not the ones initialize() used,
        // and calls them synchronously on the calling thread.
        val iterator = ServiceLoader.load(Initialize::class.java, cl).iterator()
        while (iterator.hasNext()) {
            iterator.next().onConfigurationChanged(this, newConfig)
        }
        // Index 0 is the primary locale. Only the language is compared, so a region-only change
        // such as en-US to en-GB skips the refresh.
        val locale = newConfig.locales[DEFAULT_VALUE]
        LogUtil.info("new locale:$locale")
        // 语言有变化，配置语言
        if (locale.language != LibraryInitialize.defaultLocale.language) {
            // 更新语言
            LibraryInitialize.defaultLocale = locale
            FlutterEngineUtil.updateLanguage()
            //activity refresh
            val activities = LaunchIntentUtil.activities
            LogUtil.info("ActivityLife# getActivityStack:$activities")
            var hasCustomFlutterActivity = false
            activities.forEach {
                    activity->
                LogUtil.info("ActivityLife# getActivityStack:${activity}")
                if (activity is CustomFlutterActivity) {
                    hasCustomFlutterActivity = true
                }
            }
            // The weak reference is checked too, because the current activity may be missing from
            // the tracked list.
            if (LaunchIntentUtil.activityRef?.get() is CustomFlutterActivity) {
                hasCustomFlutterActivity = true
            }
            LogUtil.debug("ActivityLife# hasCustomFlutterActivity:${hasCustomFlutterActivity}")
            // The engine is refreshed only when no CustomFlutterActivity was found. Otherwise only
            // updateLanguage has been applied. A failure is logged without its message.
            if (!hasCustomFlutterActivity) {
                try {
                    // 刷新Flutter
                    FlutterEngineUtil.refreshEngine(this)
                } catch (e:Exception) {
                    LogUtil.error("Error refreshEngine")
                }
            }
        }

        // 尺寸大小的配置有更新
        val screenWidthDp = newConfig.screenWidthDp
        val screenHeightDp = newConfig.screenHeightDp
        LogUtil.info("newConfig.screenWidthDp:$screenWidthDp  newConfig.screenHeightDp:$screenHeightDp")
        // The cached dimensions change when either value differs. isInitialized is set only here
        // and is left as it was when both match.
        if (screenWidthDp != LibraryInitialize.screenWidthDp ||
            screenHeightDp != LibraryInitialize.screenHeightDp) {
            LibraryInitialize.screenWidthDp = screenWidthDp
            LibraryInitialize.screenHeightDp = screenHeightDp
            LibraryInitialize.isInitialized = true
        }
    }
}
