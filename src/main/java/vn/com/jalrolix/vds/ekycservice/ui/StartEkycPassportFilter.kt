/*
 * A predicate that is true only for PASSPORT, making the same test as RetryEkycPassportFilter.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import viettel.ekyc.nfc.request.EkycConfig

object StartEkycPassportFilter : (EkycConfig.IdCardType) -> Boolean {
    override fun invoke(it: EkycConfig.IdCardType): Boolean {
        return it == EkycConfig.IdCardType.PASSPORT
    }
}
