// Stand-in for the Flutter engine's plugin io.flutter.plugins.imageCompress.ImageCompressPlugin (the Flutter plugin is not served): registers
// with the engine and does nothing.
package io.flutter.plugins.imageCompress;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class ImageCompressPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
