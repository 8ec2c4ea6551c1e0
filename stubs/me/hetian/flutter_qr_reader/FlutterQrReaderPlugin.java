// Stand-in for the Flutter engine's plugin me.hetian.flutter_qr_reader.FlutterQrReaderPlugin (the Flutter plugin is not served): registers
// with the engine and does nothing.
package me.hetian.flutter_qr_reader;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FlutterQrReaderPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
