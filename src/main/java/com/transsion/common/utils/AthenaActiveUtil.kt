/*
 * Reports app-usage analytics through AthenaEventTracker. It sends an effective-launch event once
 * the page has stayed open long enough, a launch event with device, account and profile flags, and
 * a per-workout event. activeTimeCheck loads the saved click flag and calls sendActiveAthena after
 * about 2 s and again after 10 s. sendActiveAthena measures the time since activeStartTime and
 * cancels that check job once it sends, so the second check does not send again. Device, sport and
 * plan data come from ServiceLoader implementations, and both launch events build their bundles in
 * Dispatchers.Default coroutines.
 */
package com.transsion.common.utils

import android.os.Bundle
import android.os.SystemClock
import holder.ApplicationHolder
import tracking.AthenaEventTracker
import athena.AthenaConfig
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.baselib.utils.LogHelper
import com.transsion.common.api.PalmIDUtil
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import com.transsion.spi.sport.ISportTodayDistSpi
import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import plan.WholePlanInterface

object AthenaActiveUtil {
    /**
     * DataStore key that records whether the user clicked during the active period;
     * activeTimeCheck reads it back into activeClicked.
     */
    const val sportActiveKey = "sportActiveFlag"
    // 打开页面时间
    var activeStartTime: Long = 0
    var activeTime: Long = 0
    /**
     * Elapsed-realtime stamp that sendAthena compares against; sendAthena does nothing while 60 s
     * or less have passed since it.
     */
    var lastAthenaTime: Long = 0
    /**
     * Null until it is loaded or marked; only true counts, so null and false both mean no click.
     */
    var activeClicked: Boolean? = null
    /**
     * Handle of the 2 s / 10 s check that activeTimeCheck starts; sendActiveAthena cancels it once
     * the effective event is sent.
     */
    var activeJob: Job? = null

    /**
     * The in-memory flag stops repeat calls early, and the flag is saved asynchronously so a later
     * activeTimeCheck sees it.
     */
    fun markActiveClick() {
        if (activeClicked == true) {
            return
        }
        activeClicked = true
        CoroutineScope(Dispatchers.Default).launch {
            DataStoreUtil.input(ApplicationHolder.getApplication(), sportActiveKey, true)
        }
    }

    // 2秒和10秒后检查活跃时间
    fun activeTimeCheck() {
        activeJob = CoroutineScope(Dispatchers.Default).launch {
            // Loads the saved click before the first check, so a click saved earlier also
            // qualifies the 2–10 s window.
            activeClicked = DataStoreUtil.output(ApplicationHolder.getApplication(), sportActiveKey, false)
            delay(2000)
            sendActiveAthena()
            delay(8000)
            sendActiveAthena()
        }
    }

    /**
     * Decides from how long the page has been open. For example, 1.5 s sends nothing, 5 s sends
     * only if the user is logged in with PalmID or clicked, and 12 s always sends. If
     * activeStartTime is 0, the previous activeTime is reused.
     */
    fun sendActiveAthena() {
        if (activeStartTime > 0) {
            activeTime = SystemClock.elapsedRealtime() - activeStartTime
        }
        LogUtil.debug("mActiveTime $activeTime")
        if (activeTime < 2000) {
            return
        } else if (activeTime < 10000) {
            if (PalmIDUtil.isPalmLoggedIn() || activeClicked == true) {

            } else {
                return
            }
        }
        LogUtil.debug("sendActiveAthena")
        // This call usually runs inside activeJob, so cancelling it here makes the pending 10 s
        // delay throw and skips the second check.
        activeJob?.cancel()
        CoroutineScope(Dispatchers.Default).launch {
            val context = ApplicationHolder.getApplication()
            var isConnected = false
            // Each loaded implementation overwrites isConnected, so the last provider's answer
            // wins; with no provider it stays false.
            ServiceLoader.load(
                IDeviceManagerSpi::class.java,
                LoginDetectUtil::class.java.classLoader
            ).forEach {
                isConnected = it.hasConnectedDevice()
            }
            val gender: Int = DataStoreUtil.output(context, "key_gender", 0)
            val birthdayLong: String = DataStoreUtil.output(context, "key_birthday", "0")
            val bundle = Bundle().apply {
                val tranOS = ToolsUtil.isTranOsType()
                putString("tran_phone", if (tranOS) "1" else "0")
                putString("device", if (isConnected) "1" else "0")
                putString("ID", if (PalmIDUtil.isPalmLoggedIn()) "1" else "0")
                // A stored gender of 1 maps to "1", 2 maps to "0", and anything else, including
                // the default 0, maps to "2".
                putString(
                    "sex",
                    when (gender) {
                        1 -> "1"
                        2 -> "0"
                        else -> "2"
                    }
                )
                putString("birthday", birthdayLong)
            }
            LogHelper.log("mh_launch_effective" + "sendAthenaData:")
            // No event is sent while appId is null, and toInt throws if the id is not a valid
            // integer string.
            AthenaConfig.appId?.let {
                AthenaEventTracker.e("mh_launch_effective", it.toInt(), bundle)
            }
        }
    }

    fun sendAthena() {
        // Example: last send at 100 000 ms and now 150 000 ms gives 50 000 ≤ 60 000, so nothing is
        // sent.
        if (SystemClock.elapsedRealtime() - lastAthenaTime <= 60 * 1000) {
            LogUtil.debug("Athena time <= 60s")
            return
        }
        CoroutineScope(Dispatchers.Default).launch {
            val context = ApplicationHolder.getApplication()
            var isConnected = false
            ServiceLoader.load(
                IDeviceManagerSpi::class.java,
                LoginDetectUtil::class.java.classLoader
            ).forEach {
                isConnected = it.hasConnectedDevice()
            }
            val gender: Int = DataStoreUtil.output(context, "key_gender", 0)
            val birthdayLong: String = DataStoreUtil.output(context, "key_birthday", "0")

            var vibrateOpen = false
            var voiceOpen = false
            var sport = 0
            // As with devices, the last provider decides both the vibrate and voice switches.
            ServiceLoader.load(
                ISportTodayDistSpi::class.java,
                LoginDetectUtil::class.java.classLoader
            ).forEach {
                vibrateOpen = it.isVibrateOpen(context)
                voiceOpen = it.isVoiceOpen(context)
            }

            val wholePlanInterface =
                ServiceLoader.load(WholePlanInterface::class.java, javaClass.classLoader).firstOrNull()
            // With no plan implementation, the sport-day count is 0.
            sport = wholePlanInterface?.getSportDay() ?: 0

            val bundle = Bundle().apply {
                val tranOS = ToolsUtil.isTranOsType()
                putString("tran_phone", if (tranOS) "1" else "0")
                putString("device", if (isConnected) "1" else "0")
                putString("ID", if (PalmIDUtil.isPalmLoggedIn()) "1" else "0")
                putString(
                    "sex",
                    when (gender) {
                        1 -> "1"
                        2 -> "0"
                        else -> "2"
                    }
                )
                putString("vibrate", if (vibrateOpen) "1" else "0")
                putString("voice", if (voiceOpen) "1" else "0")
                putString("birthday", birthdayLong)
                putString("sport_day", sport.toString())
            }
            LogHelper.log("mh_launch" + "sendAthenaData:")
            AthenaConfig.appId?.let {
                AthenaEventTracker.e("mh_launch", it.toInt(), bundle)
            }
        }
    }

    /**
     * Runs on the caller's thread, unlike the other senders. type is null when no sport
     * implementation is found. is_after checks the given workout timestamp, while is_sportday
     * checks the current time.
     */
    fun sendSportsNumber(sportType: Int, timestamp: Long) {
        val spi = ServiceLoader.load(ISportTodayDistSpi::class.java, this.javaClass.classLoader).firstOrNull()
        val wholePlanInterface =
            ServiceLoader.load(WholePlanInterface::class.java, this.javaClass.classLoader).firstOrNull()
        val bundle = Bundle().apply {
            putString("type", spi?.getAthenaMotionTypeTag(sportType))
            putString("source", "0")
            val afterReminderSport = if (wholePlanInterface?.isAfterReminderSport(timestamp) == true) "1" else "0"
            val todayIsSportDay = if (wholePlanInterface?.isSportDay(System.currentTimeMillis()) == true) "1" else "0"
            LogUtil.debug("$wholePlanInterface,startTime = $timestamp,afterReminderSport = $afterReminderSport,isSportDay = $todayIsSportDay")
            putString("is_after", afterReminderSport)
            putString("is_sportday", todayIsSportDay)
        }
        LogHelper.log("mh_sports_number" + "sendAthenaData:")
        AthenaConfig.appId?.let {
            AthenaEventTracker.e("mh_sports_number", it.toInt(), bundle)
        }
    }
}
