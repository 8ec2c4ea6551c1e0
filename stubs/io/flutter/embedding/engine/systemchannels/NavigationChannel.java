// Stand-in for the Flutter engine (io.flutter.embedding.engine.systemchannels.NavigationChannel).
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

/**
 * Unlike Flutter's NavigationChannel, this one offers no pushRoute, popRoute or setInitialRoute,
 * so native code can only use channel.
 */
public class NavigationChannel {
    public final MethodChannel channel;

    public NavigationChannel(DartExecutor dartExecutor) {
        channel = new MethodChannel(dartExecutor, "flutter/navigation");
    }
}
