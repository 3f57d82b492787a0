package vn.dalriza.sdk

import androidx.annotation.Keep

/**
 * String constants; selectBaseUrl in CymeVanConfig matches on these exact values.
 */
@Keep
object VtpBuildVariant {

    const val STAGING: String = "STAGING"
    const val BETA: String = "BETA"
    const val UAT: String = "UAT"
    const val PRODUCT: String = "PRODUCT"
}
