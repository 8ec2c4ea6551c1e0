package app.format;

import android.database.Cursor;
import android.os.Bundle;
import android.util.JsonReader;
import android.util.SparseArray;
import android.view.View;

import app.analytics.AnalyticsHelper;

import cache.ItemCache;

import com.transsion.common.utils.LogUtil;
import com.transsion.hubsdk.common.util.TranSdkLog;

import encoding.ReportEncoder;

import events.EventStore;

import io.flutter.embedding.android.KeyboardMap$2;

import items.ListItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import listener.ValueListener;

import registry.ItemRegistry;

import report.ReportList;

import tasks.MethodCall2;
import tasks.ResultContinuation;
import tasks.TaskResults;

import tracking.AnalyticsTracker;

import transform.ReportJsonTransform;

import viewtree.ViewWalker;

public final class SharedHelpers implements EventStore.Transform, ReportJsonTransform.ObjectParser, ResultContinuation, ValueListener, ViewWalker.Visitor {
    /**
     * Maps value into another range: (7 - 2) * 3 + 1 = 16.
     */
    public static float scaleOffset(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }

    public static int hashCombine(int value, int add, int multiplier) {
        // Integer.hashCode returns value itself, so (5 + 1) * 31 = 186. Overflow wraps silently.
        return (Integer.hashCode(value) + add) * multiplier;
    }

    /**
     * Returns result unchanged, not the value previously stored under key.
     */
    public static Long putAndGet(long value, KeyboardMap$2 map, Long key, long result) {
        map.put(key, value);
        return result;
    }

    public static String concatInts(String prefix, int first, String middle, int second) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).toString();
    }

    public static String concatObject(String prefix, Object value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static void noop() {}

    public static void throwNull(int first, int second, Class type) {
        // Throwing null raises NullPointerException, so this always throws and its arguments are
        // ignored.
        throw null;
    }

    public static void logWithNumber(String message, int number, LogUtil util) {
        String text = new StringBuilder(message).append(number).toString();
        LogUtil.c(text);
    }

    public static void logError(String message, Throwable e, String tag) {
        TranSdkLog.e(tag, new StringBuilder(message).append(e).toString());
    }

    public static void trackWithParam(AnalyticsTracker tracker, String key, String value, String event) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        tracker.logEvent(bundle, event);
    }

    @Override
    public boolean visit(View view) {
        // hasFocus is true when the view or any descendant holds focus.
        return view.hasFocus();
    }

    @Override
    public Object apply(Object obj) {
        // Joins the column-0 blobs of all remaining rows in cursor order. Blobs of 3 and 5 bytes
        // give one 8-byte array, and zero rows give an empty array.
        Cursor cursor = (Cursor) obj;
        ArrayList arrayList = new ArrayList();
        int i = 0;
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            arrayList.add(blob);
            i += blob.length;
        }
        // The total is known before the copy, so the result is allocated once at its exact size.
        byte[] result = new byte[i];
        int offset = 0;
        for (int index = 0; index < arrayList.size(); index++) {
            byte[] chunk = (byte[]) arrayList.get(index);
            System.arraycopy(chunk, 0, result, offset, chunk.length);
            offset += chunk.length;
        }
        return result;
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        ReportEncoder encoder = ReportJsonTransform.reportEncoder;
        Integer num = null;
        String str = null;
        ReportList frames = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            char which = 65535;
            // The hash only narrows the choice. equals confirms the key, since different names can
            // share a hash, and unknown keys are skipped.
            switch (nextName.hashCode()) {
                case 3373707:
                    if (nextName.equals("name")) {
                        which = 0;
                        break;
                    }
                    break;
                case 104593680:
                    if (nextName.equals("frames")) {
                        which = 1;
                        break;
                    }
                    break;
                case 1090519935:
                    if (nextName.equals("importance")) {
                        which = 2;
                        break;
                    }
                    break;
            }
            switch (which) {
                case 0:
                    str = jsonReader.nextString();
                    if (str == null) {
                        throw new NullPointerException("Null name");
                    }
                    break;
                case 1:
                    frames = ReportJsonTransform.parseArray(jsonReader, new AnalyticsHelper());
                    break;
                case 2:
                    num = Integer.valueOf(jsonReader.nextInt());
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Collects every missing field so the message names them all. For example, missing name
        // and importance gives "Missing required properties: name importance".
        String missing = str == null ? " name" : "";
        if (num == null) {
            missing = missing.concat(" importance");
        }
        if (frames == null) {
            missing = androidx.viewpager.widget.b_2.a(missing, " frames");
        }
        if (missing.isEmpty()) {
            return new com.google.firebase.crashlytics.internal.model.r_2(str, num.intValue(), frames);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    @Override
    public MethodCall2 then(Object obj) {
        // The response is ignored. The continuation always completes with a null result.
        com.google.firebase.remoteconfig.internal.a_2.a_3 response = (com.google.firebase.remoteconfig.internal.a_2.a_3) obj;
        return TaskResults.forResult(null);
    }

    @Override
    public void accept(Object obj) {
        SparseArray sparseArray = (SparseArray) obj;
        // valueAt walks the SparseArray in ascending key order, so items keep key order.
        ArrayList arrayList = new ArrayList(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++) {
            arrayList.add((ListItem) sparseArray.valueAt(i));
        }
        List items = (List) ((ItemCache) ItemRegistry.getInstance().state.content).items;
        // Clearing before addAll leaves the registry list holding exactly these items, with none
        // left from before.
        items.clear();
        items.addAll(arrayList);
    }
}
