/*
 * Outcome codes for launching a mini app display, covering new, reused and refused launches.
 */
package vn.dalriza.miniappsdk.runtime

enum class LaunchResult {
    LAUNCHED_NEW,
    LAUNCHED_EXIST,
    DISPLAY_NOT_FOUND,
    DISPLAY_EXISTED_NOT_TOP,
    CANNOT_LAUNCH_FRAGMENT_TYPE_DISPLAY,
}
