/*
 * Predicate object that returns true only for the BLX ID card type and false for every other type.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import viettel.ekyc.nfc.request.EkycConfig

/**
 * Reference equality on the enum constant, so only the BLX entry matches.
 */
object IdCardTypeIsPassport : (EkycConfig.IdCardType) -> Boolean {
    override fun invoke(type: EkycConfig.IdCardType): Boolean {
        return type == EkycConfig.IdCardType.PASSPORT
    }
}
