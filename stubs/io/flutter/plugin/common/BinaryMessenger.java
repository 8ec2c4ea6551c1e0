// Stand-in for the Flutter engine (io.flutter.plugin.common.BinaryMessenger). There is no Dart side:
// the stand-in passes MethodCall objects instead of encoded messages.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Registers (or, with null, removes) the handler of the calls the pages make on a channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call native code makes to the pages on a channel. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
