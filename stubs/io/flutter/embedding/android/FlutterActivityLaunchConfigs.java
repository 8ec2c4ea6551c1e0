// Stand-in for the Flutter engine (io.flutter.embedding.android.FlutterActivityLaunchConfigs).
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode {
        opaque,
        transparent
    }
}
