package vn.com.jalrolix.vds.ekycservice.ui

import com.jalrolix.ekyc.data.config.request.EkycConfig

internal object StartEkycBlxPredicate : (EkycConfig.IdCardType) -> Boolean {

    /**
     * Matches only the BLX card type, compared by enum equality.
     */
    override fun invoke(it: EkycConfig.IdCardType) = it == EkycConfig.IdCardType.BLX

}
