/*
 * Launch modes for showing a mini app as an activity; showActivity uses DEFAULT when no mode is
 * given.
 */
package vn.dalriza.miniappsdk.runtime

enum class MiniAppActivityLaunchMode {
    SINGLE_TOP,
    CLEAR_TOP,
    DEFAULT,
}
