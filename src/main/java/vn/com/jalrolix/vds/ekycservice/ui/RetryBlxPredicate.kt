/*
 * Function object that returns true only when the id card type is BLX.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import viettel.ekyc.nfc.request.EkycConfig

internal object RetryBlxPredicate : (EkycConfig.IdCardType) -> Boolean {

    override fun invoke(it: EkycConfig.IdCardType) = it == EkycConfig.IdCardType.BLX

}
