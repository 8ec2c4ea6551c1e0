// Stand-in for the watch itself (a Bluetooth device the app talks to through the maker's device
// SDKs, which are not served): a plain device over BaseDevice that connects at once and answers
// from the data it is given; what the app sends it is kept for reading back.
package device

import android.os.Handler
import android.os.Looper
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.WatchHeartRateListEntity
import com.transsion.common.db.entity.WatchSleepListEntity
import com.transsion.common.db.entity.WatchSportListEntity
import com.transsion.common.db.entity.WatchStepListEntity
import com.transsion.common.device.BaseDevice
import com.transsion.spi.device.IDeviceCameraListener
import com.transsion.spi.devicemanager.bean.DeviceBatteryEntity
import com.transsion.spi.devicemanager.bean.DeviceNoDisturbEntity
import com.transsion.spi.devicemanager.device.AsyncDataState
import com.transsion.spi.devicemanager.device.ConnectState
import com.transsion.spi.devicemanager.device.OperateFeature
import com.transsion.spi.devicemanager.device.watch.WatchDialBackgroundBean
import com.transsion.spi.devicemanager.device.watch.WatchDialLayoutBean
import com.transsion.spi.devicemanager.device.watch.WatchDrinkWaterBean
import com.transsion.spi.devicemanager.device.watch.WatchFutureWeatherBean
import com.transsion.spi.devicemanager.device.watch.WatchTodayWeatherBean

class WatchStandIn(
    private val pidValue: String = "standin",
    private var name: String = "Watch",
    /** Whether a connect succeeds. */
    var reachable: Boolean = true,
    override val battery: DeviceBatteryEntity = DeviceBatteryEntity(),
    /** Runs on each sync: hands the watch's records to the app. */
    var onSync: suspend () -> Unit = {},
) : BaseDevice() {
    var syncCount = 0
    val sent = java.util.concurrent.CopyOnWriteArrayList<Any>()

    /** Records the watch holds; each sync hands them to the app's tables, as a device module does. */
    val steps = mutableListOf<WatchStepListEntity>()
    val heartRates = mutableListOf<WatchHeartRateListEntity>()
    val sleeps = mutableListOf<WatchSleepListEntity>()
    val sports = mutableListOf<WatchSportListEntity>()

    override fun init() {
        val mac = macAddress
        // The watch answers after the manager has seen STATE_CONNECTING.
        Handler(Looper.getMainLooper()).post {
            onConnectChange(mac, if (reachable) ConnectState.STATE_CONNECTED else ConnectState.STATE_CONNECT_FAIL)
        }
    }

    override fun onUntying() {}

    // No Bluetooth transfer happens here. Each call writes every record from the four lists,
    // stamped with this device's mac (and name where that copy takes one), then runs onSync and
    // counts the sync.
    override suspend fun syncDeviceData() {
        val db = HealthDataBase.getInstance()
        val mac = macAddress
        steps.forEach { db.getWatchSportDao().insert(it.copy(mac = mac, deviceName = name)) }
        heartRates.forEach { db.getWatchDownloadDialDao().insert(it.copy(mac = mac)) }
        sleeps.forEach { db.getMenstrualDao().insert(it.copy(mac = mac)) }
        sports.forEach { db.getHeartBloodTagDao().insert(it.copy(mac = mac, deviceName = name)) }
        onSync()
        syncCount++
    }

    override fun disconnect(mac: String, reason: String) {
        onConnectChange(mac, ConnectState.STATE_DISCONNECTED)
    }

    override fun disconnectCurDevice(reason: String) = disconnect(macAddress, reason)

    override suspend fun asyncData(): AsyncDataState {
        syncDeviceData()
        return AsyncDataState()
    }

    override suspend fun asyncTypeData(type: Int): AsyncDataState = asyncData()

    override fun abortFirmwareUpdateProgressState() {}
    override fun abortSendWatchDial() {}
    override fun abortSendWatchDialBackgroundInfo() {}
    override fun getBrandName(): String = name
    override fun getDeviceHealthFunctions(): Int = mHealthFunctions
    override fun getDeviceName(): String = name
    override fun setDeviceName(name: String) {
        this.name = name
    }
    override fun getDeviceSportFunctions(): Int = mSportFunctions
    override fun getDeviceType(): Int = 0
    override fun getDialRadius(): Float = 0f
    override fun getDisplayTime(): Int? = null
    override fun getImageRes(): Int = 0
    override fun getOperateList(): ArrayList<Int> = arrayListOf()
    override fun getPid(): String = pidValue
    override fun getSupportVersion(): String = ""
    override fun hasNoDisturbSwitch(): Boolean = false
    override fun isCameraWithLifecycle(): Boolean = false
    override fun isCanSetBrightScreenPeriod(): Boolean = false
    override fun isCircleDial(): Boolean = false
    override fun isDisplayBrightLightSubTitle(): Boolean = false
    override fun isMoYoungWatch(): Boolean = false
    override fun isNewNotifyAppList(): Boolean = false
    override fun isShowPreviewDials(): Boolean = false
    override fun isSupportQuerySaleStatisticInfo(): Boolean = false
    override fun isSupportSwitchDial(): Boolean = false
    // Every operation is accepted without reaching a watch. Only the value pair is kept in sent,
    // not the operation type.
    override fun onOperate(operateType: Int, value: Pair<Any, Any>): OperateFeature.OperateResult {
        sent += value
        return OperateFeature.OperateResult.SUCCESS
    }
    override suspend fun queryDrinkWaterReminder(): WatchDrinkWaterBean? = null
    override fun queryDrinkWaterPeriod(): Int = 0
    override suspend fun queryOperateState(operateType: Int, pair: Pair<Any, Any>?): Any =
        OperateFeature.OperateResult.FAIL
    override fun queryTemperatureFormat(): Int? = null
    override fun queryTimeFormat(): Int? = null
    override suspend fun queryWatchDialLayout(): WatchDialLayoutBean? = null
    override fun registerCameraOperationListener(listener: IDeviceCameraListener?) {}
    override fun sendDisplayTime(time: Int) {}
    override fun sendDrinkWaterReminder(watchDrinkWaterBean: WatchDrinkWaterBean) {
        sent += watchDrinkWaterBean
    }
    override fun sendFutureWeather(futureWeatherBeans: List<WatchFutureWeatherBean>) {
        sent.add(futureWeatherBeans)
    }
    override fun sendNoDisturbTime(deviceNoDisturbEntity: DeviceNoDisturbEntity) {
        sent += deviceNoDisturbEntity
    }
    override fun sendStepGoal(goal: Int) {
        sent += goal
    }
    override fun sendTemperatureFormat(format: Int) {}
    override fun sendTimeFormat(format: Int) {}
    override fun sendTodayWeather(todayWeatherBean: WatchTodayWeatherBean) {
        sent += todayWeatherBean
    }
    override fun sendUserInfo(weight: Float, stepLength: Int, age: Int, sex: Int) {}
    override suspend fun sendWatchDialBackgroundInfo(bean: WatchDialBackgroundBean?) {}
    override suspend fun sendWatchDialLayout(bean: WatchDialLayoutBean?) {}
    override fun startMeasureBloodOxygen() {}
    override fun stopMeasureBloodOxygen() {}
    override fun switchCameraView(open: Boolean) {}
    override fun syncLanguage(lan: String) {}
    override fun syncTime() {}
}
