package vn.com.jalrolix.vds.ekycservice.ui

import com.jalrolix.ekyc.data.config.request.EkycConfig

internal object StartIdentityBlxPredicate : (EkycConfig.IdCardType) -> Boolean {

    /**
     * Returns true for BLX and false for every other type.
     */
    override fun invoke(it: EkycConfig.IdCardType) = it == EkycConfig.IdCardType.BLX

}
