package com.jalrolix.ekyc.ui.main

import android.graphics.Bitmap
import com.jalrolix.ekyc.base.ui.BaseViewModel
import com.jalrolix.ekyc.data.network.model.response.FaceFullData
import com.jalrolix.ekyc.data.network.model.response.IdCardFullData
import com.jalrolix.ekyc.ui.face.face_capture.AdvancedFaceState
import javax.inject.Inject
import viettel.ekyc.nfc.request.EkycConfig

/** A head-turn image taken during the advanced liveness check. */
data class AdvancedFace(val image: Bitmap?, val state: AdvancedFaceState)

/**
 * What the screens of one session hand on to each other: the checked card, the face result, the
 * ids of uploaded images and the liveness images, and how many face retakes are left.
 */
class MainViewModel @Inject constructor(private val config: EkycConfig) : BaseViewModel() {

    var frontCardId: String? = null
    var backCardId: String? = null
    var idCardFullData: IdCardFullData? = null
    var faceFullData: FaceFullData? = null
        private set
    var uiFlowImageId: String? = null
    var videoPath: String? = null
    var firstAdvancedFace: AdvancedFace? = null
    var secondAdvancedFace: AdvancedFace? = null
    var faceRetake: Int = config.advancedLivenessConfig.challengeRetakeLimit
        private set

    fun setFaceFullData(data: FaceFullData) {
        faceFullData = data
    }

    fun decreaseFaceRetake() {
        if (faceRetake > 0) faceRetake--
    }

    fun resetFaceRetake() {
        faceRetake = config.advancedLivenessConfig.challengeRetakeLimit
    }
}
