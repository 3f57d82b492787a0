/*
 * Bundles a mini app route and key with optional extra data, launch, navigation, tracking and URL
 * settings.
 */
package vn.dalriza.miniappsdk.common.eventmodel

data class QRRequest(
    val route: MiniAppRoute,
    val miniAppKey: String,
    val additional: Map<String, String>? = null,
    val launchConfig: LaunchConfig? = null,
    val navStyle: NavStyle? = null,
    val tracking: Tracking? = null,
    val isValid: Boolean = false,
    val urlParameters: Map<String, String>? = null
)
