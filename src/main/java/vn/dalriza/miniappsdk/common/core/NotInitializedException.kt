/*
 * Signals use of the SDK before init() with a fixed message.
 */
package vn.dalriza.miniappsdk.common.core

class NotInitializedException : SdkException(
    "MiniAppSdk is not initialized. Call init() before creating a MiniApp."
)
