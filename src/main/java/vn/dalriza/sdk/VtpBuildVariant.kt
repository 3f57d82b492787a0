package vn.dalriza.sdk

import androidx.annotation.Keep

/**
 * The build variants; selectBaseUrl in CymeVanConfig matches on their names.
 */
@Keep
enum class VtpBuildVariant {
    STAGING,
    BETA,
    UAT,
    PRODUCT
}
