/*
 * Fetches a seven-day forecast for the phone's position and pushes it to each connected watch
 * found through ServiceLoader. updateWeather is the entry point. It reads the auto-locate switch
 * and picks coordinates from a live GPS/network race, the last known fix or a saved city. It then
 * calls fetchRemoteWeather and getRemoteWeatherSuspend, which retry the request, pad the forecast
 * to seven days and, when auto-locate is on, save the resolved city. handleWeather passes the
 * result to sendWeatherToDevices. Shared state is the saved city in DataStore, the city flow, and
 * the context of the latest weather request, which a newer request cancels.
 */
package com.transsion.module.device.view.share

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.os.CancellationSignal
import holder.ApplicationHolder
import com.google.gson.Gson
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.api.UserRepository
import com.transsion.common.bean.WeatherDetail
import com.transsion.common.bean.WeatherInfoBean
import com.transsion.common.db.entity.City
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.hasPermissions
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import com.transsion.spi.devicemanager.device.watch.WatchFutureWeatherBean
import com.transsion.spi.devicemanager.device.watch.WatchTodayWeatherBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.asExecutor
import java.util.ServiceLoader

object WeatherDataManager {
    /**
     * DataStore key for the auto-locate switch; every read in this object defaults to true, so an
     * unset switch counts as on.
     */
    private const val locateKey = "device_locate"
    /**
     * DataStore key holding the last resolved City as Gson JSON; an empty string means nothing is
     * saved.
     */
    private const val cityKey = "device_city"

    /**
     * No replay and a one-slot extra buffer that drops the oldest value, so emit never suspends
     * and only collectors already active receive a city.
     */
    private val cityFlow = MutableSharedFlow<City>(0, 1, BufferOverflow.DROP_OLDEST)

    /**
     * One Gson instance serves both saving the city in getRemoteWeatherSuspend and reading it back
     * in getSavedCity.
     */
    private val gson = Gson()

    /**
     * Context of the most recent getRemoteWeatherSuspend call; the next call cancels it, so only
     * the newest request keeps running.
     */
    private var activeWeatherContext: CoroutineContext? = null

    /**
     * Application from the ApplicationHolder delegate, used for DataStore, permission checks and
     * LocationManager.
     */
    private val mContext: Application by ApplicationHolder

    /**
     * 分发天气数据到运动手表客户端
     * @param cityName 当前地址
     * @param list 天气详情
     */
    fun sendWeatherToDevices(cityName: String, list: List<WeatherDetail>?) {
        // A null or empty forecast sends nothing, which also keeps sortedList[0] below in range.
        if (list.isNullOrEmpty()) return
        // Every IDeviceManagerSpi implementation visible to this class loader is tried, and those
        // without a connected device are skipped.
        val loader: ServiceLoader<IDeviceManagerSpi> =
            ServiceLoader.load(
                IDeviceManagerSpi::class.java,
                WeatherDataManager::class.java.classLoader
            )
        val iterator = loader.iterator()
        while (iterator.hasNext()) {
            val deviceManagerSpi = iterator.next()
            val client = deviceManagerSpi.connectedDevice
            if (client != null) {
                // Ascending dateMillis makes the earliest entry today's weather and the rest
                // future days. For example, seven entries give one today bean and six future
                // beans.
                val sortedList = list.sortedWith { w1, w2 ->
                    compareValues(w1.dateMillis, w2.dateMillis)
                }
                //今日天气
                client.sendTodayWeather(
                    WatchTodayWeatherBean(
                        cityName, "", "", 0, sortedList[0].currentTemperature,
                        sortedList[0].iconId, sortedList[0].lowTemperature, sortedList[0].highTemperature
                    )
                )
                // With a single entry, no future list is sent at all.
                if (sortedList.size > 1) {
                    client.sendFutureWeather(sortedList.subList(1, sortedList.size).map {
                        WatchFutureWeatherBean(it.iconId, it.lowTemperature, it.highTemperature)
                    })
                }
                //未来天气
            }
        }
    }

    private suspend fun getRemoteWeatherSuspend(
        longitude: Float,
        latitude: Float,
        dayList: Int,
        count: Int
    ): WeatherInfoBean? {
        // Cancelling the previous caller's context makes an older in-flight request stop at its
        // next suspension point or fail the isActive check below, so its result cannot overwrite a
        // newer one.
        activeWeatherContext?.cancel()
        activeWeatherContext = currentCoroutineContext()
        var weatherData: WeatherInfoBean? = null
        // 0..count is inclusive, so count 3 gives up to four requests; each null result waits 5 s
        // before the loop goes on, including after the last try.
        for (i in 0..count) {
            LogUtil.debug { "getRemoteWeatherSuspend count $i" }
            weatherData =
                UserRepository.getWeatherData(longitude, latitude, dayList)
            if (weatherData != null) break
            delay(5000)
        }
        LogUtil.debug { "getRemoteWeatherSuspend end weatherData=$weatherData,$longitude,$latitude,${currentCoroutineContext().isActive}" }
        // Checked after the loop, so a request cancelled by a newer call returns null even if its
        // data arrived.
        if (!currentCoroutineContext().isActive) {
            return null
        }
        if (weatherData == null) {
            return null
        }
        // The requested coordinates are written into the bean before the City is built, so the
        // saved City carries the coordinates that were asked for.
        weatherData.laitude = latitude
        weatherData.longitude = longitude
        val weatherDetails = weatherData.data
        // Reads the auto-locate switch (default true). The city is saved only when the switch is
        // on, so a city used while it is off is never overwritten here.
        val success = DataStoreUtil.output(mContext, locateKey, true)
        if (success) {
            LogUtil.debug { "updateCity" }
            weatherData.data?.firstOrNull()?.cityName?.let {
                val city = City(
                    "",
                    it, weatherData.laitude.toDouble(), weatherData.longitude.toDouble()
                )
                // A fresh Default scope is not tied to the caller, so the save and emit still
                // finish if this request is cancelled afterwards.
                CoroutineScope(Dispatchers.Default).launch {
                    val data = gson.toJson(city)
                    LogUtil.debug { "updatecity $data" }
                    DataStoreUtil.input(mContext, cityKey, data)
                    cityFlow.emit(city)
                }

            }
        }
        // An empty data list returns null, while a null list skips the padding below and the bean
        // is returned as it is.
        if (weatherDetails?.isEmpty() == true) {
            return null
        }
        //不足七天的补齐
        if (weatherDetails != null && weatherDetails.size < 7) {
            // Filler days copy the first day, take a dateMillis just after the latest real day so
            // they sort last, and raise high and low by the filler index from 0. For example, 4
            // days with a first day of 30/20 add 3 entries: 30/20, 31/21, 32/22.
            val firstDay = weatherDetails.first()
            // The maximum is used rather than the last element because the list is not sorted at
            // this point.
            val lastDateMillis = weatherDetails.maxOf { d -> d.dateMillis }
            val list = weatherDetails.toMutableList()
            repeat(7 - weatherDetails.size) {
                list.add(
                    WeatherDetail(
                        firstDay.cityName, firstDay.currentTemperature, lastDateMillis + it + 1,
                        firstDay.highTemperature + it, firstDay.iconId, firstDay.lowTemperature + it, firstDay.state
                    )
                )
            }
            weatherData.data = list
        }
        return weatherData
    }

    /**
     * Always asks for 7 days with count 3, that is, up to four attempts 5 s apart.
     */
    private suspend fun fetchRemoteWeather(longitude: Float, latitude: Float): WeatherInfoBean? {
        // 7 天天气信息
        val min7DayList = getRemoteWeatherSuspend(longitude, latitude, 7, 3)
        return min7DayList
    }

    private suspend fun getSavedCity(application: Application): City? {
        // The empty default means no saved city; malformed JSON is caught and also yields null, so
        // callers treat both cases as no city.
        val savedLocation = DataStoreUtil.output(application, cityKey, "")
        if (savedLocation.isEmpty()) {
            return null
        }
        LogUtil.debug { "getSavedCity data= $savedLocation" }
        return try {
            val city = gson.fromJson(savedLocation, City::class.java)
            LogUtil.debug { "getSavedCity success $city" }
            city
        } catch (t: Throwable) {
            LogUtil.debug { "getSavedCity failed $t" }
            null
        }
    }

    //定位
    private suspend fun locate(): Location? {
        LogUtil.debug { "locate start" }
        val application = mContext
        //无上后台定位权限也能获取
        if (application.hasPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            // The background permission is only logged; its result does not change the flow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val hasLocationPermission =
                    ContextCompat.checkSelfPermission(
                        application,
                        android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    )
                LogUtil.debug { "locate ... check back_permission${hasLocationPermission == PackageManager.PERMISSION_GRANTED} " }
            }
            val locationManager =
                application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val gpsProviderEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val netProviderEnable =
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            // With neither provider enabled, no location request is started.
            if (!gpsProviderEnable && !netProviderEnable) {
                LogUtil.debug { "locate fail no provider enable" }
                return null
            }
            // Both requests run as children of the caller's context, so cancelling the caller
            // cancels them too.
            val context = coroutineContext
            var gpsAsync: Deferred<Pair<Boolean, Location?>>? = null
            var mobileAsync: Deferred<Pair<Boolean, Location?>>? = null
            // 两路定位同时进行，取先返回的结果
            val select = select<Pair<Boolean, Location?>> {
                gpsAsync = CoroutineScope(context).async { locateGps() }
                mobileAsync = CoroutineScope(context).async { locateMobile() }
                gpsAsync?.onAwait { it }
                mobileAsync?.onAwait { it }
            }
            // A non-null winner ends the race, and both deferreds are cancelled so the loser's
            // platform request stops.
            if (select.second != null) {
                gpsAsync?.cancel()
                mobileAsync?.cancel()
                LogUtil.debug { "locate result success" }
                return select.second
            }
            // The winner had no location, so the other source is awaited. For example, if GPS
            // finishes first with null, the network result is awaited and returned, and it may
            // also be null.
            return if (select.first) {
                val localPair = mobileAsync?.await()
                LogUtil.debug { "locate end gps " }
                localPair?.second
            } else {
                val localPair = gpsAsync?.await()
                LogUtil.debug { "locate end mobile " }
                localPair?.second
            }
        } else {
            return null
        }
    }

    private suspend fun locateGps(): Pair<Boolean, Location?> {
        // Resumes with null at once when the permissions are missing or GPS is off; otherwise the
        // continuation is handed to GpsLocationConsumer together with a current-location request
        // whose callback runs on the Default executor.
        val location = suspendCancellableCoroutine<Location?> { co ->
            val cancelSignal = CancellationSignal()
            val application = mContext
            if (!application.hasPermissions(
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                co.resume(null)
            } else {
                val locationManager =
                    application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    LocationManagerCompat.getCurrentLocation(
                        locationManager,
                        LocationManager.GPS_PROVIDER,
                        cancelSignal,
                        Dispatchers.Default.asExecutor(),
                        GpsLocationConsumer(co)
                    )
                } else {
                    LogUtil.debug { "GPS_PROVIDER disable" }
                    co.resume(null)
                }

                // Cancellation, either from losing the race or from the caller being cancelled,
                // cancels the pending platform request through the signal.
                co.invokeOnCancellation {
                    LogUtil.debug { "locateGps onCancel" }
                    cancelSignal.cancel()
                }
            }
        }
        LogUtil.debug { "locate result gps $location" }
        // true marks this as the GPS result for the race in locate.
        return Pair(true, location)
    }

    @SuppressLint("MissingPermission")
    private suspend fun locateMobile(): Pair<Boolean, Location?> {
        // Same pattern as locateGps, but using the network provider and NetLocationConsumer.
        val location = suspendCancellableCoroutine<Location?> { co ->
            val cancelSignal = CancellationSignal()
            val application = mContext
            if (!application.hasPermissions(
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                co.resume(null)
            } else {
                val locationManager =
                    application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    LocationManagerCompat.getCurrentLocation(
                        locationManager,
                        LocationManager.NETWORK_PROVIDER,
                        cancelSignal,
                        Dispatchers.Default.asExecutor(),
                        NetLocationConsumer(co)
                    )
                } else {
                    LogUtil.debug { "Net_PROVIDER disable" }
                    co.resume(null)
                }
                co.invokeOnCancellation {
                    LogUtil.debug { "locateMobile onCancel" }
                    cancelSignal.cancel()
                }
            }
        }
        LogUtil.debug { "locate result mobile $location" }
        // false marks this as the network result for the race in locate.
        return Pair(false, location)
    }

    private fun handleWeather(weatherInfoBean: WeatherInfoBean?) {
        // The city name sent to the watch comes from the first forecast entry; without data or a
        // name, nothing is sent.
        val cityName = weatherInfoBean?.data?.firstOrNull()?.cityName
        if (cityName != null) {
            sendWeatherToDevices(cityName, weatherInfoBean?.data)
        }
    }

    @SuppressLint("MissingPermission")
    suspend fun updateWeather() {
        LogUtil.info { "updateWeather" }
        val application = mContext
        // 获取页面里面这个实时自动定位的开关
        val isRealTimeAutomaticLocatyOpen = DataStoreUtil.output(application, locateKey, true)
        // Switch off: only the saved city is used, and if none is saved the update ends without
        // sending anything.
        if (!isRealTimeAutomaticLocatyOpen) {
            LogUtil.debug { "updateWeather auto locate not open" }
            val city = getSavedCity(application) ?: return
            LogUtil.debug { "updateWeather,use city" }
            val weatherInfoBean = fetchRemoteWeather(city.longitude.toFloat(), city.latitude.toFloat())
            handleWeather(weatherInfoBean)
        } else {
            // 开关开启时间进行实时定位
            val actualLocation = locate()
            if (actualLocation != null) {
                LogUtil.debug { "updateWeather locate success" }
                val weatherInfoBean =
                    fetchRemoteWeather(
                        actualLocation.longitude.toFloat(),
                        actualLocation.latitude.toFloat()
                    )
                handleWeather(weatherInfoBean)
                return
            }
            // 实时定位失败
            LogUtil.debug { "updateWeather locate fail,get last Location" }
            // 获取上报点
            val locationManager =
                application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // getLastKnownLocation needs the location permissions, hence the check before each
            // call; without them both lookups give null.
            var lastKnownLocation = if (application.hasPermissions(
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            } else null
            // The network's last known fix is tried only when GPS had none.
            if (lastKnownLocation == null) {
                lastKnownLocation = if (application.hasPermissions(
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                } else null
            }
            if (lastKnownLocation != null) {
                LogUtil.debug { "updateWeather get last Location success" }
                // 上报成功
                val weatherInfoBean = fetchRemoteWeather(
                    lastKnownLocation.longitude.toFloat(),
                    lastKnownLocation.latitude.toFloat()
                )
                handleWeather(weatherInfoBean)
                return
            }
            LogUtil.debug { "updateWeather get last Location fail,start getSavedCity" }
            // Last resort; with no saved city, no weather is sent.
            val savedCity = getSavedCity(application)
            if (savedCity == null) {
                return
            } else {
                LogUtil.debug { "updateWeather get saved city" }
                val weatherInfoBean = fetchRemoteWeather(
                    savedCity.longitude.toFloat(),
                    savedCity.latitude.toFloat()
                )
                handleWeather(weatherInfoBean)
            }
        }
    }
}
