/*
 * Names the document sides the service returns, using Gson names such as "CCCD_front", and maps
 * each one onto a card type from EkycConfig.
 */
package com.jalrolix.ekyc.data.network.model.response

import com.google.gson.annotations.SerializedName
import viettel.ekyc.nfc.request.EkycConfig

enum class Document {
    @SerializedName("CMND_front") CMND_FRONT,
    @SerializedName("CMND_back") CMND_BACK,
    @SerializedName("CMCC_front") CMCC_FRONT,
    @SerializedName("CCCD_front") CCCD_FRONT,
    @SerializedName("CCCD_back") CCCD_BACK,
    @SerializedName("PASSPORT") PASSPORT,
    @SerializedName("CMQD_front") CMQD_FRONT,
    @SerializedName("CMQD_back") CMQD_BACK,
    @SerializedName("BLX") BLX;

    /**
     * Front and back map to the same type, so the side is dropped, and CMCC_FRONT maps to CMND
     * rather than a type of its own. Because the when is exhaustive, every new constant needs its
     * own branch here.
     */
    fun toIdCardType(): EkycConfig.IdCardType {
        return when (this) {
            CMND_FRONT -> EkycConfig.IdCardType.CMND
            CMND_BACK -> EkycConfig.IdCardType.CMND
            CMCC_FRONT -> EkycConfig.IdCardType.CMND
            CCCD_FRONT -> EkycConfig.IdCardType.CCCD
            CCCD_BACK -> EkycConfig.IdCardType.CCCD
            PASSPORT -> EkycConfig.IdCardType.PASSPORT
            CMQD_FRONT -> EkycConfig.IdCardType.CMQD
            CMQD_BACK -> EkycConfig.IdCardType.CMQD
            BLX -> EkycConfig.IdCardType.BLX
        }
    }
}
