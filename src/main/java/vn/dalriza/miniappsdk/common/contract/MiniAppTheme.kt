/*
 * Defines the theme enum, whose only constant is Theme1.
 */
package vn.dalriza.miniappsdk.common.contract

enum class MiniAppTheme {
    Theme1,
}
