/*
 * Keeps the app's single device state behind IDeviceManagerSpi: the known clients, the connected
 * and connecting client, the goal values and the flows and LiveData the screens observe. A
 * client's connection changes reach the manager through the wrapper from
 * getProxyDeviceOperateCallback, which updates connectedDevice and connectingDevice and then emits
 * the per-mac and global connect states. The known clients are read from the device history table
 * on first need and merged with clients added on connect or QR scan. supportDeviceMap must already
 * hold a device for a pid before loadHistory or addConnectedClient runs; otherwise history rows
 * with that pid are skipped and no proxy is set.
 */
package com.transsion.module.device

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.DeviceHistoryEntity
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import com.transsion.spi.devicemanager.bean.DeviceBatteryEntity
import com.transsion.spi.devicemanager.bean.DeviceFirmwareUpdateEntity
import com.transsion.spi.devicemanager.bean.DeviceNoDisturbEntity
import com.transsion.spi.devicemanager.bean.DeviceQuickViewEntity
import com.transsion.spi.devicemanager.bean.DeviceUploadContactProcessEntity
import com.transsion.spi.devicemanager.bean.DeviceUploadDialEntity
import com.transsion.spi.devicemanager.bean.HealthDeviceOnlineEntity
import com.transsion.spi.devicemanager.bean.SalesStatisticsBean
import com.transsion.spi.devicemanager.device.AbsHealthDevice
import com.transsion.spi.devicemanager.device.AsyncDataState
import com.transsion.spi.devicemanager.device.ConnectState
import com.transsion.spi.devicemanager.device.ConnectStateWithMac
import com.transsion.spi.devicemanager.device.HealthDeviceClient
import com.transsion.spi.devicemanager.device.IHealthDeviceOperateProxy
import com.transsion.spi.devicemanager.device.ScanOperateState
import com.transsion.spi.devicemanager.device.ScanctState
import com.transsion.spi.devicemanager.device.watch.WatchDialEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The provider registered for ServiceLoader<IDeviceManagerSpi>. Each load makes a new instance, so
 * all of them hand over to the one [DeviceManager].
 */
class DeviceManagerSpiImpl : IDeviceManagerSpi by DeviceManager

/**
 * The one device manager. It keeps the known (history) clients, the connected one and the flows
 * the screens observe; each client's connection changes reach it through the proxy of
 * getProxyDeviceOperateCallback.
 */
object DeviceManager : IDeviceManagerSpi {

    /**
     * With replay 1, a new collector gets the last value at once. The 16 extra slots let tryEmit
     * succeed while a collector is up to 17 values behind; with no collector, tryEmit never fails.
     */
    private fun <T> flow(): MutableSharedFlow<T> = MutableSharedFlow(replay = 1, extraBufferCapacity = 16)

    /**
     * A StateFlow, so an equal value set twice in a row reaches collectors once; it starts as
     * STATE_INIT until the first connection change.
     */
    private val connectState = MutableStateFlow(ConnectState.STATE_INIT)
    private val connectStateWithMac = flow<ConnectStateWithMac>()
    private val addNewDevice = flow<HealthDeviceClient>()
    private val bloodOxyMeasureResult = flow<Int>()
    /**
     * Read once when the object is created and refreshed only by startBleScan, as is the LiveData
     * below.
     */
    private val bluetoothEnable = MutableStateFlow(isBluetoothEnable())
    private val bluetoothEnableLiveData = MutableLiveData(isBluetoothEnable())
    private val brightScreen = flow<DeviceQuickViewEntity>()
    private val customDialFilePath = MutableLiveData<String>()
    /**
     * Returned as the same list by getCacheSupportDevicePidList and
     * getOnlineSupportBrandDeviceList; nothing here fills it.
     */
    private val supportDevicePids = CopyOnWriteArrayList<HealthDeviceOnlineEntity>()
    private val battery = flow<DeviceBatteryEntity>()
    private val dialTransProgress = flow<DeviceUploadDialEntity>()
    private val uploadContact = flow<DeviceUploadContactProcessEntity>()
    private val firmwareUpdateProgress = flow<DeviceFirmwareUpdateEntity>()
    private val firmwareUpgradeState = flow<Triple<Int, String, String>>()
    private val heartRateMeasureResult = flow<Int>()
    /**
     * The known clients, at most one per mac (see addConnectedClient). Iteration works on a
     * snapshot, so the list may be changed while it is iterated.
     */
    private val historyClients = CopyOnWriteArrayList<HealthDeviceClient>()
    private val isClearData = flow<Boolean>()
    private val isDeviceScanDialogDismiss = flow<Boolean>()
    private val noDisturbState = flow<Boolean>()
    private val noDisturb = flow<DeviceNoDisturbEntity>()
    private val saleStatistic = flow<SalesStatisticsBean>()
    private val scanOperateResult = flow<ScanOperateState>()
    private val scanQrCodeState = flow<Boolean>()
    private val scanResult = flow<HealthDeviceClient>()
    private val scanState = flow<ScanctState>()
    private val selectDial = flow<WatchDialEntity>()
    /**
     * Keyed by pid. loadHistory skips any row whose pid is missing here, and addConnectedClient
     * sets no proxy for it.
     */
    private val supportDeviceMap = ConcurrentHashMap<String, AbsHealthDevice>()
    private val updateCardMenstrualData = flow<Boolean>()
    /**
     * The shown code only clears this flag; callers get this same object from isDeviceConnecting
     * and set it themselves.
     */
    private val deviceConnecting = AtomicBoolean(false)

    @Volatile private var connectedDevice: HealthDeviceClient? = null
    @Volatile private var connectingDevice: HealthDeviceClient? = null
    @Volatile private var autoConnectEnabled = true
    @Volatile private var autoConnectTimes = 0
    @Volatile private var needConnect = true
    @Volatile private var jlDeviceUpgrading = false
    @Volatile private var transferringDial = false
    @Volatile private var hasConnected = false
    /**
     * Stored as (step, minute, calorie), in the order setThreeCircleGoals takes them.
     */
    @Volatile private var threeCircleGoals = Triple(0, 0, 0)

    /**
     * The first known client with this mac, or null.
     */
    private fun clientOf(mac: String): HealthDeviceClient? = historyClients.firstOrNull { it.mac == mac }

    /**
     * Auto connect is skipped while disabled, not needed or during a firmware upgrade.
     */
    override fun autoConnected(macAddress: String) {
        if (!autoConnectEnabled || !needConnect || jlDeviceUpgrading) return
        // Already connected to this mac: nothing to do.
        if (connectedDevice?.mac == macAddress) return
        // Only a mac from the history can be auto connected; this may read the table on first use.
        val client = loadHistory().firstOrNull { it.mac == macAddress } ?: return
        // Counts attempts until resetAutoConnectWatchTimes sets it back to 0.
        autoConnectTimes++
        connectingDevice = client
        // The result returns through the client's proxy wrapper, which clears connectingDevice on
        // connect, failure or disconnect.
        client.connect(macAddress, "auto_connect")
    }

    override fun abortFirmwareUpdateProgressState() {
        connectedDevice?.abortFirmwareUpdateProgressState()
    }

    /** Known from now on: kept in the list and in the device history table, its changes seen here. */
    override fun addConnectedClient(device: HealthDeviceClient) {
        // Replacing by mac keeps each mac once, with the newest client last.
        clientOf(device.mac)?.let { historyClients.remove(it) }
        historyClients.add(device)
        // No proxy is set when the pid has no supported device, so that client's connection
        // changes don't pass through this manager.
        supportDeviceMap[device.pid]?.setProxy(device.mac, getProxyDeviceOperateCallback(device))
        // The table write runs later on IO; the list and the addNewDevice emit below take effect
        // at once.
        CoroutineScope(Dispatchers.IO).launch {
            HealthDataBase.getInstance().getWatchHeartRateListDao()
                .upsert(DeviceHistoryEntity(device.mac, device.deviceName, null, device.pid))
        }
        addNewDevice.tryEmit(device)
    }

    /** The history table's devices whose pid a supported device serves, as clients. */
    private fun loadHistory(): CopyOnWriteArrayList<HealthDeviceClient> {
        // The table is read only while the list is empty. Once any client has been added, rows not
        // already in the list are never merged in.
        if (historyClients.isEmpty()) {
            // The query runs on the caller's thread.
            for (row in HealthDataBase.getInstance().getWatchHeartRateListDao().all) {
                val entity = row as DeviceHistoryEntity
                val device = supportDeviceMap[entity.pid] ?: continue
                // Duplicate rows for one mac give one client.
                if (clientOf(entity.mac) != null) continue
                val client = HealthDeviceClient(device, entity.mac)
                device.setProxy(entity.mac, getProxyDeviceOperateCallback(client))
                historyClients.add(client)
            }
        }
        return historyClients
    }

    /**
     * Marked as connecting before it becomes known, so getConnectingDevice returns it at once.
     */
    override fun addQrScanClient(device: HealthDeviceClient) {
        connectingDevice = device
        addConnectedClient(device)
    }

    /**
     * Without a connected device, an empty AsyncDataState is returned and nothing is synced.
     */
    override suspend fun asyncData(): AsyncDataState = connectedDevice?.asyncData() ?: AsyncDataState()

    override suspend fun asyncTypeData(type: Int): AsyncDataState =
        connectedDevice?.asyncTypeData(type) ?: AsyncDataState()

    override fun disableAutoConnectWatch() {
        autoConnectEnabled = false
    }

    override fun enableAutoConnectWatch() {
        autoConnectEnabled = true
    }

    override fun firmwareUpdateProgressState(state: DeviceFirmwareUpdateEntity) {
        firmwareUpdateProgress.tryEmit(state)
    }

    override fun getAddNewDeviceFlow(): Flow<HealthDeviceClient> = addNewDevice

    override fun getBloodOxyMeasureResulFlow(): MutableSharedFlow<Int> = bloodOxyMeasureResult

    override fun getBluetoothEnableFlow(): Flow<Boolean> = bluetoothEnable

    override fun getBluetoothEnableLiveData(): LiveData<Boolean> = bluetoothEnableLiveData

    override fun getBrightScreenFlow(): Flow<DeviceQuickViewEntity> = brightScreen

    override fun getCacheCustomDialFilePath(): LiveData<String> = customDialFilePath

    override fun getCacheSupportDevicePidList(): CopyOnWriteArrayList<HealthDeviceOnlineEntity> = supportDevicePids

    override fun getConnectDeviceBatteryFlow(): Flow<DeviceBatteryEntity> = battery

    override fun getConnectDeviceDialTransProgressFlow(): Flow<DeviceUploadDialEntity> = dialTransProgress

    override fun getConnectStateFlow(): Flow<ConnectState> = connectState

    override fun getConnectStateWithMacFlow(): Flow<ConnectStateWithMac> = connectStateWithMac

    override fun getConnectedDevice(): AbsHealthDevice? = connectedDevice

    /**
     * No connected device gives 0, so isConnectedDeviceSupported is then false for every feature.
     */
    override fun getConnectedDeviceFunctions(): Int = connectedDevice?.deviceHealthFunctions ?: 0

    override fun getConnectedDeviceUploadContactFlow(): Flow<DeviceUploadContactProcessEntity> = uploadContact

    override fun getConnectingDevice(): AbsHealthDevice? = connectingDevice

    override fun getFirmwareUpdateProgressStateFlow(): Flow<DeviceFirmwareUpdateEntity> = firmwareUpdateProgress

    override fun getFirmwareUpgradeStateFlow(): MutableSharedFlow<Triple<Int, String, String>> = firmwareUpgradeState

    override fun getHeartRateMeasureResultFlow(): MutableSharedFlow<Int> = heartRateMeasureResult

    /**
     * Same result as the Sync variant; both go through loadHistory.
     */
    override fun getHistoryConnectDeviceAsync(): CopyOnWriteArrayList<HealthDeviceClient> = loadHistory()

    override fun getHistoryConnectDeviceSync(): CopyOnWriteArrayList<HealthDeviceClient> = loadHistory()

    override fun getIsClearDataFlow(): MutableSharedFlow<Boolean> = isClearData

    override fun getIsDeviceScanDialogDismissFlow(): MutableSharedFlow<Boolean> = isDeviceScanDialogDismiss

    override fun getNoDistrubStateFlow(): MutableSharedFlow<Boolean> = noDisturbState

    override fun getNoDisturbFlow(): Flow<DeviceNoDisturbEntity> = noDisturb

    override suspend fun getOnlineSupportBrandDeviceList(): List<HealthDeviceOnlineEntity> = supportDevicePids

    /**
     * Wraps [proxy] (a client): its connection changes go on to it and update the manager's
     * connected device and the state flows.
     */
    override fun getProxyDeviceOperateCallback(proxy: IHealthDeviceOperateProxy): IHealthDeviceOperateProxy =
        object : IHealthDeviceOperateProxy {
            // The client hears the change first, then the manager updates its own state.
            override fun onConnectChange(mac: String, newConectState: ConnectState) {
                proxy.onConnectChange(mac, newConectState)
                // A proxy that is not a HealthDeviceClient changes only the flags and the flows,
                // not the connected or connecting device.
                val client = proxy as? HealthDeviceClient
                var globalState = newConectState
                when (newConectState) {
                    ConnectState.STATE_CONNECTING -> if (client != null) connectingDevice = client
                    ConnectState.STATE_CONNECTED -> {
                        // Connecting ends with either a connection or a failure, so the flag is
                        // cleared in both branches.
                        deviceConnecting.set(false)
                        if (client != null) {
                            connectedDevice = client
                            if (connectingDevice === client) connectingDevice = null
                            // A client that connects without being known is added here, which
                            // writes it to the table and emits it on addNewDevice.
                            if (clientOf(client.mac) == null) addConnectedClient(client)
                        }
                        hasConnected = true
                    }
                    ConnectState.STATE_DISCONNECTED, ConnectState.STATE_CONNECT_FAIL, ConnectState.STATE_UNTYING -> {
                        deviceConnecting.set(false)
                        // Only the device with this mac is cleared; another connected device
                        // stays.
                        if (connectedDevice?.mac == mac) connectedDevice = null
                        if (connectingDevice?.mac == mac) connectingDevice = null
                        // Example: A is connected and B's connect fails; B's mac gets
                        // STATE_CONNECT_FAIL, but the global state stays STATE_CONNECTED because A
                        // is still there.
                        if (connectedDevice != null) globalState = ConnectState.STATE_CONNECTED
                    }
                    else -> {}
                }
                // The per-mac flow always gets the raw state; connectState gets the possibly
                // corrected global one.
                connectStateWithMac.tryEmit(ConnectStateWithMac(mac, newConectState))
                connectState.value = globalState
            }
        }

    override suspend fun getSaleStatisticInfoFlow(): MutableSharedFlow<SalesStatisticsBean> = saleStatistic

    override fun getScanOperateResulFlow(): Flow<ScanOperateState> = scanOperateResult

    override fun getScanQrCodeStateFlow(): MutableSharedFlow<Boolean> = scanQrCodeState

    override fun getScanResulFlow(): Flow<HealthDeviceClient> = scanResult

    override fun getScanStateFlow(): Flow<ScanctState> = scanState

    override fun getSelectDialFlow(): Flow<WatchDialEntity> = selectDial

    override fun getSupportDeviceMap(): ConcurrentHashMap<String, AbsHealthDevice> = supportDeviceMap

    override suspend fun getThreeCircleGoals(): Triple<Int, Int, Int> = threeCircleGoals

    override fun getUpdateCardMenstrualDataFlow(): MutableSharedFlow<Boolean> = updateCardMenstrualData

    /**
     * True after any connection or saveHasConnectedDeviceState, or while the in-memory list has
     * clients; rows still only in the table are not counted.
     */
    override suspend fun hasConnectedDevice(): Boolean = hasConnected || historyClients.isNotEmpty()

    @Suppress("DEPRECATION")
    override fun isBluetoothEnable(): Boolean =
        try {
            // No adapter gives false, and a SecurityException (missing Bluetooth permission) also
            // gives false.
            BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false
        } catch (e: SecurityException) {
            false
        }

    /**
     * Bitmask test: functions 0b110 and feature 0b100 give true; feature 0b001 gives false.
     */
    override fun isConnectedDeviceSupported(feature: Int): Boolean = (getConnectedDeviceFunctions() and feature) != 0

    override fun isDeviceConnecting(): AtomicBoolean = deviceConnecting

    override fun isTransferringDial(): Boolean = transferringDial

    override fun openBle(activity: FragmentActivity) {
        // Already on: no request is shown.
        if (isBluetoothEnable()) return
        try {
            // Asks the system to turn Bluetooth on; a SecurityException is ignored and nothing is
            // shown.
            activity.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        } catch (e: SecurityException) {
        }
    }

    override fun openVpLog(activity: Activity) {
    }

    override fun removeConnectedClient(macs: List<String>) {
        // Each mac's row is deleted on IO even when no known client has that mac.
        for (mac in macs) {
            // Gone from the history table too, so neither loadHistory nor auto connect brings it back.
            CoroutineScope(Dispatchers.IO).launch { HealthDataBase.getInstance().getWatchHeartRateListDao().deleteByMac(mac) }
            val client = clientOf(mac) ?: continue
            // Only the connected device is disconnected; its state change then comes back through
            // the proxy wrapper.
            if (connectedDevice?.mac == mac) client.disconnect(mac, "remove_client")
            historyClients.remove(client)
        }
    }

    override fun resetAutoConnectWatchTimes() {
        autoConnectTimes = 0
    }

    override suspend fun saveHasConnectedDeviceState() {
        hasConnected = true
    }

    override fun sendBattery(info: DeviceBatteryEntity) {
        battery.tryEmit(info)
    }

    override fun sendBrightScreenFlow(info: DeviceQuickViewEntity) {
        brightScreen.tryEmit(info)
    }

    override fun sendContactUploadState(state: DeviceUploadContactProcessEntity) {
        uploadContact.tryEmit(state)
    }

    override fun sendNoDisturbFlow(info: DeviceNoDisturbEntity) {
        noDisturb.tryEmit(info)
    }

    override fun sendSelectDial(info: WatchDialEntity) {
        selectDial.tryEmit(info)
    }

    override suspend fun setCustomDialFilePath(path: String) {
        customDialFilePath.postValue(path)
    }

    override fun setJlDeviceUpgradingState(state: Boolean) {
        jlDeviceUpgrading = state
    }

    override fun setNeedConnect(needConnect: Boolean) {
        this.needConnect = needConnect
    }

    /**
     * The goals are kept even without a connected device and are sent only to the device connected
     * at this moment.
     */
    override suspend fun setThreeCircleGoals(step: Int, minute: Int, calorie: Int) {
        threeCircleGoals = Triple(step, minute, calorie)
        connectedDevice?.sendThreeCircleGoals(step, minute, calorie)
    }

    override fun startBleScan() {
        // The Bluetooth state is read again, and the LiveData gets the same value on the main
        // thread later.
        bluetoothEnable.value = isBluetoothEnable()
        bluetoothEnableLiveData.postValue(bluetoothEnable.value)
        scanState.tryEmit(ScanctState())
        // Each known client is emitted as a scan result, so previously paired devices appear in
        // the list at once.
        historyClients.forEach { scanResult.tryEmit(it) }
    }

    override fun stopBleScan() {
        scanState.tryEmit(ScanctState())
    }

    override fun transDialProgressState(state: DeviceUploadDialEntity) {
        dialTransProgress.tryEmit(state)
    }

    /**
     * [macAddress] is the caller's reason ("MainActivity onStart()"): with no device connected or
     * connecting, the device connected last is connected again.
     */
    override fun triggerAutoConnectTimer(macAddress: String) {
        // Skipped while auto connect is disabled, a device is connected or the connecting flag is
        // set.
        if (!autoConnectEnabled || connectedDevice != null || deviceConnecting.get()) return
        // The first row the DAO returns is used; an empty table does nothing. autoConnected then
        // checks its own conditions again.
        val last = HealthDataBase.getInstance().getWatchHeartRateListDao().all.firstOrNull() ?: return
        autoConnected(last.mac)
    }
}
