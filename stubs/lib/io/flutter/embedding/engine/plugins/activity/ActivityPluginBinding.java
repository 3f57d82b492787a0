/*
 * Stand-in for io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding of the Flutter
 * embedding (a host program, not on Maven Central): the activity the engine runs in.
 */
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
