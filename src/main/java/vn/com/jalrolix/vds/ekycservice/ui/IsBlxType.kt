/*
 * Function object that returns true only when the given ID card type is BLX, so it can be passed
 * wherever a predicate is expected.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import viettel.ekyc.nfc.request.EkycConfig

object IsBlxType : (EkycConfig.IdCardType) -> Boolean {
    override fun invoke(value: EkycConfig.IdCardType): Boolean = value == EkycConfig.IdCardType.BLX
}
