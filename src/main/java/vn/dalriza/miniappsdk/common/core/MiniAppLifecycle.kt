/*
 * Open base type whose nested subclasses name lifecycle states; only Error carries data, a
 * message.
 */
package vn.dalriza.miniappsdk.common.core

open class MiniAppLifecycle {
    class Initialization: MiniAppLifecycle()
    class RunningInForeground: MiniAppLifecycle()
    class RunningInBackground: MiniAppLifecycle()

    class Error(val msg: String): MiniAppLifecycle()

    class Unloading: MiniAppLifecycle()
}
