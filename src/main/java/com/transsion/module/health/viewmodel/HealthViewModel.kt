/*
 * Keeps the health tab's menstrual card and blood-oxygen source in step with the watch's
 * connection and Bluetooth state. Creating the view model registers a step callback and starts two
 * collectors on viewModelScope. When the watch disconnects, unties or Bluetooth turns off, the
 * menstrual state is reset and Flutter is told. A fresh connection asks Flutter whether the watch
 * is connected, then loads the card status and menstrual data in that order.
 */
package com.transsion.module.health.viewmodel

import com.transsion.common.flutter.FlutterEngineUtil
import com.transsion.module.health.flutter.WatchConnectedCallback
import com.transsion.module.health.flutter.WatchDisconnectCallback
import com.transsion.spi.devicemanager.device.ConnectState
import androidx.lifecycle.viewModelScope
import com.transsion.common.step.StepCallback
import com.transsion.common.step.StepUtil
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.collect

open class HealthViewModel(application: android.app.Application) : CommonViewModel(application) {

    /** Whose blood-oxygen readings the card opens: the phone's measurements or the watch's. */
    enum class EBloodOxygenType { PHONE_BLOOD_OXYGEN, WATCH_BLOOD_OXYGEN }

    /** The connected watch's while one is connected; none (null) otherwise (Lite: no phone measuring). */
    val bloodOxygenTypeLive = androidx.lifecycle.MutableLiveData<EBloodOxygenType?>()

    /** Asks the page for the menstrual card's state and data (the card's start and refresh). */
    fun initMenstrual() {
        // Two separate coroutines, so the status and data requests run concurrently with no
        // guaranteed order, unlike onWatchConnectedCheck, which runs them in sequence.
        viewModelScope.launch { runInitCardStatus() }
        viewModelScope.launch { runInitMenstrualData() }
    }

    /** Today's circles follow the step count while the tab's view model lives. */
    private val stepCallback = object : StepCallback {
        override fun onStepChanged(phoneStep: Int, multipleStep: Int) {
            // Both counts are ignored; the callback is not suspending, so it launches onStepChange
            // on viewModelScope.
            viewModelScope.launch { onStepChange() }
        }
    }

    init {
        StepUtil.addStepCallBack(stepCallback)
        // Each collector gets its own coroutine because collect suspends until its flow ends, so a
        // second collect in the same coroutine would not start before then.
        viewModelScope.launch { watchConnectStateFlow() }
        viewModelScope.launch { watchBluetoothEnableFlow() }
    }

    override fun onCleared() {
        // Unregistering keeps StepUtil from calling this callback after the view model is cleared.
        StepUtil.removeStepCallBack(stepCallback)
        super.onCleared()
    }

    private suspend fun onBluetoothEnableChanged(isEnable: Boolean){
        // Turning Bluetooth on does nothing here; reconnection is driven by the connect-state
        // collector.
        if(!isEnable){
            menstrualStatusLive.value = 0
            FlutterEngineUtil.getMainChannel(application)
                .invokeMethod("receive_watch_disconnect","", WatchDisconnectCallback())
        }
    }

    private suspend fun watchConnectStateFlow() {
        // If deviceManagerSpi or its flow is null, nothing is collected and this returns at once.
        deviceManagerSpi?.connectStateFlow?.collect {
            when (it) {
                ConnectState.STATE_DISCONNECTED, ConnectState.STATE_UNTYING -> {
                    menstrualStatusLive.value = 0
                    bloodOxygenTypeLive.value = null
                    deviceConnected = false
                    FlutterEngineUtil.getMainChannel(application)
                        .invokeMethod(
                            "receive_watch_disconnect",
                            "",
                            WatchDisconnectCallback()
                        )
                }
                ConnectState.STATE_CONNECTED -> {
                    bloodOxygenTypeLive.value = EBloodOxygenType.WATCH_BLOOD_OXYGEN
                    // Only request data once per connection while bluetooth is on
                    val isNeedRequestData = if (deviceManagerSpi?.isBluetoothEnable() == true) {
                        // With Bluetooth on, a first STATE_CONNECTED flips deviceConnected to true
                        // and requests data, and a repeated STATE_CONNECTED skips. Only a
                        // disconnect or untying resets the flag.
                        if (!deviceConnected) {
                            deviceConnected = true
                            true
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                    if (isNeedRequestData) {
                        // coroutineScope waits for the launched check, so the collector takes no
                        // further state until the data requests finish.
                        coroutineScope {
                            launch {
                                onWatchConnectedCheck()
                            }
                        }

                    }

                }
                else -> {}
            }
        }
    }

    private suspend fun watchBluetoothEnableFlow(){
        deviceManagerSpi?.bluetoothEnableFlow?.collect {
            onBluetoothEnableChanged(it)
        }
    }

    private suspend fun onWatchConnectedCheck() {
        // The continuation is handed to WatchConnectedCallback, and this suspends until that
        // callback resumes it.
        val isWatchConnected = suspendCancellableCoroutine<Boolean> {
            FlutterEngineUtil.getMainChannel(application)
                .invokeMethod("watch_connected", "", WatchConnectedCallback(it))
        }
        if (!isWatchConnected) {
            return
        }
        getMenstrualCardStatus()
        getMenstrualData()
    }

    private suspend fun runInitMenstrualData() {
        getMenstrualData()
    }

    private suspend fun runInitCardStatus() {
        getMenstrualCardStatus()
    }
}
