/*
 * Data-binding adapters that turn layout attributes into view calls. They cover visibility, the
 * enabled state with dimming, alpha for head-turn progress, guide text and overlay border state
 * from a CaptureState, and the advanced face progress. Each adapter is a @JvmStatic function
 * inside an object, so the generated binding code can call it statically. The three guideState
 * adapters share one attribute name, and the one used is picked by the view's type.
 */
package com.jalrolix.ekyc.ui.widget.binding

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.jalrolix.ekyc.ui.state.CaptureState
import com.jalrolix.ekyc.ui.widget.CardStateTextView
import com.jalrolix.ekyc.ui.widget.FaceAdvancedStateTextView
import com.jalrolix.ekyc.ui.widget.FaceStateTextView
import com.jalrolix.ekyc.ui.widget.overlay.CardCameraOverlayView
import com.jalrolix.ekyc.ui.widget.overlay.FaceCameraOverlayView

/** Progress of one head turn of the advanced liveness check. */
enum class CurrentFaceProgressState { WAITING, IN_PROGRESS, DONE }

object ViewBindingAdapters {
    @JvmStatic
    @BindingAdapter("visible")
    fun setVisible(view: View, visible: Boolean) {
        // GONE takes the view out of layout, unlike the invisible adapter below, which keeps its
        // space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter("invisible")
    fun setInvisible(view: View, invisible: Boolean) {
        view.visibility = if (invisible) View.INVISIBLE else View.VISIBLE
    }

    @JvmStatic
    @BindingAdapter("enable")
    fun setEnable(view: View, enable: Boolean) {
        view.isEnabled = enable
        // A disabled view ignores clicks and is also drawn at half opacity.
        view.alpha = if (enable) 1f else 0.5f
    }

    @JvmStatic
    @BindingAdapter("faceProgress")
    fun setFaceProgressView(view: View, state: CurrentFaceProgressState?) {
        // A null state falls into else and is drawn faintest, at 0.2.
        view.alpha = when (state) {
            CurrentFaceProgressState.DONE -> 1f
            CurrentFaceProgressState.IN_PROGRESS -> 0.6f
            else -> 0.2f
        }
    }
}

object FaceStateTextViewAdapters {
    @JvmStatic
    @BindingAdapter("guideState")
    fun setGuideState(view: CardStateTextView, state: CaptureState?) {
        // Null becomes CaptureState.UNKNOWN here, while the overlay adapters pass null straight to
        // setState.
        view.setState(state ?: CaptureState.UNKNOWN)
    }

    @JvmStatic
    @BindingAdapter("guideState")
    fun setGuideState(view: FaceStateTextView, state: CaptureState?) {
        view.setState(state ?: CaptureState.UNKNOWN)
    }

    @JvmStatic
    @BindingAdapter("guideState")
    fun setGuideState(view: FaceAdvancedStateTextView, state: CaptureState?) {
        view.setState(state ?: CaptureState.UNKNOWN)
    }
}

object OverlayViewAdapters {
    @JvmStatic
    @BindingAdapter("overlay")
    fun setOverlay(view: CardCameraOverlayView, state: CaptureState?) {
        view.setState(state)
    }

    @JvmStatic
    @BindingAdapter("faceOverlayState")
    fun setFaceOverlayState(view: FaceCameraOverlayView, state: CaptureState?) {
        view.setState(state)
    }

    /**
     * Both attributes must be set on the view for this adapter to run, and a change to either one
     * calls it again with both values.
     */
    @JvmStatic
    @BindingAdapter("showAdvanced", "advancedPercent")
    fun setAdvancedFaceOverlayState(view: FaceCameraOverlayView, show: Boolean, percent: Int) {
        view.setAdvancedState(show, percent)
    }
}

object ImageViewBindingAdapters {
    /** The head-turn icon: full for the current turn, dimmed before it is reached, half once done. */
    @JvmStatic
    @BindingAdapter("resource", "isCurrent", "isBefore")
    fun setSelection(view: ImageView, resourceId: Int, isCurrent: Boolean, isBefore: Boolean) {
        // A zero resource id leaves the current image in place, and only the alpha is updated.
        if (resourceId != 0) view.setImageResource(resourceId)
        view.alpha = when {
            isCurrent -> 1f
            isBefore -> 0.3f
            else -> 0.6f
        }
    }
}
