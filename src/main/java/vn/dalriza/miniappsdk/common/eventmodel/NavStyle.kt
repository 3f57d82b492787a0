package vn.dalriza.miniappsdk.common.eventmodel

/**
 * Phần navStyle
 */
data class NavStyle(
    val color: String,
    val hidden: String
)
