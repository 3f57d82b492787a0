/*
 * Function object returning true only when the card type is PASSPORT.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import viettel.ekyc.nfc.request.EkycConfig

internal object StartEkycPassportPredicate : (EkycConfig.IdCardType) -> Boolean {

    override fun invoke(it: EkycConfig.IdCardType) = it == EkycConfig.IdCardType.PASSPORT

}
