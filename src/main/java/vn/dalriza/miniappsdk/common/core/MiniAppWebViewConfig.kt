/*
 * Holds a mini app's WebView settings and converts them to and from an Android Parcel.
 * writeToParcel writes every field in a fixed order, with booleans stored as 1 or 0 ints and the
 * user agent as a string. Creator.createFromParcel reads the values back in exactly that order.
 * The two methods must therefore change together. CREATOR is the static entry point Android uses
 * to rebuild instances.
 */
package vn.dalriza.miniappsdk.common.core

import android.os.Parcel
import android.os.Parcelable

/**
 * WebView configuration for a mini app, parcelable so it can be passed between components. The
 * isCan* flags and qrCodeEnabled are what the opener allows the display (gestures, navigation,
 * reload, resize, QR scan); MiniAppSdk allows them all.
 */
data class MiniAppWebViewConfig(
    val allowUniversalAccessFromFileURLs: Boolean = true,
    val domStorageEnabled: Boolean = true,
    val databaseEnabled: Boolean = true,
    val mediaPlaybackRequiresUserGesture: Boolean = false,
    val userAgent: String = "",
    val javaScriptEnabled: Boolean = false,
    val allowFileAccess: Boolean = false,
    val useWideViewPort: Boolean = false,
    val builtInZoomControls: Boolean = false,
    val displayZoomControls: Boolean = false,
    val mixedContentMode: Int = 0,
    val allowContentAccess: Boolean = false,
    val cacheMode: Int = -1,
    val setSupportMultipleWindows: Boolean = false,
    val loadWithOverviewMode: Boolean = false,
    val isCanSwipeToClose: Boolean = false,
    val isCanNavigateToBack: Boolean = false,
    val isCanNavigateToForward: Boolean = false,
    val isCanReload: Boolean = false,
    val isCanTitleSwipeToClose: Boolean = false,
    val isCanScroll: Boolean = false,
    val isCanResize: Boolean = false,
    val qrCodeEnabled: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * This write order is the format. Adding, removing or reordering a field here without the same
     * change in createFromParcel shifts every later read onto the wrong field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (allowUniversalAccessFromFileURLs) 1 else 0)
        out.writeInt(if (domStorageEnabled) 1 else 0)
        out.writeInt(if (databaseEnabled) 1 else 0)
        out.writeInt(if (mediaPlaybackRequiresUserGesture) 1 else 0)
        // userAgent is non-null, so a string is always written here, which is what lets the
        // reading side use !! safely.
        out.writeString(userAgent)
        out.writeInt(if (javaScriptEnabled) 1 else 0)
        out.writeInt(if (allowFileAccess) 1 else 0)
        out.writeInt(if (useWideViewPort) 1 else 0)
        out.writeInt(if (builtInZoomControls) 1 else 0)
        out.writeInt(if (displayZoomControls) 1 else 0)
        // mixedContentMode and cacheMode are stored as raw ints without a range check, so any
        // value round-trips unchanged.
        out.writeInt(mixedContentMode)
        out.writeInt(if (allowContentAccess) 1 else 0)
        out.writeInt(cacheMode)
        out.writeInt(if (setSupportMultipleWindows) 1 else 0)
        out.writeInt(if (loadWithOverviewMode) 1 else 0)
        out.writeInt(if (isCanSwipeToClose) 1 else 0)
        out.writeInt(if (isCanNavigateToBack) 1 else 0)
        out.writeInt(if (isCanNavigateToForward) 1 else 0)
        out.writeInt(if (isCanReload) 1 else 0)
        out.writeInt(if (isCanTitleSwipeToClose) 1 else 0)
        out.writeInt(if (isCanScroll) 1 else 0)
        out.writeInt(if (isCanResize) 1 else 0)
        out.writeInt(if (qrCodeEnabled) 1 else 0)
    }

    class Creator : Parcelable.Creator<MiniAppWebViewConfig> {
        override fun createFromParcel(parcel: Parcel): MiniAppWebViewConfig {
            // Each readInt() != 0 turns 1 back into true and 0 into false. The named arguments
            // only label the values; the read sequence decides which field gets which value.
            return MiniAppWebViewConfig(
                allowUniversalAccessFromFileURLs = parcel.readInt() != 0,
                domStorageEnabled = parcel.readInt() != 0,
                databaseEnabled = parcel.readInt() != 0,
                mediaPlaybackRequiresUserGesture = parcel.readInt() != 0,
                userAgent = parcel.readString()!!,
                javaScriptEnabled = parcel.readInt() != 0,
                allowFileAccess = parcel.readInt() != 0,
                useWideViewPort = parcel.readInt() != 0,
                builtInZoomControls = parcel.readInt() != 0,
                displayZoomControls = parcel.readInt() != 0,
                mixedContentMode = parcel.readInt(),
                allowContentAccess = parcel.readInt() != 0,
                cacheMode = parcel.readInt(),
                setSupportMultipleWindows = parcel.readInt() != 0,
                loadWithOverviewMode = parcel.readInt() != 0,
                isCanSwipeToClose = parcel.readInt() != 0,
                isCanNavigateToBack = parcel.readInt() != 0,
                isCanNavigateToForward = parcel.readInt() != 0,
                isCanReload = parcel.readInt() != 0,
                isCanTitleSwipeToClose = parcel.readInt() != 0,
                isCanScroll = parcel.readInt() != 0,
                isCanResize = parcel.readInt() != 0,
                qrCodeEnabled = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MiniAppWebViewConfig?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MiniAppWebViewConfig> = Creator()
    }
}
