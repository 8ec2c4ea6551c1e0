// Stand-in for the Flutter engine (io.flutter.embedding.engine.plugins.PluginRegistry).
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
    /** Attaches the plugin to the engine (once per plugin class). */
    void add(FlutterPlugin plugin);
}
