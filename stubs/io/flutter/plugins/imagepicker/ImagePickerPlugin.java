// Stand-in for the Flutter engine's plugin io.flutter.plugins.imagepicker.ImagePickerPlugin (the Flutter plugin is not served): registers
// with the engine and does nothing.
package io.flutter.plugins.imagepicker;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class ImagePickerPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
