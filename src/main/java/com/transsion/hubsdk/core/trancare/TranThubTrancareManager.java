/*
 * Maps the trancare adapter interface onto static TranTrancareManager calls. Each method passes
 * its arguments unchanged to one static call or to one of two callback wrapper objects. Every call
 * runs inside a new TranTimeOutOrExceptionExecute through timeOutAndExceptionRun, always with the
 * tag "trancare". Void operations give the runner a lambda that returns null, and value operations
 * cast the runner's generic result back to the declared type, unboxing Boolean and Long for
 * primitive returns. The only state is the two final wrapper fields, which the register and
 * unregister methods share.
 */
package com.transsion.hubsdk.core.trancare;

import android.content.Context;
import android.os.Bundle;

import com.transsion.hubsdk.api.trancare.ITranCloudEngineCallback;
import com.transsion.hubsdk.api.trancare.TranTrancareCallback;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.interfaces.trancare.ITranTrancareManagerAdapter;
import com.transsion.hubsdk.trancare.trancare.TranTrancareManager;

import java.util.ArrayList;

public class TranThubTrancareManager implements ITranTrancareManagerAdapter {
    /**
     * Created once per manager instance. regTranLogCallbackInternal and
     * unregTranLogCallbackInternal both go through this same object rather than a new one per
     * call.
     */
    private final TranThubTrancareCallbackWrapper mTranThubTrancareCallbackWrapper = new TranThubTrancareCallbackWrapper();
    /**
     * Plays the same role for cloud engine callbacks: regCloudEngineCallbackInternal and
     * unregCloudEngineCallbackInternal share this one instance.
     */
    private final TranThubCloudEngineCallbackWrapper mTranThubCloudEngineCallbackWrapper = new TranThubCloudEngineCallbackWrapper();

    /**
     * Simplest log overload, passing only type and text. A new runner is built for every call here
     * and in each method below, so nothing from one call's runner carries over to the next.
     */
    @Override
    public void serverLogInternal(int logType, String logInfo) {
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> {
            TranTrancareManager.serverLog(logType, logInfo);
            // The null return lets a void call fit the value-returning lambda that
            // timeOutAndExceptionRun takes. The runner's result is then dropped.
            return null;
        }, "trancare");
    }

    /**
     * Adds an event id and a tag Bundle. Both are passed as given, null included, to the
     * four-argument static serverLog.
     */
    @Override
    public void serverLogInternal(int logType, String logInfo, int eventID, Bundle BundleTags) {
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> {
            TranTrancareManager.serverLog(logType, logInfo, eventID, BundleTags);
            return null;
        }, "trancare");
    }

    /**
     * Widest int-typed log overload. The paired event list and the tag Bundle go to the
     * five-argument static serverLog in the same order they arrive.
     */
    @Override
    public void serverLogInternal(int logType, String logInfo, int eventID, ArrayList<Bundle> pairedEventList, Bundle BundleTags) {
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> {
            TranTrancareManager.serverLog(logType, logInfo, eventID, pairedEventList, BundleTags);
            return null;
        }, "trancare");
    }

    /**
     * The swipe-time overloads mirror the int logType ones but take a long first argument. Here it
     * is boxed with Long.valueOf before the call.
     */
    @Override
    public void serverLogInternal(long swipeTime, String logInfo) {
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> {
            TranTrancareManager.serverLog(Long.valueOf(swipeTime), logInfo);
            return null;
        }, "trancare");
    }

    /**
     * Also boxes swipeTime with Long.valueOf before calling the four-argument static serverLog.
     */
    @Override
    public void serverLogInternal(long swipeTime, String logInfo, int eventID, Bundle BundleTags) {
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> {
            TranTrancareManager.serverLog(Long.valueOf(swipeTime), logInfo, eventID, BundleTags);
            return null;
        }, "trancare");
    }

    @Override
    public void serverLogInternal(long swipeTime, String logInfo, int eventID, ArrayList<Bundle> pairedEventList, Bundle BundleTags) {
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> {
            // Unlike the two swipe-time overloads above, this one passes the primitive long
            // straight through without Long.valueOf.
            TranTrancareManager.serverLog(swipeTime, logInfo, eventID, pairedEventList, BundleTags);
            return null;
        }, "trancare");
    }

    /**
     * Nothing from appRequest comes back to the caller, since the lambda returns null.
     */
    @Override
    public void appRequestInternal(int trancareAPPID) {
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> {
            TranTrancareManager.appRequest(trancareAPPID);
            return null;
        }, "trancare");
    }

    /**
     * The runner gives back an untyped result, which is cast to Boolean and unboxed with
     * booleanValue. Unboxing needs a non-null Boolean, so this returns only when the runner yields
     * one. The same holds for every boolean and long getter below.
     */
    @Override
    public boolean isEnabledInternal(long swipeTime) {
        return ((Boolean) new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> TranTrancareManager.isEnabled(swipeTime), "trancare")).booleanValue();
    }

    /**
     * The String getters only cast, so a null result from the runner reaches the caller as null.
     */
    @Override
    public String getFilePathInternal(String feature) {
        return (String) new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> TranTrancareManager.getFilePath(feature), "trancare");
    }

    /**
     * Passes its single argument to getDefaultFilePath, keeping the same cast-only handling as
     * getFilePathInternal.
     */
    @Override
    public String getDefaultFilePathInternal(String logInfo) {
        return (String) new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> TranTrancareManager.getDefaultFilePath(logInfo), "trancare");
    }

    /**
     * Passes feature then configKey to getFileContent.
     */
    @Override
    public String getFileContentInternal(String feature, String configKey) {
        return (String) new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> TranTrancareManager.getFileContent(feature, configKey), "trancare");
    }

    /**
     * Same argument order as getFileContentInternal, but reads through getDefaultFileContent.
     */
    @Override
    public String getDefaultFileContentInternal(String feature, String configKey) {
        return (String) new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> TranTrancareManager.getDefaultFileContent(feature, configKey), "trancare");
    }

    /**
     * The questionaire text and the append flag go to feedBack as a pair. Nothing is returned.
     */
    @Override
    public void feedBackInternal(String questionaire, boolean append) {
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> {
            TranTrancareManager.feedBack(questionaire, append);
            return null;
        }, "trancare");
    }

    /**
     * Group/key getters pass defaultValue as the third argument exactly as received.
     */
    @Override
    public boolean getAsBooleanInternal(String group, String key, boolean defaultValue) {
        return ((Boolean) new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> TranTrancareManager.getAsBoolean(group, key, defaultValue), "trancare")).booleanValue();
    }

    /**
     * Cast to Long and unboxed with longValue, so it needs a non-null Long from the runner.
     */
    @Override
    public long getAsLongInternal(String group, String key, boolean defaultValue) {
        return ((Long) new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> TranTrancareManager.getAsLong(group, key, defaultValue), "trancare")).longValue();
    }

    @Override
    public String getAsStringInternal(String group, String key, boolean defaultValue) {
        return (String) new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> TranTrancareManager.getAsString(group, key, defaultValue), "trancare");
    }

    @Override
    public void putAsBooleanInternal(String group, String key, boolean value) {
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> {
            TranTrancareManager.putAsBoolean(group, key, value);
            return null;
        }, "trancare");
    }

    /**
     * Unregistration goes through the shared trancare wrapper and still runs inside the runner,
     * under the same "trancare" tag as the static calls.
     */
    @Override
    public void unregTranLogCallbackInternal(TranTrancareCallback callback) {
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> {
            mTranThubTrancareCallbackWrapper.unRegTranLogCallback(callback);
            return null;
        }, "trancare");
    }

    /**
     * Takes name and key rather than group and key, and returns an unboxed Boolean like the other
     * boolean getters.
     */
    @Override
    public boolean getEnabledAsNameInternal(String name, String key, boolean defaultValue) {
        return ((Boolean) new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> TranTrancareManager.getEnabledAsName(name, key, defaultValue), "trancare")).booleanValue();
    }

    /**
     * The configuration arrives as one string and is handed to putConfig as it is, without being
     * read here.
     */
    @Override
    public void putConfigInternal(String group, String configJSONStr) {
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> {
            TranTrancareManager.putConfig(group, configJSONStr);
            return null;
        }, "trancare");
    }

    /**
     * Writes a String value under group and key. Each put method hands its value to the matching
     * static put in the same way.
     */
    @Override
    public void putAsStringInternal(String group, String key, String value) {
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> {
            TranTrancareManager.putAsString(group, key, value);
            return null;
        }, "trancare");
    }

    /**
     * Array getters cast straight to the array type. A null array is passed through, and no
     * unboxing happens.
     */
    @Override
    public String[] getAsStringArrayInternal(String group, String key, boolean defaultValue) {
        return (String[]) new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> TranTrancareManager.getAsStringArray(group, key, defaultValue), "trancare");
    }

    /**
     * The String array reference is handed to putAsStringArray as received.
     */
    @Override
    public void putAsStringArrayInternal(String group, String key, String[] value) {
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> {
            TranTrancareManager.putAsStringArray(group, key, value);
            return null;
        }, "trancare");
    }

    /**
     * The boolean array reference is handed to putAsBooleanArray as received.
     */
    @Override
    public void putAsBooleanArrayInternal(String group, String key, boolean[] value) {
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> {
            TranTrancareManager.putAsBooleanArray(group, key, value);
            return null;
        }, "trancare");
    }

    /**
     * Cast to boolean[] only. The result is not copied here.
     */
    @Override
    public boolean[] getAsBooleanArrayInternal(String group, String key, boolean defaultValue) {
        return (boolean[]) new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> TranTrancareManager.getAsBooleanArray(group, key, defaultValue), "trancare");
    }

    /**
     * value2 sits where the other getters take defaultValue and is passed in the same third
     * position.
     */
    @Override
    public long[] getAsLongArrayInternal(String group, String key, boolean value2) {
        return (long[]) new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> TranTrancareManager.getAsLongArray(group, key, value2), "trancare");
    }

    /**
     * Writes a primitive long under group and key through putAsLong.
     */
    @Override
    public void putAsLongInternal(String group, String key, long value) {
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> {
            TranTrancareManager.putAsLong(group, key, value);
            return null;
        }, "trancare");
    }

    /**
     * The long array reference is handed to putAsLongArray as received.
     */
    @Override
    public void putAsLongArrayInternal(String group, String key, long[] value) {
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> {
            TranTrancareManager.putAsLongArray(group, key, value);
            return null;
        }, "trancare");
    }

    /**
     * The Def getters take one extra trailing argument (defaultVor or longVor), passed after the
     * boolean in the same order.
     */
    @Override
    public boolean getAsBooleanDefInternal(String group, String key, boolean defaultValue, boolean defaultVor) {
        return ((Boolean) new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> TranTrancareManager.getAsBooleanDef(group, key, defaultValue, defaultVor), "trancare")).booleanValue();
    }

    /**
     * Same four-argument shape as getAsBooleanDefInternal, with a String as the trailing argument
     * and a cast-only return.
     */
    @Override
    public String getAsStringDefInternal(String group, String key, boolean defaultValue, String defaultVor) {
        return (String) new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> TranTrancareManager.getAsStringDef(group, key, defaultValue, defaultVor), "trancare");
    }

    /**
     * Unboxes the runner's Long result, so it needs a non-null value, as getAsLongInternal does.
     */
    @Override
    public long getAsLongDefInternal(String group, String key, boolean value2, long longVor) {
        return ((Long) new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> TranTrancareManager.getAsLongDef(group, key, value2, longVor), "trancare")).longValue();
    }

    /**
     * Unregistering takes only group and callback, with no package name, unlike the register call
     * below.
     */
    @Override
    public void unregCloudEngineCallbackInternal(String group, ITranCloudEngineCallback callback) {
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> {
            mTranThubCloudEngineCallbackWrapper.unregCloudEngineCallback(group, callback);
            return null;
        }, "trancare");
    }

    /**
     * packageName, group and callback go to the shared cloud engine wrapper in that order.
     */
    @Override
    public void regCloudEngineCallbackInternal(String packageName, String group, ITranCloudEngineCallback callback) {
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> {
            mTranThubCloudEngineCallbackWrapper.regCloudEngineCallback(packageName, group, callback);
            return null;
        }, "trancare");
    }

    /**
     * Registration goes through the same trancare wrapper instance that
     * unregTranLogCallbackInternal uses.
     */
    @Override
    public void regTranLogCallbackInternal(TranTrancareCallback callback) {
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> {
            mTranThubTrancareCallbackWrapper.regTranLogCallback(callback);
            return null;
        }, "trancare");
    }

    /**
     * The only method that takes a Context, which is passed through to getConfigStatic together
     * with the key.
     */
    @Override
    public String getConfigStaticInternal(Context context, String key) {
        return (String) new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> TranTrancareManager.getConfigStatic(context, key), "trancare");
    }

    /**
     * Returns the configuration string for a group, with no unboxing.
     */
    @Override
    public String getConfigInternal(String group) {
        return (String) new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> TranTrancareManager.getConfig(group), "trancare");
    }

    /**
     * Same shape as getConfigInternal, but reads through getDefaultConfig.
     */
    @Override
    public String getDefaultConfigInternal(String group) {
        return (String) new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> TranTrancareManager.getDefaultConfig(group), "trancare");
    }

    /**
     * Takes name and a boolean default and returns an unboxed Boolean, so a null runner result
     * would not reach the caller as a value.
     */
    @Override
    public boolean getEnabledInternal(String name, boolean defaultValue) {
        return ((Boolean) new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(() -> TranTrancareManager.getEnabled(name, defaultValue), "trancare")).booleanValue();
    }
}
