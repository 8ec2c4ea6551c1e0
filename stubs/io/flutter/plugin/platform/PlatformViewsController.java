// Stand-in for the Flutter engine (io.flutter.plugin.platform.PlatformViewsController): no platform views.
package io.flutter.plugin.platform;

public class PlatformViewsController {
    public PlatformViewsController() {
    }
}
