package com.jalrolix.ekyc.ui.widget.overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.jalrolix.ekyc.base.ui.camera.CustomSize
import com.jalrolix.ekyc.ui.state.CaptureState
import kotlin.math.roundToInt

/**
 * A dimmed layer over the camera with a clear hole where the card or face must be. The hole is
 * centred; holeRect gives it in view pixels, cropBitmapToHole cuts the same part out of an image
 * of the whole view.
 */
abstract class HoleOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val dimPaint = Paint().apply { color = Color.parseColor("#99000000") }
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    protected val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.WHITE
    }
    protected var detectedBox: RectF? = null

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /** Width / height of the hole. */
    protected abstract val holeRatio: Float

    /** Share of the view width the hole takes. */
    open var holeWidthPercent: Float = 0.85f

    fun holeRect(): Rect {
        val w = if (width > 0) width else resources.displayMetrics.widthPixels
        val h = if (height > 0) height else resources.displayMetrics.heightPixels
        val holeWidth = (w * holeWidthPercent).roundToInt()
        val holeHeight = (holeWidth / holeRatio).roundToInt().coerceAtMost(h)
        val left = (w - holeWidth) / 2
        val top = (h - holeHeight) / 2
        return Rect(left, top, left + holeWidth, top + holeHeight)
    }

    fun viewSize(): CustomSize = CustomSize(
        if (width > 0) width else resources.displayMetrics.widthPixels,
        if (height > 0) height else resources.displayMetrics.heightPixels
    )

    fun cropBitmapToHole(bitmap: Bitmap?): Bitmap? {
        bitmap ?: return null
        val size = viewSize()
        val hole = holeRect()
        val sx = bitmap.width.toFloat() / size.width
        val sy = bitmap.height.toFloat() / size.height
        val left = (hole.left * sx).roundToInt().coerceIn(0, bitmap.width - 1)
        val top = (hole.top * sy).roundToInt().coerceIn(0, bitmap.height - 1)
        val w = (hole.width() * sx).roundToInt().coerceIn(1, bitmap.width - left)
        val h = (hole.height() * sy).roundToInt().coerceIn(1, bitmap.height - top)
        return Bitmap.createBitmap(bitmap, left, top, w, h)
    }

    protected fun setBorderState(state: CaptureState?) {
        borderPaint.color = if (state?.isValid() == true) Color.GREEN else Color.WHITE
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
        val hole = RectF(holeRect())
        canvas.drawRoundRect(hole, 24f, 24f, clearPaint)
        canvas.drawRoundRect(hole, 24f, 24f, borderPaint)
        detectedBox?.let { canvas.drawRect(it, borderPaint) }
    }
}

/** The card frame (ID-1 card, 85.6 x 54 mm). */
class CardCameraOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : HoleOverlayView(context, attrs, defStyle) {
    override val holeRatio: Float = 85.6f / 54f

    fun setState(state: CaptureState?) = setBorderState(state)

    /** Shows the card found in a frame of the given size, scaled to this view. */
    fun drawCardBox(cardBox: RectF, size: CustomSize, boxPercentage: Float) {
        holeWidthPercent = boxPercentage.coerceIn(0.5f, 0.95f)
        val sx = width.toFloat() / size.width
        val sy = height.toFloat() / size.height
        detectedBox = RectF(cardBox.left * sx, cardBox.top * sy, cardBox.right * sx, cardBox.bottom * sy)
        invalidate()
    }
}

/** The captured card shown in the same frame. */
class CardPreviewOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : HoleOverlayView(context, attrs, defStyle) {
    override val holeRatio: Float = 85.6f / 54f
}

/** The face frame (portrait oval area) and, in advanced mode, the turn progress. */
class FaceCameraOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : HoleOverlayView(context, attrs, defStyle) {
    override val holeRatio: Float = 3f / 4f
    var advancedPercent: Int = 0
        private set
    var showAdvanced: Boolean = false
        private set

    init {
        holeWidthPercent = 0.7f
    }

    fun setState(state: CaptureState?) = setBorderState(state)

    fun setAdvancedState(show: Boolean, percent: Int) {
        showAdvanced = show
        advancedPercent = percent
        invalidate()
    }

    fun drawFaceBox(faceRect: RectF, size: CustomSize) {
        val sx = width.toFloat() / size.width
        val sy = height.toFloat() / size.height
        detectedBox = RectF(faceRect.left * sx, faceRect.top * sy, faceRect.right * sx, faceRect.bottom * sy)
        invalidate()
    }
}

/** The square frame the citizen-ID QR code must sit in. */
class QrCodeOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : HoleOverlayView(context, attrs, defStyle) {
    override val holeRatio: Float = 1f

    init {
        holeWidthPercent = 0.7f
    }
}
