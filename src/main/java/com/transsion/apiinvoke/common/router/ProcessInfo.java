/*
 * Records a process's identity (pid, process name, package name and version string) and the
 * channel names it hosts. Channels live in a CopyOnWriteArrayList, so they can be read while
 * another thread adds to them, and copyChannels and clone hand out independent copies. toString
 * renders the fields as a JSON-like object, and toSimpleInfo gives a short form that omits a pid
 * of "0". myPid reads the current pid through reflection on android.os.Process and returns -1 when
 * that class cannot be used.
 */
package com.transsion.apiinvoke.common.router;

import com.transsion.apiinvoke.common.ApiInvokeLog;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings({"SameParameterValue", "SpellCheckingInspection"})
public class ProcessInfo implements Serializable, Cloneable {
    public static final String SPLIT_NEW_VERSION = ";";
    public static final String SPLIT_OLD_VERSION = "#";
    // The single-argument constructor assigns this version.
    public static final String DEFAULT_VERSION = "1.2.100";
    private static final long serialVersionUID = -5739013078982899476L;
    private String pid = "";
    private String process = "";
    private String packageName = "";
    private String version = "";
    // Each write copies the backing array, which suits lists that change rarely and are read
    // often.
    private List<String> channels = new CopyOnWriteArrayList<>();

    @Override
    public ProcessInfo clone() {
        try {
            ProcessInfo processInfo = (ProcessInfo) super.clone();
            processInfo.pid = this.pid;
            processInfo.process = this.process;
            processInfo.packageName = this.packageName;
            // super.clone copies fields shallowly and would share this list; a fresh copy lets the
            // clone's channels change independently.
            processInfo.channels = new CopyOnWriteArrayList<>(channels);
            processInfo.version = version;
            return processInfo;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone cannot throw here.
            throw new AssertionError();
        }
    }

    // pid, process and packageName stay empty strings; only the main channel and the default
    // version are set.
    public ProcessInfo(String mainChannel) {
        channels.add(mainChannel);
        this.version = DEFAULT_VERSION;
    }

    public ProcessInfo(String pid, String process, String packageName, String version) {
        // This constructor takes pid first but delegates to one that takes process first, so the
        // arguments are swapped on purpose. The empty channel means no channel is added.
        this(process, pid, packageName, "", version);
    }

    public ProcessInfo(String process, String pid, String packageName, String channel, String version) {
        this.process = process;
        this.pid = pid;
        // Fallback name: with no process, pid "0" gives "APPService", and any other pid becomes
        // the name. For example, pid "1234" gives process "1234".
        if (process == null || "".equals(process)) {
            if ("0".equals(pid)) {
                this.process = "APPService";
            } else {
                this.process = pid;
            }
        }
        // A null or empty package leaves the default "".
        if (packageName != null && !"".equals(packageName)) {
            this.packageName = packageName;
        }
        if (channel != null && !"".equals(channel)) {
            channels.add(channel);
        }
        // Stored as given, even when null.
        this.version = version;
    }

    private static String convertStringArray(List<String> arrayToString) {
        StringBuilder result = new StringBuilder("[");
        for (int i = 0; i < arrayToString.size(); i++) {
            if (i > 0) {
                result.append(",");
            }
            // Items are quoted but not escaped; ["a","b"] becomes "[\"a\",\"b\"]".
            result.append("\"").append(arrayToString.get(i)).append("\"");
        }
        result.append("]");
        return result.toString();
    }

    public static int myPid() {
        try {
            Class<?> processClass = Class.forName("android.os.Process");
            Method pid = processClass.getDeclaredMethod("myPid");
            // The receiver is null because myPid is a static method.
            return (Integer) pid.invoke(null);
        } catch (InvocationTargetException | IllegalAccessException | ClassNotFoundException | NoSuchMethodException e) {
            ApiInvokeLog.logError("ProcessInfo", "android.os.Process not found");
        }
        // Reached when android.os.Process is missing, for example outside an Android runtime.
        return -1;
    }

    public boolean containChannel(String channelKey) {
        return channels.contains(channelKey);
    }

    public List<String> copyChannels() {
        // Returns a snapshot, so changes the caller makes do not reach this object.
        return new ArrayList<>(channels);
    }

    public String packageName() {
        return packageName;
    }

    public String pid() {
        return pid;
    }

    public boolean pidEquals(String pid) {
        // A null or empty own pid never matches, even when the argument is also empty.
        if (this.pid == null || "".equals(this.pid)) {
            return false;
        }
        return pid != null && pid.equals(pid());
    }

    public String process() {
        return process;
    }

    public void putChannel(String channel) {
        // Already-present names are ignored here, whereas setChannels copies the given list along
        // with any duplicates it holds.
        if (channels.contains(channel)) {
            return;
        }
        channels.add(channel);
    }

    public void setChannels(List<String> channels) {
        // Replaces the contents rather than the list object, so the field keeps its copy-on-write
        // type.
        this.channels.clear();
        this.channels.addAll(channels);
    }

    public String toSimpleInfo() {
        // Example: process "com.x", version "1.2.100" and pid "0" give "com.x {version=1.2.100}";
        // pid "42" appends " {pid=42}".
        return process + " {version=" + version + "}" + ("0".equals(pid) ? "" : " {pid=" + pid + "}");
    }

    @Override
    public String toString() {
        // Values are inserted without escaping, so the output is only JSON-shaped when no field
        // contains quotes.
        return "{" +
                String.format("\"%s\": \"%s\"", "pid", pid) + "," +
                String.format("\"%s\": \"%s\"", "process", process) + "," +
                String.format("\"%s\": \"%s\"", "packageName", packageName) + "," +
                String.format("\"%s\": %s", "channels", convertStringArray(channels)) + "," +
                String.format("\"%s\": \"%s\"", "version", version) +
                "}";
    }

    public String version() {
        return version;
    }
}
