package vn.com.jalrolix.vds.ekycservice.ui

import viettel.ekyc.nfc.request.EkycConfig

/**
 * Shared singleton predicate: true only for IdCardType.BLX, false for every other type.
 */
object IdCardTypeIsBlx : (EkycConfig.IdCardType) -> Boolean {
    override fun invoke(type: EkycConfig.IdCardType): Boolean {
        return type == EkycConfig.IdCardType.BLX
    }
}
