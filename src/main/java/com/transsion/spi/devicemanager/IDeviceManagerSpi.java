/*
 * Defines the device-manager contract: scanning for watches, connecting and auto-connecting them,
 * tracking connected and historical clients, and publishing device events to observers. Events
 * reach callers through Flow, MutableSharedFlow and LiveData getters. Send methods such as
 * sendBattery or sendSelectDial take the same entity types that those flows carry. Methods that
 * take a Continuation and return Object are Kotlin suspending calls: they either return their
 * result directly or return a suspension marker and resume the continuation later. Shared state is
 * handed out as concurrent collections and an AtomicBoolean.
 */
package com.transsion.spi.devicemanager;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.transsion.spi.devicemanager.bean.DeviceBatteryEntity;
import com.transsion.spi.devicemanager.bean.DeviceFirmwareUpdateEntity;
import com.transsion.spi.devicemanager.bean.DeviceNoDisturbEntity;
import com.transsion.spi.devicemanager.bean.DeviceQuickViewEntity;
import com.transsion.spi.devicemanager.bean.DeviceUploadContactProcessEntity;
import com.transsion.spi.devicemanager.bean.DeviceUploadDialEntity;
import com.transsion.spi.devicemanager.bean.HealthDeviceOnlineEntity;
import com.transsion.spi.devicemanager.bean.SalesStatisticsBean;
import com.transsion.spi.devicemanager.device.AbsHealthDevice;
import com.transsion.spi.devicemanager.device.AsyncDataState;
import com.transsion.spi.devicemanager.device.ConnectState;
import com.transsion.spi.devicemanager.device.ConnectStateWithMac;
import com.transsion.spi.devicemanager.device.HealthDeviceClient;
import com.transsion.spi.devicemanager.device.IHealthDeviceOperateProxy;
import com.transsion.spi.devicemanager.device.ScanOperateState;
import com.transsion.spi.devicemanager.device.ScanctState;
import com.transsion.spi.devicemanager.device.watch.WatchDialEntity;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Triple;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableSharedFlow;

import kotlin.Unit;

public interface IDeviceManagerSpi {

    public void autoConnected(String macAddress);

    public void abortFirmwareUpdateProgressState();

    public void addConnectedClient(HealthDeviceClient device);

    public void addQrScanClient(HealthDeviceClient device);

    /**
     * Suspends until the call completes with an AsyncDataState. asyncTypeData below does the same
     * but takes an extra int type argument.
     */
    public Object asyncData(Continuation<? super AsyncDataState> continuation);

    public Object asyncTypeData(int type, Continuation<? super AsyncDataState> continuation);

    public void disableAutoConnectWatch();

    public void enableAutoConnectWatch();

    public void firmwareUpdateProgressState(DeviceFirmwareUpdateEntity state);

    /**
     * Returned as a read-only Flow, unlike the MutableSharedFlow getters, through which any holder
     * can also emit values.
     */
    public kotlinx.coroutines.flow.Flow<HealthDeviceClient> getAddNewDeviceFlow();

    public MutableSharedFlow<Integer> getBloodOxyMeasureResulFlow();

    public kotlinx.coroutines.flow.Flow<Boolean> getBluetoothEnableFlow();

    public LiveData<Boolean> getBluetoothEnableLiveData();

    public kotlinx.coroutines.flow.Flow<DeviceQuickViewEntity> getBrightScreenFlow();

    public LiveData<String> getCacheCustomDialFilePath();

    /**
     * CopyOnWriteArrayList lets callers iterate while other threads modify the list. Each iterator
     * sees the list as it was when the iterator was created.
     */
    public CopyOnWriteArrayList<HealthDeviceOnlineEntity> getCacheSupportDevicePidList();

    public kotlinx.coroutines.flow.Flow<DeviceBatteryEntity> getConnectDeviceBatteryFlow();

    public kotlinx.coroutines.flow.Flow<DeviceUploadDialEntity> getConnectDeviceDialTransProgressFlow();

    public kotlinx.coroutines.flow.Flow<ConnectState> getConnectStateFlow();

    public kotlinx.coroutines.flow.Flow<ConnectStateWithMac> getConnectStateWithMacFlow();

    public AbsHealthDevice getConnectedDevice();

    public int getConnectedDeviceFunctions();

    public kotlinx.coroutines.flow.Flow<DeviceUploadContactProcessEntity> getConnectedDeviceUploadContactFlow();

    public AbsHealthDevice getConnectingDevice();

    public kotlinx.coroutines.flow.Flow<DeviceFirmwareUpdateEntity> getFirmwareUpdateProgressStateFlow();

    public MutableSharedFlow<Triple<Integer, String, String>> getFirmwareUpgradeStateFlow();

    public MutableSharedFlow<Integer> getHeartRateMeasureResultFlow();

    /**
     * This method and the Sync variant below share the same signature and return type, so only the
     * name tells them apart.
     */
    public CopyOnWriteArrayList<HealthDeviceClient> getHistoryConnectDeviceAsync();

    public CopyOnWriteArrayList<HealthDeviceClient> getHistoryConnectDeviceSync();

    public MutableSharedFlow<Boolean> getIsClearDataFlow();

    public MutableSharedFlow<Boolean> getIsDeviceScanDialogDismissFlow();

    public MutableSharedFlow<Boolean> getNoDistrubStateFlow();

    public kotlinx.coroutines.flow.Flow<DeviceNoDisturbEntity> getNoDisturbFlow();

    public Object getOnlineSupportBrandDeviceList(Continuation<? super List<HealthDeviceOnlineEntity>> continuation);

    public IHealthDeviceOperateProxy getProxyDeviceOperateCallback(IHealthDeviceOperateProxy proxy);

    /**
     * Suspends and then hands back the flow object itself. Callers collect sales statistics from
     * the returned MutableSharedFlow after this call resumes.
     */
    public Object getSaleStatisticInfoFlow(Continuation<? super MutableSharedFlow<SalesStatisticsBean>> continuation);

    public kotlinx.coroutines.flow.Flow<ScanOperateState> getScanOperateResulFlow();

    public MutableSharedFlow<Boolean> getScanQrCodeStateFlow();

    public kotlinx.coroutines.flow.Flow<HealthDeviceClient> getScanResulFlow();

    public kotlinx.coroutines.flow.Flow<ScanctState> getScanStateFlow();

    public kotlinx.coroutines.flow.Flow<WatchDialEntity> getSelectDialFlow();

    /**
     * A ConcurrentHashMap with String keys, so lookups and updates may run from several threads
     * without external locking.
     */
    public ConcurrentHashMap<String, AbsHealthDevice> getSupportDeviceMap();

    /**
     * Completes with a Triple of three integers. setThreeCircleGoals takes its goals in the order
     * step, minute, calorie.
     */
    public Object getThreeCircleGoals(Continuation<? super Triple<Integer, Integer, Integer>> continuation);

    public MutableSharedFlow<Boolean> getUpdateCardMenstrualDataFlow();

    public Object hasConnectedDevice(Continuation<? super Boolean> continuation);

    public boolean isBluetoothEnable();

    /**
     * Takes the feature as a plain int code and answers at once with a boolean, without
     * suspending.
     */
    public boolean isConnectedDeviceSupported(int feature);

    /**
     * Returns an AtomicBoolean rather than a boolean, so holders can read the connecting flag and
     * compare-and-set it atomically.
     */
    public AtomicBoolean isDeviceConnecting();

    public boolean isTransferringDial();

    public void openBle(FragmentActivity activity);

    /**
     * Takes an Activity, whereas openBle takes a FragmentActivity.
     */
    public void openVpLog(Activity activity);

    /**
     * Removes clients by a list of MAC address strings, whereas addConnectedClient adds one
     * HealthDeviceClient at a time.
     */
    public void removeConnectedClient(List<String> macs);

    public void resetAutoConnectWatchTimes();

    public Object saveHasConnectedDeviceState(Continuation<? super Unit> continuation);

    public void sendBattery(DeviceBatteryEntity info);

    public void sendBrightScreenFlow(DeviceQuickViewEntity info);

    public void sendContactUploadState(DeviceUploadContactProcessEntity state);

    public void sendNoDisturbFlow(DeviceNoDisturbEntity info);

    public void sendSelectDial(WatchDialEntity info);

    public Object setCustomDialFilePath(String path, Continuation<? super Unit> continuation);

    public void setJlDeviceUpgradingState(boolean state);

    public void setNeedConnect(boolean needConnect);

    public Object setThreeCircleGoals(int step, int minute, int calorie, Continuation<? super Unit> continuation);

    public void startBleScan();

    public void stopBleScan();

    public void transDialProgressState(DeviceUploadDialEntity state);

    /**
     * Takes the MAC address as a String, the same form that autoConnected receives.
     */
    public void triggerAutoConnectTimer(String macAddress);
}
