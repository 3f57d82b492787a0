/*
 * Shows the fragment's error dialog with the given message, choosing the title by configuration
 * mode.
 */
package com.jalrolix.ekyc.ui.face.face_preview

import com.jalrolix.ekyc.R
import com.jalrolix.ekyc.utils.extension.isAdvancedMode

internal class ShowErrorDialogAction(private val fragment: FacePreviewFragment) : (String) -> Unit {
    override fun invoke(errorMsg: String) {
        // Advanced mode uses the invalid-record title, and any other mode uses the invalid-face
        // title.
        val title = if (fragment.config.isAdvancedMode()) fragment.getString(R.string.kyc_invalid_record_title) else fragment.getString(R.string.kyc_invalid_face_title)

        fragment.showErrorDialog(title, errorMsg)
    }
}
