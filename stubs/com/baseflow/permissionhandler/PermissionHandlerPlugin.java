// Stand-in for the Flutter engine's plugin com.baseflow.permissionhandler.PermissionHandlerPlugin (the Flutter plugin is not served): registers
// with the engine and does nothing.
package com.baseflow.permissionhandler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class PermissionHandlerPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
