// Stand-in for the Flutter engine's plugin com.tekartik.sqflite.SqflitePlugin (the Flutter plugin is not served): registers
// with the engine and does nothing.
package com.tekartik.sqflite;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class SqflitePlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
