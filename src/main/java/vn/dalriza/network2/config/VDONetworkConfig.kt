/*
 * Holds settings whose fields cannot be reassigned once built. AppConfig carries per-app request
 * metadata and the target environment, with JSON, Vietnamese and STAGING as defaults, while
 * SdkConfig names a target SDK.
 */
package vn.dalriza.network2.config

open class VDONetworkConfig {
    /**
     * This is not a data class, so there is no copy and equality is by identity. Changing one
     * value means building a new AppConfig and passing it to withConfigs.
     */
    class AppConfig(
        val appName: String? = null,
        val appBuildNumber: String? = null,
        val contentType: String = "application/json",
        val acceptLanguage: String = "vi",
        val appVersion: String? = null,
        val osVersion: String? = null,
        val imei: String? = null,
        val accessToken: String? = null,
        val sessionId: String? = null,
        val publicKey: String? = null,
        val phoneHead84: String? = null,
        val productName: String = "DALRIZA",
        val deviceName: String? = null,
        val appEnvironment: VDONetworkEnvironment = VDONetworkEnvironment.STAGING,
        val isRetry: Boolean = true,
    ) : VDONetworkConfig()

    /**
     * As a data class, it gets equality and copy from its four values.
     */
    data class SdkConfig(
        val targetSdkVersion: String? = null,
        val targetSdkBuildNumber: String? = null,
        val targetSdkName: String? = null,
        val isRetry: Boolean = true,
    )

}
