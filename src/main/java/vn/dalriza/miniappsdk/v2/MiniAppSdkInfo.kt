/*
 * Compile-time constants that identify the SDK version and the client source.
 */
package vn.dalriza.miniappsdk.v2

/**
 * Thông tin nhận diện MiniApp SDK.
 */
object MiniAppSdkInfo {
    const val SDK_VERSION_VALUE: String = "1.0.0-SNAPSHOT"
    const val CLIENT_SOURCE_VALUE: String = "VDO"
}
