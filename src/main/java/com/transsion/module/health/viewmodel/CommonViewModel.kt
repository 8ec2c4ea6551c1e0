package com.transsion.module.health.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.transsion.baselib.utils.DataStoreUtil
import kotlinx.coroutines.launch
import com.transsion.common.db.entity.ThreeCircleEntity
import com.transsion.common.flutter.FlutterDataUtil
import com.transsion.common.flutter.FlutterEngineUtil
import com.transsion.common.utils.LogUtil
import com.transsion.module.health.flutter.MenstrualCardStatusCallback
import com.transsion.module.health.flutter.MenstrualDataCallback
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.ServiceLoader

/**
 * The state of the Health tab that HealthViewModel builds on: today's three circles, the step
 * goal, the menstrual card, the loading flag, and the device manager whose connect state it
 * follows.
 */
open class CommonViewModel(application: Application) : AndroidViewModel(application) {

    @get:JvmName("application")
    val application: Application
        get() = getApplication()

    val deviceManagerSpi: IDeviceManagerSpi? by lazy {
        ServiceLoader.load(IDeviceManagerSpi::class.java, javaClass.classLoader).firstOrNull()
    }

    /** Set once data has been asked for on the current watch connection. */
    var deviceConnected = false

    val threeCircleLive = MutableLiveData<ThreeCircleEntity>()
    val stepGoalLive = MutableLiveData<Int>()
    val loadingLive = MutableLiveData<Boolean>()
    val menstrualStatusLive = MutableLiveData<Int>()
    val menstrualDataLive = MutableLiveData<Map<String, Any>?>()

    /**
     * The menstrual strip: one code per day of the month the page sends under "list" (0 none,
     * 1..3 period, 4 fertile, 5 ovulation day, 6..9 predicted period).
     */
    val menstrualListLive = MutableLiveData<List<Int>>()

    /** Set when the menstrual strip shows the marked day, and that day's place along the strip (0..1). */
    val guideShownLive = MutableLiveData<Boolean>()
    val weightLive = MutableLiveData<Float>()

    /** The guide overlay of the three-circle card: set once it has been dealt with, and whether data shows. */
    var hasLoadedState = false
    val dataAvailableLive = MutableLiveData<Boolean>()

    /** Counts one more close of the three-circle guide (read back by the card's tap). */
    fun recordGuideCloseCount() {
        viewModelScope.launch {
            val count = DataStoreUtil.output(application, "close_three_circle_guide_count", 0)
            DataStoreUtil.input(application, "close_three_circle_guide_count", count + 1)
        }
    }

    /** Remembers that the three-circle guide page has been seen. */
    fun recordIsSeenGuide() {
        viewModelScope.launch {
            DataStoreUtil.input(application, "has_seen_three_circle_guide", true)
        }
    }

    /** Reads today's three circles (steps, calories, sport minutes) from the database. */
    open suspend fun loadData() {
        val data = FlutterDataUtil.queryThreeCircleData2(System.currentTimeMillis())
        LogUtil.info("HealthViewModel#loadData, threeCircleEntity: $data")
        threeCircleLive.postValue(data)
    }

    /** Asks the Flutter side for the menstrual card's state and publishes it. */
    suspend fun getMenstrualCardStatus() {
        val status = suspendCancellableCoroutine<Int> {
            FlutterEngineUtil.getMainChannel(application)
                .invokeMethod("get_menstrual_card_status", "", MenstrualCardStatusCallback(it))
        }
        menstrualStatusLive.postValue(status)
    }

    /** Asks the Flutter side for the menstrual data and publishes it. */
    suspend fun getMenstrualData() {
        val data = suspendCancellableCoroutine<Map<String, Any>?> {
            FlutterEngineUtil.getMainChannel(application)
                .invokeMethod("get_menstrual_data", "", MenstrualDataCallback(it))
        }
        menstrualDataLive.postValue(data)
        (data?.get("list") as? List<*>)?.let { list ->
            menstrualListLive.postValue(list.map { (it as? Number)?.toInt() ?: 0 })
        }
    }
}
