/*
 * Function object that returns true only for the PASSPORT card type.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import viettel.ekyc.nfc.request.EkycConfig

internal object StartIdentityPassportPredicate : (EkycConfig.IdCardType) -> Boolean {

    override fun invoke(it: EkycConfig.IdCardType) = it == EkycConfig.IdCardType.PASSPORT

}
