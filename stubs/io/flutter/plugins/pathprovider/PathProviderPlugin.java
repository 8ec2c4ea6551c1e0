// Stand-in for the Flutter engine's plugin io.flutter.plugins.pathprovider.PathProviderPlugin (the Flutter plugin is not served): registers
// with the engine and does nothing.
package io.flutter.plugins.pathprovider;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class PathProviderPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
