/*
 * Holds one mutable flag, isCompleteVideo, which starts false, on top of BaseViewModel.
 */
package com.jalrolix.ekyc.ui.face.advanced_face_guide

import com.jalrolix.ekyc.base.ui.BaseViewModel

internal class AdvancedFaceGuideViewModel : BaseViewModel() {

    var isCompleteVideo = false

}
