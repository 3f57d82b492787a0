/*
 * Predicate that returns true only for the BLX id card type and can be used directly as a function
 * value.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import viettel.ekyc.nfc.request.EkycConfig

object IdentitySdkBlxIdCardFilter : (EkycConfig.IdCardType) -> Boolean {
    override fun invoke(it: EkycConfig.IdCardType): Boolean {
        return it == EkycConfig.IdCardType.BLX
    }
}
