package vn.com.jalrolix.vds.ekycservice.ui.widget.announce

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * The guide video of the chip step (vdo_fragment_guid_scan_chip): a VideoView.
 */
class CustomGuideEkycVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr)
