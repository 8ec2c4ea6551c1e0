// Stand-in for the hub SDK's com.transsion.hubsdk.api.os.TranSystemProperties (not served): reads
// the vendor system properties; this device has none of them, so each call answers its default
// (a set Java system property of the same key is taken, which lets a test give one).
package com.transsion.hubsdk.api.os;

public class TranSystemProperties {
    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String def) {
        return System.getProperty(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        String value = System.getProperty(key);
        return value == null ? def : Boolean.parseBoolean(value);
    }
}
