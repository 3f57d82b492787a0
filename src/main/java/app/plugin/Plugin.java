package app.plugin;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import task.PluginInstance;

/**
 * All plugins must implement this interface.
 */
public interface Plugin {
    /**
     * The name of this plugin, mainly for logging and debugging. It can be the
     * simple class name of this instance, or something else.
     *
     * @return Name of plugin.
     */
    public String getName();

    /**
     * The ID of the task that this plugin executes. This ID can be the same for
     * multiple plugins that perform the same task, but different implementations
     * or heuristics.
     *
     * @return Plugin immutable task ID.
     */
    public int getTaskID();

    /**
     * Creates a new plugin task instance.
     *
     * @param dependencies Dependencies of this plugin task instance.
     * @return New plugin task instance.
     * @throws IllegalAccessException    Thrown when attempting to create a new task
     *                                   instance and not granted access to it.
     * @throws InstantiationException    Thrown when attempting to create a new task
     *                                   instance and is unable to instantiate.
     * @throws java.lang.NoSuchMethodException    Thrown when attempting to create a new task
     *                                   instance and the instance does not have the corresponding
     *                                   constructor with the specified dependencies.
     * @throws InvocationTargetException Thrown when attempting to create a new task
     *                                   instance and an error occurs due to invoking the method.
     */
    public PluginInstance createInstance(List<? extends Plugin> dependencies)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException;
}
