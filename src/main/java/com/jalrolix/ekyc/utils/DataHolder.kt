/*
 * A process-wide singleton of nullable slots, written by one screen and read by later ones. Only
 * addRequest and clear are synchronized on the object, and the other properties are plain fields.
 * The QR data and raw QR image can only be set through their setter methods, while every other
 * slot is publicly writable.
 */
package com.jalrolix.ekyc.utils

import android.graphics.Bitmap
import com.jalrolix.ekyc.data.model.CacheAdvanceImageData
import com.jalrolix.ekyc.data.model.MRZData
import com.jalrolix.ekyc.data.model.QRCodeCCCDData

/**
 * Images and data handed from one capture screen to the next and to the result, kept in memory
 * because bitmaps are too large for a Bundle. clear() empties it when a session starts.
 */
object DataHolder {
    var faceBitmap: Bitmap? = null
    var localFaceFullImage: Bitmap? = null
    var localFaceUploadImage: Bitmap? = null
    var uiFlowLocalFullImage: Bitmap? = null
    var uiFlowLocalUploadImage: Bitmap? = null
    var localFrontCardFullImage: Bitmap? = null
    var localBackCardFullImage: Bitmap? = null
    var localFrontIdCardUploadImage: Bitmap? = null
    var localBackIdCardUploadImage: Bitmap? = null
    var cardBitmap: Bitmap? = null
    var uiOnlyAdvanceImageDataList: List<CacheAdvanceImageData>? = null
    var mrzData: MRZData? = null
    var qrCodeCCCDData: QRCodeCCCDData? = null
        /**
         * The private setter forces writes through setQRCodeCCCDDataHolder, which also accepts
         * null.
         */
        private set
    var rawImageQR: String? = null
        private set
    /**
     * Being a val, this stays one list instance for the whole process. clear empties it in place,
     * so a caller holding a reference sees it emptied.
     */
    val requests: MutableList<String> = mutableListOf()

    fun setQRCodeCCCDDataHolder(data: QRCodeCCCDData?) {
        qrCodeCCCDData = data
    }

    fun setRawImageQRHolder(raw: String) {
        rawImageQR = raw
    }

    @Synchronized
    fun addRequest(request: String) {
        requests.add(request)
    }

    @Synchronized
    fun clear() {
        // Only the references are dropped; no bitmap is recycled here, so one still held elsewhere
        // stays usable.
        faceBitmap = null
        localFaceFullImage = null
        localFaceUploadImage = null
        uiFlowLocalFullImage = null
        uiFlowLocalUploadImage = null
        localFrontCardFullImage = null
        localBackCardFullImage = null
        localFrontIdCardUploadImage = null
        localBackIdCardUploadImage = null
        cardBitmap = null
        uiOnlyAdvanceImageDataList = null
        mrzData = null
        qrCodeCCCDData = null
        rawImageQR = null
        requests.clear()
    }
}
