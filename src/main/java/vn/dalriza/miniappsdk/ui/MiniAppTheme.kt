package vn.dalriza.miniappsdk.ui

/**
 * A set of colors, shapes, and typography styles that you can use to customize Miniapp's appearance
 */
enum class MiniAppTheme {
    /**
     * This is parcelled by name, so renaming it breaks restoring a config.
     */
    Theme1
}
