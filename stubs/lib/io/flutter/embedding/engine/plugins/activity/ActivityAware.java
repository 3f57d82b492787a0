/*
 * Stand-in for io.flutter.embedding.engine.plugins.activity.ActivityAware of the Flutter embedding
 * (a host program, not on Maven Central): a plugin told when the engine's activity comes and goes.
 */
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
