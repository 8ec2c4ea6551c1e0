/*
 * Collects integer feature codes for device operations, enums for operation kinds and results, and
 * fixed lists of supported codes per device family. The lists are built once in the static
 * initializer and read through getters on the INSTANCE singleton. The private constructor prevents
 * any other instance. Each getter returns the stored ArrayList itself, so a change made through
 * one caller's result is seen by every later caller.
 */
package com.transsion.spi.devicemanager.device;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class OperateFeature {
    /**
     * Most codes are single powers of two, from 1 up to 1073741824, so each fits one bit of an
     * int.
     */
    public static final int FEATURE_APP_REMINDER = 128;
    public static final int FEATURE_BG_PERMISSION = 2048;
    public static final int FEATURE_BODY_TEMPERATURE = 32768;
    public static final int FEATURE_CALL_REMINDER = 64;
    public static final int FEATURE_CAMERA_CONTROL = 262144;
    public static final int FEATURE_CONTACT_NUM = 524288;
    public static final int FEATURE_DEL_ALARM = 16777216;
    public static final int FEATURE_DIAL_CENTER = 1;
    public static final int FEATURE_DISPLAY_TIME = 4096;
    public static final int FEATURE_DRINK_WATER_REMINDER = 131072;
    public static final int FEATURE_ELECTRON_CARD = 2097152;
    public static final int FEATURE_FIND_DEVICE = 8;
    public static final int FEATURE_FIRMWARE_CHECK = 512;
    public static final int FEATURE_FIRMWARE_UPDATE = 1024;
    public static final int FEATURE_HEART_RATE = 4;
    public static final int FEATURE_INTELLIGENT_CLOCK = 16;
    /**
     * The menstrual codes sit just above FEATURE_DEL_ALARM. For example, 16777221 is 16777216 + 5,
     * so these codes are not single bits.
     */
    public static final int FEATURE_IS_SUPPORT_MENSTRUAL = 16777221;
    public static final int FEATURE_LIFTING_BRIGHT = 2;
    /**
     * Not a single power of two. The same is true of FEATURE_QUICK_REPLY_MES_PERMISSION and
     * FEATURE_SEND_MES.
     */
    public static final int FEATURE_MES_LIST = 23068672;
    public static final int FEATURE_MES_MAX_NUM = 8388608;
    public static final int FEATURE_MES_QUICK_REPLY = 4194304;
    public static final int FEATURE_NO_DISTURB_MODEL = 256;
    public static final int FEATURE_OTHER_SETTINGS = 1073741824;
    public static final int FEATURE_QUERY_MENSTRUAL_3ELEMENTS = 16777223;
    public static final int FEATURE_QUERY_MENSTRUAL_DATA_FOR_MONTH = 16777224;
    public static final int FEATURE_QUICK_REPLY_MES_PERMISSION = 104857600;
    public static final int FEATURE_SEDENTARY_REMINDER = 32;
    public static final int FEATURE_SEND_MENSTRUAL_3ELEMENTS = 16777222;
    public static final int FEATURE_SEND_MENSTRUAL_END_DAY = 16777232;
    public static final int FEATURE_SEND_MENSTRUAL_START_DAY = 16777225;
    public static final int FEATURE_SEND_MES = 52428800;
    public static final int FEATURE_SET_CONTACT = 1048576;
    public static final int FEATURE_TEMPERATURE_FORMAT = 16384;
    public static final int FEATURE_TIME_FORMAT = 8192;
    public static final int FEATURE_UPDATE_CARD_MENSTRUAL_DATA = 16777233;
    public static final int FEATURE_WEATHER_BROADCAST = 65536;

    public static final OperateFeature INSTANCE = new OperateFeature();
    private static final ArrayList<Integer> itelN8TotalOperate;
    private static final ArrayList<Integer> itelO23TotalOperate;
    private static final ArrayList<Integer> totalOperate;
    private static final ArrayList<Integer> uteTotalOperate;
    private static final ArrayList<Integer> vpTotalOperate;
    private static final ArrayList<Integer> xw3eTotalOperate;

    public enum ElectronCardOperate {
        OPERATE_GET_ELECTRON_CARD,
        OPERATE_ADD_ELECTRON_CARD,
        OPERATE_DELETE_ELECTRON_CARD,
        OPERATE_SORT_ELECTRON_CARD
    }

    public enum OperateResult {
        SUCCESS,
        FAIL,
        DISCONNECTED
    }

    public enum OperateType {
        OPERATE_GET_DIAL_TYPE_INDEX,
        OPERATE_SET_DIAL_TYPE_INDEX,
        OPERATE_SET_DIAL_BIN,
        OPERATE_CANCEL_DIAL_BIN
    }

    private OperateFeature() {
    }

    static {
        // The bare literals equal FEATURE_ constants of the same value; for example, 1048576 is
        // FEATURE_SET_CONTACT. This full list holds 19 codes.
        totalOperate = CollectionsKt.arrayListOf(1, Integer.valueOf((int) FEATURE_ELECTRON_CARD), 1048576, 128, 64, 256, 16, 262144, 8, 1073741824, 512, 2, 4096, 4, Integer.valueOf((int) FEATURE_TEMPERATURE_FORMAT), 8192, 131072, 32, 65536);
        // 17 codes: the full list without FEATURE_ELECTRON_CARD and 16.
        uteTotalOperate = CollectionsKt.arrayListOf(1, 1048576, 128, 64, 256, 262144, 8, 1073741824, 512, 2, 4096, 4, Integer.valueOf((int) FEATURE_TEMPERATURE_FORMAT), 8192, 131072, 32, 65536);
        // 12 codes: the full list without FEATURE_ELECTRON_CARD, 256, 16, 2, 4096, 131072 and 32.
        vpTotalOperate = CollectionsKt.arrayListOf(1, 1048576, 128, 64, 262144, 8, 1073741824, 512, 4, Integer.valueOf((int) FEATURE_TEMPERATURE_FORMAT), 8192, 65536);
        // 18 codes: the full list without 4096.
        xw3eTotalOperate = CollectionsKt.arrayListOf(1, Integer.valueOf((int) FEATURE_ELECTRON_CARD), 1048576, 128, 64, 256, 16, 262144, 8, 1073741824, 512, 2, 4, Integer.valueOf((int) FEATURE_TEMPERATURE_FORMAT), 8192, 131072, 32, 65536);
        // 14 codes: the full list without 256, 16, 2, 4096, 4 and 8192, plus
        // FEATURE_MES_QUICK_REPLY.
        itelN8TotalOperate = CollectionsKt.arrayListOf(1, Integer.valueOf((int) FEATURE_ELECTRON_CARD), 1048576, 128, 64, 262144, 8, Integer.valueOf((int) FEATURE_MES_QUICK_REPLY), 1073741824, 512, Integer.valueOf((int) FEATURE_TEMPERATURE_FORMAT), 131072, 32, 65536);
        // 20 codes: every code in the full list plus FEATURE_MES_QUICK_REPLY.
        itelO23TotalOperate = CollectionsKt.arrayListOf(1, Integer.valueOf((int) FEATURE_ELECTRON_CARD), 1048576, 128, 64, 256, 16, 262144, 8, Integer.valueOf((int) FEATURE_MES_QUICK_REPLY), 1073741824, 512, 2, 4096, 4, Integer.valueOf((int) FEATURE_TEMPERATURE_FORMAT), 8192, 131072, 32, 65536);
    }

    public final ArrayList<Integer> getItelN8TotalOperate() {
        return itelN8TotalOperate;
    }

    public final ArrayList<Integer> getItelO23TotalOperate() {
        return itelO23TotalOperate;
    }

    public final ArrayList<Integer> getTotalOperate() {
        return totalOperate;
    }

    public final ArrayList<Integer> getUteTotalOperate() {
        return uteTotalOperate;
    }

    public final ArrayList<Integer> getVpTotalOperate() {
        return vpTotalOperate;
    }

    public final ArrayList<Integer> getXw3eTotalOperate() {
        return xw3eTotalOperate;
    }
}
