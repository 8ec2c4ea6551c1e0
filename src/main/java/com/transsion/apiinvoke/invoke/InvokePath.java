/*
 * Addresses an API call by process name and channel name; Publish adds an API name and a matcher,
 * and Request adds an API name and a method. Most constructors and factories fill process with the
 * current process name. That name is looked up once through reflection on
 * android.app.ActivityThread and cached in a static field under a class lock. The four-argument
 * createPublish and the two-argument constructor set process directly instead. Equality requires
 * the same runtime class and compares only process and channel, so the subclass fields never
 * count.
 */
package com.transsion.apiinvoke.invoke;

import android.annotation.SuppressLint;

import com.transsion.apiinvoke.common.ApiInvokeLog;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Objects;

public class InvokePath implements Serializable {
    private static final long serialVersionUID = -3803708500940316736L;
    /**
     * A static cache shared by all instances. Static fields are never serialized, so a
     * deserialized path keeps the process value it was sent with.
     */
    private static transient String PROCESS_NAME = "";
    public String process;
    public String channelName;

    /**
     * Fills process; channelName stays null.
     */
    public InvokePath() {
        initProcessName(this);
    }

    private InvokePath(String channelName) {
        this.channelName = channelName;
        initProcessName(this);
    }

    /**
     * Sets both fields directly and skips the process-name lookup.
     */
    private InvokePath(String process, String channel) {
        this.process = process;
        this.channelName = channel;
    }

    public static InvokePath create(final String channelName) {
        return new InvokePath(channelName);
    }

    public static InvokePath createPublish(final String channel, final String client, final String apiName) {
        Publish publish = new Publish();
        initProcessName(publish);
        publish.channelName = channel;
        // The client argument becomes apiName, and the apiName argument becomes matcher.
        publish.apiName = client;
        publish.matcher = apiName;
        return publish;
    }

    public static InvokePath createPublish(final String remote, final String channel, final String client, final String serviceName) {
        Publish publish = new Publish();
        // The remote process is taken as given, with no lookup.
        publish.process = remote;
        publish.channelName = channel;
        publish.apiName = client;
        publish.matcher = serviceName;
        return publish;
    }

    public static InvokePath createRequest(final String channel, final String client, final String apiName) {
        Request request = new Request();
        initProcessName(request);
        request.channelName = channel;
        request.apiName = client;
        // The client argument becomes apiName, and the apiName argument becomes method.
        request.method = apiName;
        return request;
    }

    private static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            // Passing false loads the class without running its static initializers, using the
            // class loader that loaded InvokePath.
            @SuppressLint("PrivateApi") final Class<?> activityThread = Class.forName("android.app.ActivityThread", false, InvokePath.class.getClassLoader());
            @SuppressLint("DiscouragedPrivateApi") final Method methodOfCurrentProcessName = activityThread.getDeclaredMethod("currentProcessName");
            // Lets invoke go ahead even if normal access checks would refuse the call.
            methodOfCurrentProcessName.setAccessible(true);
            Object invoke = methodOfCurrentProcessName.invoke(null);
            // Any non-String result leaves processName null.
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
            ApiInvokeLog.logInfo("Config", "getCurrentProcessNameByActivityThread processName =" + processName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    private static void initProcessName(InvokePath invokePath) {
        // The lock makes concurrent first constructions take turns: the first one stores the name,
        // and the later ones see a non-empty value and reuse it.
        synchronized (InvokePath.class) {
            // A null or empty cache triggers a new lookup. If lookups keep failing, every
            // construction repeats the reflection and gets a null process.
            if (PROCESS_NAME == null || "".equals(PROCESS_NAME)) {
                PROCESS_NAME = getCurrentProcessNameByActivityThread();
            }
            invokePath.process = PROCESS_NAME;
        }
    }

    public String channelName() {
        return channelName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Because getClass must match, a Publish never equals a Request or a plain InvokePath,
        // even with the same process and channel. Two Requests that differ only in apiName or
        // method are equal.
        if (o == null || getClass() != o.getClass())
            return false;
        InvokePath that = (InvokePath) o;
        return Objects.equals(process, that.process) &&
                Objects.equals(channelName, that.channelName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(process, channelName);
    }

    public String process() {
        return process;
    }

    @Override
    public String toString() {
        return "InvokePath{" +
                "channelName='" + channelName + '\'' +
                ", process='" + process + '\'' +
                '}';
    }

    public static class Publish extends InvokePath {
        private static final long serialVersionUID = -5511928676282247128L;
        public String matcher;
        public String apiName;

        @Override
        public String toString() {
            return "Publish{" +
                    "process='" + process + '\'' +
                    ", channelName='" + channelName + '\'' +
                    ", matcher='" + matcher + '\'' +
                    ", apiName='" + apiName + '\'' +
                    '}';
        }
    }

    public static class Request extends InvokePath {
        private static final long serialVersionUID = 1957684268421834390L;
        public String apiName;
        public String method;

        @Override
        public String toString() {
            return "RequestPath{" +
                    "process='" + process + '\'' +
                    ", channelName='" + channelName + '\'' +
                    ", apiName='" + apiName + '\'' +
                    ", method='" + method + '\'' +
                    '}';
        }
    }
}
