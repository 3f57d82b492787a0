/*
 * A predicate that is true only for the PASSPORT ID card type, for filtering EkycConfig.IdCardType
 * values.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import viettel.ekyc.nfc.request.EkycConfig

object RetryEkycPassportFilter : (EkycConfig.IdCardType) -> Boolean {
    override fun invoke(it: EkycConfig.IdCardType): Boolean {
        return it == EkycConfig.IdCardType.PASSPORT
    }
}
