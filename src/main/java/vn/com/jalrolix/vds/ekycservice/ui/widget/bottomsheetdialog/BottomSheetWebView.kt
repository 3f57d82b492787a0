/*
 * Shows an HTML string in a WebView inside a non-cancelable BottomSheetDialog that has a title and
 * a close icon. Construction inflates the layout into this view, sets this view as the dialog
 * content and wires the dismiss callback. It then installs a sheet-state callback and a scroll
 * listener; show loads the HTML and opens the dialog. The scroll listener stores the web view's
 * vertical offset in mCurrentWebViewScrollY, and the sheet callback reads it to block a drag while
 * the content is scrolled down.
 */
package vn.com.jalrolix.vds.ekycservice.ui.widget.bottomsheetdialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.ui.widget.webview.ObservableWebView

class BottomSheetWebView(
    context: Context,
    private val title: String,
    private val webUrl: String,
    private val onDismissListener: (() -> Unit)? = null
) : FrameLayout(context) {

    private val mBottomSheetDialog: BottomSheetDialog = BottomSheetDialog(context)
    /**
     * Last vertical scroll offset reported by the web view; 0 means the content is at its top.
     */
    private var mCurrentWebViewScrollY: Int = 0

    init {
        // Must run first, because the sheet setup needs the parent that setContentView assigns,
        // and the view getters search the dialog content.
        inflateLayout(context)
        setupBottomSheetBehaviour()
        setupWebView()
    }

    private fun inflateLayout(context: Context) {
        inflate(context, R.layout.fragment_webview_bottom_sheet, this)
        mBottomSheetDialog.setContentView(this)
        mBottomSheetDialog.window?.run {
            val parentLayout =
                findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            parentLayout?.setBackgroundResource(android.R.color.transparent)
        }
        // Back presses and outside touches do not close the dialog; dismiss does.
        mBottomSheetDialog.setCancelable(false)
        mBottomSheetDialog.setOnDismissListener {
            onDismissListener?.invoke()
        }
        tvTitle?.text = title
        icClose?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Each getter queries the dialog on every access and yields null when the id is absent, hence
     * the safe calls.
     */
    private val icClose
        get() = mBottomSheetDialog.findViewById<AppCompatImageView>(R.id.icClose)

    private val tvTitle
        get() = mBottomSheetDialog.findViewById<AppCompatTextView>(R.id.tvTitle)

    private val webView
        get() = mBottomSheetDialog.findViewById<ObservableWebView>(R.id.webView)

    private fun setupBottomSheetBehaviour() {
        (parent as? View)?.let { parentView ->
            BottomSheetBehavior.from(parentView).run {
                // Registered only if this view already has a View parent; otherwise no callback is
                // added.
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Keep the sheet expanded while the web content is scrolled down
                        if (newState == BottomSheetBehavior.STATE_DRAGGING && mCurrentWebViewScrollY > 0) {
                            // For example, at scroll offset 240 a downward drag is snapped back to
                            // expanded, while at offset 0 the drag proceeds.
                            this@run.setState(BottomSheetBehavior.STATE_EXPANDED)
                        } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            // Dismissing also fires onDismissListener through the listener set
                            // during inflation.
                            dismiss()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView?.run {
            onScrollChangedCallback = (object : ObservableWebView.OnScrollChangeListener {
                override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                    // t is the new top scroll position in pixels.
                    mCurrentWebViewScrollY = t
                }
            })
        }
        webView?.webViewClient = WebViewClient()
        webView?.settings?.javaScriptEnabled = true
    }

    fun dismiss() {
        mBottomSheetDialog.dismiss()
    }

    fun show() {
        // webUrl is passed as the data argument, so it is rendered as HTML markup with no base URL
        // rather than fetched as an address.
        webView?.loadDataWithBaseURL(null, webUrl, "text/html", "UTF-8", null)
        mBottomSheetDialog.show()
    }
}
