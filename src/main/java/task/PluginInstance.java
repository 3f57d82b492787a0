package task;

/**
 * A task instance that a plugin creates (app.plugin.Plugin.createInstance).
 */
public interface PluginInstance {
}
