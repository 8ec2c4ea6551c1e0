/*
 * Holds six small callbacks that share no fields, each serving a different interface. putAndGet
 * stores a value in a keyboard map and hands back a separate result; visit reports whether a view
 * has focus; apply joins the blobs of a cursor into one byte array; parse reads a thread object
 * with a name, importance and frames from JSON; then ends a fetch continuation with a null result;
 * accept replaces a registry's item list with the values of a sparse array.
 */
package app.format;

// The pieces R8 merged into SharedHelpers that belong to libraries: Flutter's KeyboardMap fill
// (putAndGet) and ViewUtils focus walk (visit), the datatransport event store's blob join (apply),
// Crashlytics' thread parser (parse), a remote-config fetch continuation (then) and a list
// registry refill (accept). No job uses them and the internals they name exist nowhere in the
// build, so this file stays out of the compile set (compile-excludes.txt) like the other library
// internals.

import android.database.Cursor;
import android.util.JsonReader;
import android.util.SparseArray;
import android.view.View;

import app.analytics.AnalyticsHelper;

import cache.ItemCache;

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

import transform.ReportJsonTransform;

import viewtree.ViewWalker;

public final class SharedHelpersLibraryPieces implements EventStore.Transform, ReportJsonTransform.ObjectParser, ResultContinuation, ValueListener, ViewWalker.Visitor {
    /**
     * The value is boxed to a Long for the put, and the caller's result is returned untouched, so
     * the stored value and the returned one are independent.
     */
    public static Long putAndGet(long value, KeyboardMap$2 map, Long key, long result) {
        map.put(key, value);
        return result;
    }

    @Override
    public boolean visit(View view) {
        return view.hasFocus();
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList arrayList = new ArrayList();
        int i = 0;
        // Two passes: the first keeps each blob of column 0 and sums their lengths so the output
        // is allocated once at its exact size. For example, blobs of 3 and 5 bytes give an 8-byte
        // array with the second copied at offset 3; an empty cursor gives a zero-length array.
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            arrayList.add(blob);
            i += blob.length;
        }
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
            // 65535 (the largest char) marks a key that matched none of the three names, which
            // sends it to the default branch, where its value is skipped.
            char which = 65535;
            // The hash only narrows the choice; the equals check inside each case keeps a
            // different key with the same hash from being read as that field.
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
        // Each absent field adds its name with a leading space, so a missing name and frames give
        // the message "Missing required properties: name frames".
        String missing = str == null ? " name" : "";
        if (num == null) {
            missing = missing.concat(" importance");
        }
        if (frames == null) {
            missing = androidx.viewpager.widget.b_2.a(missing, " frames");
        }
        if (missing.isEmpty()) {
            // num is non-null here because an empty missing list means importance was read.
            return new com.google.firebase.crashlytics.internal.model.r_2(str, num.intValue(), frames);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    @Override
    public MethodCall2 then(Object obj) {
        com.google.firebase.remoteconfig.internal.a_2.a_3 response = (com.google.firebase.remoteconfig.internal.a_2.a_3) obj;
        // The cast above throws ClassCastException for any other type; the returned result holds
        // null whatever the response contains.
        return TaskResults.forResult(null);
    }

    @Override
    public void accept(Object obj) {
        SparseArray sparseArray = (SparseArray) obj;
        // Values are copied in index order, which for a SparseArray is ascending key order, and
        // each one is cast to ListItem.
        ArrayList arrayList = new ArrayList(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++) {
            arrayList.add((ListItem) sparseArray.valueAt(i));
        }
        List items = (List) ((ItemCache) ItemRegistry.getInstance().state.content).items;
        // Clearing before adding leaves the stored list holding exactly these values; an empty
        // sparse array leaves it empty.
        items.clear();
        items.addAll(arrayList);
    }
}
