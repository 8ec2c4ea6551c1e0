/*
 * Defines what a supported health device offers: connection control, identity and capability
 * queries, watch dial transfer, and settings such as time format, weather and reminders. It also
 * covers camera control and blood oxygen measurement. Some queries are Kotlin suspending calls
 * that take a Continuation and return Object, while the plain send methods return void. The nested
 * DefaultImpls class holds fixed fallback results for a few capability and branding getters.
 */
package com.transsion.spi.devicemanager.device;

import android.app.Activity;

import com.transsion.spi.device.IDeviceCameraListener;
import com.transsion.spi.devicemanager.bean.DeviceNoDisturbEntity;
import com.transsion.spi.devicemanager.bean.DeviceQuickViewEntity;
import com.transsion.spi.devicemanager.device.watch.WatchDialBackgroundBean;
import com.transsion.spi.devicemanager.device.watch.WatchDialLayoutBean;
import com.transsion.spi.devicemanager.device.watch.WatchDrinkWaterBean;
import com.transsion.spi.devicemanager.device.watch.WatchDynamicDialBackgroundBean;
import com.transsion.spi.devicemanager.device.watch.WatchFutureWeatherBean;
import com.transsion.spi.devicemanager.device.watch.WatchTodayWeatherBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public interface IHealthDevice {
    public void abortFirmwareUpdateProgressState();

    public void abortSendWatchDial();

    public void abortSendWatchDialBackgroundInfo();

    public void abortTransCustomDial();

    public void checkSyncDataTimeout();

    /**
     * connect returns a ConnectState at once, while disconnect returns nothing. Both take a MAC
     * address and a pid.
     */
    public ConnectState connect(String macAddress, String pid);

    public void disconnect(String macAddress, String pid);

    /**
     * Takes only the MAC address, unlike disconnect above, which also takes a pid.
     */
    public void disconnectCurDevice(String macAddress);

    public String getBigImageUrl();

    public String getBrandName();

    public int getDeviceHealthFunctions();

    public String getDeviceName();

    public int getDeviceSportFunctions();

    public int getDeviceType();

    public float getDialRadius();

    /**
     * A boxed Integer, unlike the int getters, so an implementation may return null here. The same
     * holds for queryTemperatureFormat and queryTimeFormat.
     */
    public Integer getDisplayTime();

    public int getImageRes();

    public String getImageUrl();

    public Object getInvalidPhoneNumberCharRegular(Continuation<? super String> continuation);

    public String getMacAddress();

    /**
     * Holds Integer codes, the same element type as the lists in OperateFeature.
     */
    public ArrayList<Integer> getOperateList();

    public String getPid();

    public String getSupportVersion();

    public boolean hasNoDisturbSwitch();

    public boolean isCameraWithLifecycle();

    public boolean isCanSetBrightScreenPeriod();

    public boolean isCircleDial();

    public boolean isDisplayBrightLightSubTitle();

    public boolean isMediaControlPlayPauseMerge();

    public boolean isMoYoungWatch();

    public boolean isNewNotifyAppList();

    public boolean isShowPreviewDials();

    public boolean isSupportQuerySaleStatisticInfo();

    public boolean isSupportSwitchDial();

    public void musicPlayState(boolean isPlaying);

    /**
     * Suspending form. queryBrightScreenTime below returns a DeviceQuickViewEntity without
     * suspending.
     */
    public Object queryBrightScreenEntity(Continuation<? super DeviceQuickViewEntity> continuation);

    public DeviceQuickViewEntity queryBrightScreenTime();

    /**
     * Returns an int directly, while queryDrinkWaterReminder suspends and yields a whole
     * WatchDrinkWaterBean.
     */
    public int queryDrinkWaterPeriod();

    public Object queryDrinkWaterReminder(Continuation<? super WatchDrinkWaterBean> continuation);

    public Integer queryTemperatureFormat();

    public Integer queryTimeFormat();

    public Object queryWatchDialLayout(Continuation<? super WatchDialLayoutBean> continuation);

    /**
     * Paired with unRegisterCameraOperationListener, which takes the same listener type.
     */
    public void registerCameraOperationListener(IDeviceCameraListener listener);

    public void sendBrightScreenTime(DeviceQuickViewEntity entity);

    public void sendCustomWatchDialFile(WatchDialLayoutBean watchDialLayoutBean, String filePath);

    public void sendDisplayTime(int time);

    public void sendDrinkWaterReminder(WatchDrinkWaterBean watchDrinkWaterBean);

    public void sendFutureWeather(List<WatchFutureWeatherBean> futureWeatherBean);

    public void sendNoDisturbTime(DeviceNoDisturbEntity entity);

    public void sendStepGoal(int step);

    public void sendTemperatureFormat(int temperatureType);

    public void sendThreeCircleGoals(int step, int minute, int calorie);

    public void sendTimeFormat(int type);

    public void sendTodayWeather(WatchTodayWeatherBean todayWeatherBean);

    /**
     * Height is a float, while weight, age and sex are ints.
     */
    public void sendUserInfo(float height, int weight, int age, int sex);

    /**
     * Suspends and completes with Unit, unlike sendWatchDynamicDialBackgroundInfo, which returns
     * void.
     */
    public Object sendWatchDialBackgroundInfo(WatchDialBackgroundBean info, Continuation<? super Unit> continuation);

    public Object sendWatchDialLayout(WatchDialLayoutBean layout, Continuation<? super Unit> continuation);

    public void sendWatchDynamicDialBackgroundInfo(WatchDynamicDialBackgroundBean info);

    public void setDeviceName(String deviceName);

    public void shareLogFiles(Activity activity);

    public void startMeasureBloodOxygen();

    public void stopMeasureBloodOxygen();

    public void switchCameraView(boolean isOpen);

    public void syncLanguage(String language);

    public void syncTime();

    public void timeChangedReClocking();

    public void unRegisterCameraOperationListener(IDeviceCameraListener listener);

    public void unbind(String mac);

    /**
     * Static fallbacks that each receive the device but never read it, so every result is a
     * constant.
     */
    public final class DefaultImpls {
        public static boolean isCameraWithLifecycle(IHealthDevice device) {
            return false;
        }

        public static boolean isCanSetBrightScreenPeriod(IHealthDevice device) {
            return false;
        }

        public static boolean isMoYoungWatch(IHealthDevice device) {
            return false;
        }

        public static boolean isNewNotifyAppList(IHealthDevice device) {
            return false;
        }

        public static boolean isSupportQuerySaleStatisticInfo(IHealthDevice device) {
            return false;
        }

        /**
         * The only fallback here that returns true.
         */
        public static boolean isDisplayBrightLightSubTitle(IHealthDevice device) {
            return true;
        }

        /**
         * Falls back to an empty brand name rather than null.
         */
        public static String getBrandName(IHealthDevice device) {
            return "";
        }
    }
}
