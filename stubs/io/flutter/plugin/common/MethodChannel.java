// Stand-in for the Flutter engine (io.flutter.plugin.common.MethodChannel). Calls the pages make reach the
// handler set on the channel (through its messenger, see DartExecutor.callFromDart); calls native code
// makes are recorded (sentCalls) so a run can see them.
package io.flutter.plugin.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;
    /** Calls native code made on this channel, with the callback given (or null), oldest first. */
    public final List<SentCall> sentCalls = new CopyOnWriteArrayList<>();

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        if (messenger != null) {
            messenger.setMethodCallHandler(name, handler);
        }
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        MethodCall call = new MethodCall(method, arguments);
        sentCalls.add(new SentCall(call, callback));
        if (messenger != null) {
            messenger.send(name, call, callback);
        }
    }

    /** A call made by native code, and the callback that gets the page's answer. */
    public static final class SentCall {
        public final MethodCall call;
        public final Result callback;

        SentCall(MethodCall call, Result callback) {
            this.call = call;
            this.callback = callback;
        }
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
