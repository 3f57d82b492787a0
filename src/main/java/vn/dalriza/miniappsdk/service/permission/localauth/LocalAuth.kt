/*
 * Types of the local (biometric / device credential) authentication of a mini app: which kinds
 * of authentication are allowed, how a request behaves, the texts shown, and the outcome.
 */
package vn.dalriza.miniappsdk.service.permission.localauth

object LocalAuth {

    /** WEAK and STRONG are the biometric classes, DEVICE is the PIN, pattern or password. */
    enum class AuthClassification { WEAK, STRONG, DEVICE }

    /**
     * sensitiveTransaction asks the prompt for an explicit confirmation; sticky restarts a
     * prompt cancelled by the app going to the background; isShowErrorDialog offers the settings
     * dialog when nothing is enrolled; isShowSecureAuthSetting is the display's request that the
     * security settings be offered.
     */
    data class AuthOptions(
        val sensitiveTransaction: Boolean = true,
        val authClassification: List<AuthClassification> = emptyList(),
        val sticky: Boolean = true,
        val isShowErrorDialog: Boolean = true,
        val isShowSecureAuthSetting: Boolean = true
    )

    /** secureSettingTitle carries the display's go-to-settings text. */
    data class AuthStrings(
        val signInTitle: String? = null,
        val signInDescription: String? = null,
        val signInHint: String? = null,
        val deviceCredentialsRequiredTitle: String? = null,
        val deviceCredentialsSetupDescription: String? = null,
        val biometricRequiredTitle: String? = null,
        val biometricRequiredDescription: String? = null,
        val secureSettingTitle: String? = null,
        val cancelButton: String? = null
    )

    enum class AuthResult {
        SUCCESS,
        FAILURE,
        ERROR_ALREADY_IN_PROGRESS,
        ERROR_NO_ACTIVITY,
        ERROR_NO_DEVICE_CREDENTIAL,
        ERROR_NOT_ENROLLED,
        ERROR_HW_UNAVAILABLE,
        ERROR_LOCKED_OUT_TEMPORARILY,
        ERROR_LOCKED_OUT_PERMANENTLY,
        ERROR_NO_SPACE
    }
}
