/*
 * Stateless static helpers for small arithmetic, string concatenation, logging through LogUtil and
 * TranSdkLog, and sending one analytics event that carries a single string parameter.
 */
package app.format;

import android.database.Cursor;
import android.os.Bundle;
import android.util.JsonReader;
import android.util.SparseArray;
import android.view.View;

import com.transsion.common.utils.LogUtil;
import com.transsion.hubsdk.common.util.TranSdkLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import listener.ValueListener;

import analytics.AnalyticsTracker;

public final class SharedHelpers {
    /**
     * Moves value relative to origin, scales it, then shifts it. For example, value 10, origin 4,
     * scale 2 and offset 1 give (10 - 4) * 2 + 1 = 13.
     */
    public static float scaleOffset(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }

    /**
     * Integer.hashCode returns the int itself, so value 3, add 1 and multiplier 31 give 124. Large
     * inputs overflow silently.
     */
    public static int hashCombine(int value, int add, int multiplier) {
        return (Integer.hashCode(value) + add) * multiplier;
    }

    public static String concatInts(String prefix, int first, String middle, int second) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).toString();
    }

    public static String concat(String prefix, Object value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Appends to the caller's builder, so the caller sees the change, and returns the whole
     * contents.
     */
    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static void noop() {}

    /**
     * throw null raises a NullPointerException; the parameters are never read.
     */
    public static void throwNull(int first, int second, Class type) {
        throw null;
    }

    /**
     * The util argument is not used; logging goes through the static LogUtil.d.
     */
    public static void logWithNumber(String message, int number, LogUtil util) {
        String text = new StringBuilder(message).append(number).toString();
        LogUtil.d(text);
    }

    public static void logError(String message, Throwable e, String tag) {
        TranSdkLog.e(tag, new StringBuilder(message).append(e).toString());
    }

    /**
     * The bundle holds exactly one string entry under key before it is logged as the event.
     */
    public static void trackWithParam(AnalyticsTracker tracker, String key, String value, String event) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        tracker.logEvent(bundle, event);
    }
}
