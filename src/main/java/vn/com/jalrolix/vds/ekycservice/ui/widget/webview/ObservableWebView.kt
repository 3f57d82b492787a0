/*
 * Extends WebView so one outside listener can follow scrolling: each scroll change the view
 * reports is handled by WebView first, then passed on unchanged to the callback if one is set.
 */
package vn.com.jalrolix.vds.ekycservice.ui.widget.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class ObservableWebView : WebView {
    /**
     * Only one listener is held; assigning a new one replaces the old one, and null stops
     * forwarding.
     */
    var onScrollChangedCallback: OnScrollChangeListener? = null
    constructor(context: Context) : super(context) { }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
    }

    override fun onScrollChanged(
        currentHorizontalScroll: Int,
        currentVerticalScroll: Int,
        oldHorizontalScroll: Int,
        oldCurrentVerticalScroll: Int
    ) {
        // Calling super first keeps WebView's own scroll handling ahead of the listener.
        super.onScrollChanged(currentHorizontalScroll, currentVerticalScroll, oldHorizontalScroll, oldCurrentVerticalScroll)
        onScrollChangedCallback?.onScrollChanged(
            currentHorizontalScroll,
            currentVerticalScroll,
            oldHorizontalScroll,
            oldCurrentVerticalScroll
        )
    }


    interface OnScrollChangeListener {
        fun onScrollChanged(
            currentHorizontalScroll: Int,
            currentVerticalScroll: Int,
            oldHorizontalScroll: Int,
            oldCurrentVerticalScroll: Int
        )
    }
}
