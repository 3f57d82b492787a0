/*
 * Function object returning true only for the PASSPORT id card type.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import viettel.ekyc.nfc.request.EkycConfig

internal object RetryPassportPredicate : (EkycConfig.IdCardType) -> Boolean {

    override fun invoke(it: EkycConfig.IdCardType) = it == EkycConfig.IdCardType.PASSPORT

}
