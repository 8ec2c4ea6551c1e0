// Stand-in for the Flutter engine's plugin dev.fluttercommunity.plus.device_info.DeviceInfoPlusPlugin (the Flutter plugin is not served): registers
// with the engine and does nothing.
package dev.fluttercommunity.plus.device_info;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class DeviceInfoPlusPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
