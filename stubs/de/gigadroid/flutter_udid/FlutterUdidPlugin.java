// Stand-in for the Flutter engine's plugin de.gigadroid.flutter_udid.FlutterUdidPlugin (the Flutter plugin is not served): registers
// with the engine and does nothing.
package de.gigadroid.flutter_udid;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FlutterUdidPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
