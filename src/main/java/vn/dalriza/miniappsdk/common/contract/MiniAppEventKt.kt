/*
 * Defines two module-internal string constants, each holding its own name.
 */
@file:JvmName("MiniAppEventKt")

package vn.dalriza.miniappsdk.common.contract

internal const val MINIAPP_SDK = "MINIAPP_SDK"
internal const val MINIAPP_WEBVIEW = "MINIAPP_WEBVIEW"
