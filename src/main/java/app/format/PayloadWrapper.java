/*
 * A tagged holder: each constructor puts a different object in value, and each method casts value
 * to the type it needs. A method called on a wrapper built for another type therefore fails with
 * ClassCastException. Kind 0 holds the application Context for signature hashes. Kind 4 holds the
 * Crashlytics settings file for loadCachedSettings. Kind 6 holds a ByteArrayOutputStream filled by
 * writeBytes, writeEncodable, writeInt and padTo and read by toByteArray. The two-argument
 * constructor supplies the InstanceProvider for get(), the r4_2 for queryMap, the ServiceComponent
 * for logWithArgs, or the String shown by toString when kind is 5.
 */
package app.format;

import android.content.Context;
import android.content.pm.Signature;
import android.database.Cursor;
import android.util.Base64;
import android.util.Log;

import app.theme.ThemedBaseActivity;

import collection.CompactMap;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AutoValue_SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AutoValue_SchedulerConfig_ConfigValue;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.gms.internal.measurement.r4_2;
import com.google.firebase.crashlytics.internal.common.CommonUtils;

import factory.InstanceFactory;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import measurement.LogChannel;
import measurement.MeasurementLogger;
import measurement.MeasurementService;
import measurement.ServiceComponent;

import org.bouncycastle.util.Encodable;
import org.json.JSONObject;

import provider.InstanceProvider;

import storage.CrashFileStore;

import time.TimeSource;

public final class PayloadWrapper implements InstanceFactory {
    /**
     * Tag chosen by the constructor; only toString reads it, and only kind 5 changes its output.
     */
    public final int kind;
    public final Object value;

    /**
     * Byte-builder form; the write methods append to this buffer in call order.
     */
    public PayloadWrapper() {
        kind = 6;
        value = new ByteArrayOutputStream();
    }

    public PayloadWrapper(Object payload, int type) {
        this.kind = type;
        this.value = payload;
    }

    /**
     * Points at the settings JSON under the store's root directory; the file need not exist yet.
     */
    public PayloadWrapper(CrashFileStore fileStore) {
        kind = 4;
        value = new File(fileStore.rootDir, "com.crashlytics.settings.json");
    }

    /**
     * Keeps the application context rather than the activity itself.
     */
    public PayloadWrapper(ThemedBaseActivity themedBaseActivity) {
        kind = 0;
        value = themedBaseActivity.getApplicationContext();
    }

    /**
     * 包名与签名的 SHA-256 短哈希
     **/
    public static String computeHash(String str, String str2) {
        // The string that ValueFormatter.concat3 builds from both inputs and a space is what gets
        // hashed.
        String concat3 = ValueFormatter.concat3(str, " ", str2);
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.update(concat3.getBytes(StandardCharsets.UTF_8));
            // Keeps the first 9 digest bytes and encodes them with flags 3, which are NO_PADDING
            // and NO_WRAP. Nine bytes encode to 12 characters, and substring(0, 11) keeps 11.
            // Returns null only if SHA-256 is unavailable.
            return Base64.encodeToString(Arrays.copyOfRange(instance.digest(), 0, 9), 3).substring(0, 11);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Returns one 11-character hash per signing signature of this app. Any exception, including a
     * null signatures array, is printed, and whatever was collected so far is returned, possibly
     * an empty list.
     */
    public ArrayList getAppSignatureHashes() {
        Context context = (Context) this.value;
        ArrayList arrayList = new ArrayList();
        try {
            String packageName = context.getPackageName();
            for (Signature signature : context.getPackageManager().getPackageInfo(packageName, 64).signatures) {
                String computeHash = computeHash(packageName, signature.toCharsString());
                if (computeHash != null) {
                    arrayList.add(String.format("%s", computeHash));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public JSONObject loadCachedSettings() {
        JSONObject jSONObject;
        // Levels 3 and 2 are Log.DEBUG and Log.VERBOSE; these messages appear only when that tag
        // is loggable.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", (Throwable) null);
        }
        FileInputStream fileInputStream = null;
        try {
            File file = (File) this.value;
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", (Throwable) null);
                }
                CommonUtils.closeOrLog((Closeable) null, "Error while closing settings cache file.");
                // A missing file is a normal case and returns null without an error log.
                return null;
            }
            FileInputStream stream = new FileInputStream(file);
            try {
                String content = CommonUtils.streamToString(stream);
                jSONObject = new JSONObject(content);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
                CommonUtils.closeOrLog(stream, "Error while closing settings cache file.");
                return null;
            } catch (Throwable t) {
                CommonUtils.closeOrLog(stream, "Error while closing settings cache file.");
                throw t;
            }
            CommonUtils.closeOrLog(stream, "Error while closing settings cache file.");
            return jSONObject;
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            CommonUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.");
            return null;
        }
    }

    /**
     * Returns a copy of everything written so far; later writes do not change it.
     */
    public byte[] toByteArray() {
        return ((ByteArrayOutputStream) this.value).toByteArray();
    }

    @Override
    public Object get() {
        // Builds a scheduler config from the clock that the provider returns. DEFAULT gets a 30000
        // ms delta, HIGHEST 1000 ms, and VERY_LOW 86400000 ms (one day) with the DEVICE_IDLE flag.
        // Every priority has a maximum delay of one day.
        TimeSource clock = (TimeSource) ((InstanceProvider) this.value).get();
        HashMap hashMap = new HashMap();
        Priority priority = Priority.DEFAULT;
        AutoValue_SchedulerConfig_ConfigValue.Builder defaultBuilder = new AutoValue_SchedulerConfig_ConfigValue.Builder();
        Set emptySet = Collections.emptySet();
        if (emptySet != null) {
            defaultBuilder.flags = emptySet;
            defaultBuilder.delta = 30000L;
            defaultBuilder.maxAllowedDelay = 86400000L;
            hashMap.put(priority, defaultBuilder.build());
            Priority priority2 = Priority.HIGHEST;
            AutoValue_SchedulerConfig_ConfigValue.Builder highestBuilder = new AutoValue_SchedulerConfig_ConfigValue.Builder();
            Set emptySet2 = Collections.emptySet();
            if (emptySet2 != null) {
                highestBuilder.flags = emptySet2;
                highestBuilder.delta = 1000L;
                highestBuilder.maxAllowedDelay = 86400000L;
                hashMap.put(priority2, highestBuilder.build());
                Priority priority3 = Priority.VERY_LOW;
                AutoValue_SchedulerConfig_ConfigValue.Builder veryLowBuilder = new AutoValue_SchedulerConfig_ConfigValue.Builder();
                Set emptySet3 = Collections.emptySet();
                if (emptySet3 != null) {
                    veryLowBuilder.flags = emptySet3;
                    veryLowBuilder.delta = 86400000L;
                    veryLowBuilder.maxAllowedDelay = 86400000L;
                    SchedulerConfig.Flag flag = SchedulerConfig.Flag.DEVICE_IDLE;
                    Set unmodifiableSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(new SchedulerConfig.Flag[]{flag})));
                    if (unmodifiableSet != null) {
                        veryLowBuilder.flags = unmodifiableSet;
                        hashMap.put(priority3, veryLowBuilder.build());
                        // A null clock throws. Three priorities are configured, so this throws
                        // IllegalStateException if Priority ever has more constants than those
                        // three.
                        if (clock != null) {
                            int length = Priority.values().length;
                            if (hashMap.keySet().size() >= length) {
                                new HashMap();
                                return new AutoValue_SchedulerConfig(clock, hashMap);
                            }
                            throw new IllegalStateException("Not all priorities have been configured");
                        }
                        throw new NullPointerException("missing required property: clock");
                    }
                    throw new NullPointerException("Null flags");
                }
                throw new NullPointerException("Null flags");
            }
            throw new NullPointerException("Null flags");
        }
        throw new NullPointerException("Null flags");
    }

    public Object queryMap() {
        // Column 0 of each row is used as the key and column 1 as the value. A null cursor or zero
        // rows gives the shared immutable empty map.
        Cursor query = ((r4_2) this.value).a.query(((r4_2) this.value).b, r4_2.i, null, null, null);
        Map map = Collections.EMPTY_MAP;
        if (query == null) {
            return map;
        }
        try {
            int count = query.getCount();
            if (count == 0) {
                return map;
            }
            // Up to 256 rows go into a CompactMap sized to the count. Larger results use a HashMap
            // with load factor 1.0, whose capacity already holds count entries without resizing.
            if (count <= 256) {
                map = new CompactMap(count);
            } else {
                map = new HashMap(count, 1.0f);
            }
            while (query.moveToNext()) {
                // When keys repeat, the later row overwrites the earlier one.
                map.put(query.getString(0), query.getString(1));
            }
            return map;
        } finally {
            // The finally block closes the cursor on every path after it was obtained, including
            // the early empty return.
            query.close();
        }
    }

    /**
     * Any failure while writing is rethrown unchecked, so callers need no IOException handling.
     */
    public void writeBytes(byte[] bytes) {
        try {
            ((ByteArrayOutputStream) this.value).write(bytes);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Appends the object's full encoding. An exception from getEncoded is wrapped the same way as
     * in writeBytes.
     */
    public void writeEncodable(Encodable encodable) {
        try {
            ((ByteArrayOutputStream) this.value).write(encodable.getEncoded());
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Appends zero bytes until the buffer holds at least i bytes. For example, size 5 and i 8 add
     * three zeros. When the size is already at least i, including any i of zero or less, nothing
     * is written.
     */
    public void padTo(int i) {
        while (true) {
            ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) this.value;
            if (byteArrayOutputStream.size() < i) {
                byteArrayOutputStream.write(0);
            } else {
                return;
            }
        }
    }

    /**
     * Big-endian: 0x01020304 is written as the bytes 01 02 03 04, always four bytes.
     */
    public void writeInt(int i) {
        ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) this.value;
        byteArrayOutputStream.write((byte) (i >>> 24));
        byteArrayOutputStream.write((byte) (i >>> 16));
        byteArrayOutputStream.write((byte) (i >>> 8));
        byteArrayOutputStream.write((byte) i);
    }

    /**
     * 按级别与标志选择日志通道
     **/
    public void logWithArgs(int i, String str, List list, boolean monitored, boolean local) {
        LogChannel channel;
        int level = i - 1;
        Object obj = this.value;
        if (level != 0) {
            if (level != 1) {
                if (level == 3) {
                    MeasurementLogger logger = ((MeasurementService) ((ServiceComponent) obj).service).logger;
                    MeasurementService.checkInitialized(logger);
                    channel = logger.verbose;
                } else if (level != 4) {
                    MeasurementLogger logger = ((MeasurementService) ((ServiceComponent) obj).service).logger;
                    MeasurementService.checkInitialized(logger);
                    channel = logger.debug;
                } else {
                    MeasurementService service = (MeasurementService) ((ServiceComponent) obj).service;
                    if (monitored) {
                        MeasurementLogger logger = service.logger;
                        MeasurementService.checkInitialized(logger);
                        channel = logger.warnMonitored;
                    } else if (!local) {
                        MeasurementLogger logger = service.logger;
                        MeasurementService.checkInitialized(logger);
                        channel = logger.warnRemote;
                    } else {
                        MeasurementLogger logger = service.logger;
                        MeasurementService.checkInitialized(logger);
                        channel = logger.warn;
                    }
                }
            } else {
                MeasurementService service = (MeasurementService) ((ServiceComponent) obj).service;
                if (monitored) {
                    MeasurementLogger logger = service.logger;
                    MeasurementService.checkInitialized(logger);
                    channel = logger.errorMonitored;
                } else if (!local) {
                    MeasurementLogger logger = service.logger;
                    MeasurementService.checkInitialized(logger);
                    channel = logger.errorRemote;
                } else {
                    MeasurementLogger logger = service.logger;
                    MeasurementService.checkInitialized(logger);
                    channel = logger.error;
                }
            }
        } else {
            MeasurementLogger logger = ((MeasurementService) ((ServiceComponent) obj).service).logger;
            MeasurementService.checkInitialized(logger);
            channel = logger.info;
        }
        // One to three list items are passed as arguments, and a single item goes before the
        // message. An empty list, or more than three items, logs the message alone and drops the
        // arguments. A null list throws.
        int size = list.size();
        if (size == 1) {
            channel.logArg(list.get(0), str);
        } else if (size == 2) {
            channel.logTwoArgs(str, list.get(0), list.get(1));
        } else if (size != 3) {
            channel.log(str);
        } else {
            channel.logThreeArgs(str, list.get(0), list.get(1), list.get(2));
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 5:
                // Kind 5 wraps the string in angle brackets, so "abc" prints as "<abc>"; every
                // other kind uses Object's default text.
                return "<" + ((String) this.value) + ">";
            default:
                return super.toString();
        }
    }
}
