/*
 * Extends WebView so that a single touch gesture decides whether the parent view may take it over.
 * A press always blocks the parent from intercepting. Any horizontal movement keeps it blocked for
 * the rest of the gesture, while purely vertical movement hands control back. The press point and
 * the isScrollingHorizontally flag are set on down and read by every later move event, and
 * WebView's own handling always runs afterwards.
 */
package vn.dalriza.miniappsdk.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/**
 * Custom WebView implementation for Mini App
 */
class CustomWebViewMiniApp : WebView {
    private var mDownX = 0f
    private var mDownY = 0f
    private var isScrollingHorizontally = false

    /**
     * The non-null assertion makes construction throw when the context is null.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mDownX = event.x
                mDownY = event.y
                // Clearing the flag here means each new gesture starts undecided.
                isScrollingHorizontally = false
                // Chặn parent intercept ngay từ đầu
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = Math.abs(event.x - mDownX)
                val dy = Math.abs(event.y - mDownY)
                
                // For example, dx 30 and dy 10 latch horizontal mode. A later move of dx 5 and dy
                // 40 still keeps the parent blocked, because the flag stays set until the next
                // down.
                if (dx > dy) {
                    // Vuốt ngang - giữ chặn vô hạn
                    isScrollingHorizontally = true
                    parent.requestDisallowInterceptTouchEvent(true)
                } else if (!isScrollingHorizontally) {
                    // Vuốt dọc và chưa từng vuốt ngang - cho phép parent xử lý
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                // Cho phép parent lấy lại control cho các event khác
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        return super.onTouchEvent(event)
    }
}
