/*
 * Backs a debug screen by loading stored flags, app metadata and local health data into LiveData
 * fields that the view observes. The init block fills the status texts from DataStoreUtil keys and
 * picks the device-manager implementation that showSupportDevices later reads. Most actions launch
 * in viewModelScope and post their result to one LiveData text. The network and OkHttp toggles
 * write the inverted flag, update their text, then end the process after one second, so the new
 * flag is only read at the next start.
 */
package com.transsion.healthlife.viewmodel

import android.app.Application
import android.content.pm.PackageManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.baselib.utils.ToastUtil
import com.transsion.common.api.PalmIDUtil
import com.transsion.common.api.PalmIdLogoutListener
import com.transsion.common.db.HealthDataBase
import com.transsion.common.flutter.FlutterEngineUtil
import com.transsion.common.global.Contants
import com.transsion.common.step.HealthNotifyManager
import com.transsion.common.utils.GoalUtil
import com.transsion.common.utils.KolunDataChanelUtil
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.NetworkUtil
import com.transsion.module.health.flutter.ClearMenstrualThreeElementsCallback
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import com.google.android.gms.common.GoogleApiAvailability as GmsAvailability
import dateutil.AppConstants
import com.transsion.baselib.utils.LogHelper
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.ServiceLoader
import kotlin.system.exitProcess
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class DebugActivityViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Assigned only in init when ServiceLoader finds at least one implementation; reading it
     * otherwise throws UninitializedPropertyAccessException.
     */
    lateinit var mDeviceManagerSpi: IDeviceManagerSpi

    val selectedTab = MutableLiveData(AppConstants.defaultTab)

    /**
     * Loaded once in init from "debug_device_log_switch"; pushMsgSwitch writes that key but does
     * not update this LiveData.
     */
    val deviceLogSwitch = MutableLiveData(false)

    val kolunReady = MutableLiveData(false)

    /**
     * Set from FORCE_SHOW_OKHTTP_LOG in init only; showOkhttpLog does not change it before the
     * process exits.
     */
    val okhttpLogSwitch = MutableLiveData(false)

    val debugBuild = MutableLiveData(Contants.isDebug)

    val branchText = MutableLiveData<String>()
    val supportDevicesText = MutableLiveData<String>()
    val logText = MutableLiveData<String>()
    val phoneStepsText = MutableLiveData<String>()
    val watchStepsText = MutableLiveData<String>()
    val notesText = MutableLiveData<String>()
    /**
     * These default texts match the false defaults in init and are replaced once init reads the
     * stored flags.
     */
    val networkEnvText = MutableLiveData("非Acme手机切换网络环境（当前环境：正式环境）")
    val okhttpLogStatusText = MutableLiveData("显示Okhttp日志（当前状态：关闭）")
    /**
     * Holds the GoogleApiAvailability result code, set synchronously at the end of init.
     */
    val uiState = MutableLiveData<Int>()


    init {
        viewModelScope.launch {
            // The stored flag defaults to false when the key has never been written.
            deviceLogSwitch.value =
                DataStoreUtil.output(getApplication(), "debug_device_log_switch", false)
            val info = getApplication<Application>().packageManager
                .getApplicationInfo(getApplication<Application>().packageName,
                    PackageManager.GET_META_DATA)
            val value = "当前代码分支:"
                .plus(info.metaData.getString("branch"))
            branchText.value = value.toString()
            KolunDataChanelUtil.logLiteOsUnsupported()
            // Set to true unconditionally right after the LiteOS log call.
            kolunReady.value = true
            val isTest =
                DataStoreUtil.output(getApplication(), "SWITCH_TEST_ENVIRONMENT", false)
            StringBuilder().apply {
                append("非Acme手机切换网络环境（当前环境：")
                // Example: a stored true yields the text ending in "测试环境）".
                if (isTest) {
                    append("测试环境")
                } else {
                    append("正式环境")
                }
                append("）")
            }.let { networkEnvText.value = it.toString() }
            val isForceShowOkhttpLog =
                DataStoreUtil.output(getApplication(), "FORCE_SHOW_OKHTTP_LOG", false)
            okhttpLogSwitch.value = isForceShowOkhttpLog
            val value2 = StringBuilder()
            value2.append("显示Okhttp日志（当前状态：")
                .append((if (!isForceShowOkhttpLog) "关闭" else "开启"))
                .append("）")
                .let { okhttpLogStatusText.value = it.toString() }
        }
        // 取最后加载到的实现
        ServiceLoader.load(IDeviceManagerSpi::class.java, this::class.java.classLoader)
            .forEach {
                // ServiceLoader creates each provider as iteration reaches it, so every provider
                // is instantiated even though only one is kept.
                mDeviceManagerSpi = it
            }
        uiState.value = GmsAvailability.getInstance().isGooglePlayServicesAvailable(getApplication())
    }

    fun clearCloudMenstrualData() {
        // Login is checked before the network, and each failed check shows a toast and returns
        // without launching.
        if (!PalmIDUtil.isPalmLoggedIn()) {
            ToastUtil.showForce(getApplication(), "请先登录！")
            return
        }
        if (!NetworkUtil.isNetworkValidated(getApplication())) {
            ToastUtil.showForce(getApplication(), "当前网络不可用！")
            return
        }
        viewModelScope.launch {
            // The coroutine stays suspended until the callback resumes cont or viewModelScope is
            // cancelled; the Boolean it resumes with picks the toast.
            if (suspendCancellableCoroutine<Boolean> { cont ->
                    FlutterEngineUtil.getMainChannel(getApplication())
                        .invokeMethod("clear_menstrual_three_elements", "",
                            ClearMenstrualThreeElementsCallback(cont))
                }) {
                ToastUtil.showForce(getApplication(), "数据已清除！")
            } else {
                ToastUtil.showForce(getApplication(), "数据清除失败！")
            }
        }
    }

    fun getPhoneSteps() {
        viewModelScope.launch {
            // 获取当前时间
            val currentTime = System.currentTimeMillis()
            // Truncates the current time to local midnight to get the start of today.
            val startCalendar = Calendar.getInstance()
            startCalendar.time = Date(currentTime)
            startCalendar[Calendar.HOUR_OF_DAY] = 0
            startCalendar[Calendar.MINUTE] = 0
            startCalendar[Calendar.SECOND] = 0
            startCalendar[Calendar.MILLISECOND] = 0
            val dayBegin: Long = startCalendar.time.time
            // 24*60*60*1000 - 1000 = 86,399,000 ms, so the range ends at 23:59:59.000 local time
            // of the same day.
            val dayEnd = dayBegin + 24 * 60 * 60 * 1000 - 1000
            val list = HealthDataBase.getInstance()
                .getWatchTempDao().getStepsBetween(dayBegin, dayEnd)
            // One slot per hour of the day; hours with no row stay 0.
            val steps = IntArray(24)
            if (null != list) {
                for (watchSportTempEntity in list) {
                    val calendar: Calendar = Calendar.getInstance()
                    calendar.timeInMillis = watchSportTempEntity.time
                    // Each row's local hour indexes the array, and a later row for the same hour
                    // overwrites the earlier one; a row at 14:30 with 120 steps sets steps[14] =
                    // 120.
                    steps[calendar[Calendar.HOUR_OF_DAY]] = watchSportTempEntity.step
                }
            }
            phoneStepsText.value = Arrays.toString(steps)
        }
    }

    suspend fun getThreeCircleGoal(): String {
        val threeCircleGoal = GoalUtil.getThreeCircleGoal()
        // Joins the three goals with dashes; goals of 8000 steps, 300 calories and 30 minutes give
        // "8000-300-30".
        return threeCircleGoal.stepNumberOfCompliance.toString() + "-" + threeCircleGoal.caloriesGoal + "-" + threeCircleGoal.sportDurationGoal
    }


    fun getWatchSteps() {
        viewModelScope.launch {
            val currentTime = System.currentTimeMillis()
            val currentDateCal = Calendar.getInstance()
            currentDateCal.time = Date(currentTime)
            currentDateCal[Calendar.HOUR_OF_DAY] = 0
            currentDateCal[Calendar.MINUTE] = 0
            currentDateCal[Calendar.SECOND] = 0
            currentDateCal[Calendar.MILLISECOND] = 0
            // Today's local midnight is the key passed to getByTime.
            val dateTime: Long = currentDateCal.time.time
            val entity =
                HealthDataBase.getInstance().getWatchSportDao()
                    .getByTime(dateTime)
            watchStepsText.value =
                entity?.stepList?.toTypedArray()?.let { Arrays.toString(it) } ?: ""
        }
    }

    fun pushMsgSwitch(isCheck: Boolean) {
        viewModelScope.launch {
            DataStoreUtil.input(getApplication(), "debug_device_log_switch", isCheck)
        }
    }

    fun sendThreeCircleNotify() {
        viewModelScope.launch {
            // Sends the "all" type stamped with the current time.
            HealthNotifyManager.sendThreeCircleNotify(getApplication(),
                "all",
                System.currentTimeMillis())
        }

    }

    fun setThreeCircleGoal(step: Int?, calories: Int?, sportDuration: Int?) {
        // All three values must be non-null; if any is null, nothing is stored and a toast is
        // shown.
        if (step != null && calories != null && sportDuration != null) {
            viewModelScope.launch {
                GoalUtil.setThreeCircleGoal(step,
                    calories,
                    sportDuration)
            }
        } else {
            ToastUtil.showForce(getApplication(), "bad text")
        }

    }

    fun showOkhttpLog() {
        viewModelScope.launch {
            val isForceShowOkhttpLog =
                DataStoreUtil.output(getApplication(), "FORCE_SHOW_OKHTTP_LOG", false)
            // Reads the old value and stores its inverse, so each call flips the flag.
            DataStoreUtil.input(getApplication(),
                "FORCE_SHOW_OKHTTP_LOG",
                !isForceShowOkhttpLog)
            okhttpLogStatusText.value =
                "显示Okhttp日志（当前状态：".plus(if (!isForceShowOkhttpLog) "开启" else "关闭").plus("）")
            // Logs the pre-toggle value.
            LogHelper.logFlag("showOkhttpLog, isTest = ", isForceShowOkhttpLog, LogUtil)
            delay(1000)
            // After the one-second delay the whole process ends with status 1, so nothing after
            // this line or in the ViewModel survives.
            exitProcess(1)
        }

    }

    fun showSupportDevices() {
        viewModelScope.launch {
            // Depends on mDeviceManagerSpi having been assigned in init.
            val deviceList =
                mDeviceManagerSpi.cacheSupportDevicePidList
            val stringBuilder = StringBuilder()
            // An empty list leaves the text as an empty string.
            if (deviceList.isNotEmpty()) {
                for (device in deviceList) {
                    stringBuilder.append("pic: ")
                    stringBuilder.append(device.pid)
                    stringBuilder.append(", deviceName: ")
                    stringBuilder.append(device.deviceName)
                    stringBuilder.append(", appVersion: ")
                    stringBuilder.append(device.appVersion)
                    stringBuilder.append("\n")
                }
            }
            supportDevicesText.value = stringBuilder.toString()
        }

    }

    fun switchNetworkEnvironment() {
        viewModelScope.launch {
            val isTest =
                DataStoreUtil.output(getApplication(), "SWITCH_TEST_ENVIRONMENT", false)
            DataStoreUtil.input(getApplication(), "SWITCH_TEST_ENVIRONMENT", !isTest)
            StringBuilder().apply {
                append("非Acme手机切换网络环境（当前环境：")
                // Uses the old value negated, so the text shows the environment just stored.
                if (!isTest) {
                    append("测试环境")
                } else {
                    append("正式环境")
                }
                append("）")
            }.apply {
                networkEnvText.value = this.toString()
            }
            // Logs the value from before the switch.
            LogHelper.logFlag("switchNetworkEnvironment, isTest = ", isTest, LogUtil)
            // 清除支持设备列表缓存
            DataStoreUtil.input(getApplication(),
                "key_support_devices_list", "")
            DataStoreUtil.input(getApplication(),
                "key_support_devices_brand_list", "")
            // The safe call skips logout when palmID is null; the listener receives this
            // ViewModel.
            PalmIDUtil.palmID?.logout(PalmIdLogoutListener(this))
            delay(1000)
            // Runs after the one-second delay no matter how logout turned out, ending the process
            // so the new environment applies at the next launch.
            exitProcess(1)
        }

    }
}
