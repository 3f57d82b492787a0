/*
 * Predicate that returns true only for the BLX id card type and can be passed wherever a function
 * is expected.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import viettel.ekyc.nfc.request.EkycConfig

object EkycSdkBlxIdCardFilter : (EkycConfig.IdCardType) -> Boolean {
    override fun invoke(it: EkycConfig.IdCardType): Boolean {
        return it == EkycConfig.IdCardType.BLX
    }
}
