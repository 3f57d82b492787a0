/*
 * A predicate that is true only for the BLX ID card type, for filtering EkycConfig.IdCardType
 * values.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import viettel.ekyc.nfc.request.EkycConfig

object RetryEkycBlxFilter : (EkycConfig.IdCardType) -> Boolean {
    override fun invoke(it: EkycConfig.IdCardType): Boolean {
        return it == EkycConfig.IdCardType.BLX
    }
}
