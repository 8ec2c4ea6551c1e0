// Stand-in for the Flutter engine's plugin io.flutter.plugins.flutter_plugin_android_lifecycle.FlutterAndroidLifecyclePlugin (the Flutter plugin is not served): registers
// with the engine and does nothing.
package io.flutter.plugins.flutter_plugin_android_lifecycle;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FlutterAndroidLifecyclePlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
