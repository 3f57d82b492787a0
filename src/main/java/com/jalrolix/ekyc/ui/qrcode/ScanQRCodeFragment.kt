/*
 * Runs a QR scan screen in which the live camera feed is decoded continuously, and a code is
 * accepted only after the same text stays in view, large enough, for the configured hold time. A
 * gallery image is decoded once with ZXing instead. Both paths push the text into the view model,
 * whose LiveData hands it back to handleScannedText for checking and a preview. Confirming the
 * preview stores the parsed data and a Base64 copy of capturedBitmap in DataHolder, then finishes
 * the activity with RESULT_OK.
 */
package com.jalrolix.ekyc.ui.qrcode

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Camera
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.createViewModelLazy
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ResultPoint
import com.google.zxing.common.HybridBinarizer
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.jalrolix.ekyc.BR
import com.jalrolix.ekyc.R
import com.jalrolix.ekyc.base.ui.BaseFragment
import viettel.ekyc.nfc.request.EkycConfig
import com.jalrolix.ekyc.data.model.KycUIFlowResult
import com.jalrolix.ekyc.data.model.QRCodeCCCDData
import com.jalrolix.ekyc.data.model.ResultState
import com.jalrolix.ekyc.databinding.KycFragmentScanQrcodeBinding
import com.jalrolix.ekyc.theme.ThemeHolder
import com.jalrolix.ekyc.utils.Base64Utils
import com.jalrolix.ekyc.utils.DataHolder
import com.jalrolix.ekyc.utils.SoundManager
import com.jalrolix.ekyc.utils.extension.setOnSingleClickListener
import javax.inject.Inject
import kotlin.math.sqrt

class ScanQRCodeFragment : BaseFragment<KycFragmentScanQrcodeBinding, ScanQRCodeViewModel>() {
    @Inject
    internal lateinit var config: EkycConfig

    /**
     * Flipped by toggleFlash and sent to the scanner on every flip.
     */
    private var torchOn = false
    /**
     * Image behind the current result: the camera frame cropped to the overlay hole, or the whole
     * gallery image.
     */
    private var capturedBitmap: Bitmap? = null
    /**
     * Together with lastScanTime, marks the start of the current hold: the text seen and when it
     * was first seen.
     */
    private var lastScannedText: String? = null
    private var lastScanTime = 0L
    /**
     * Default only; every camera callback overwrites it from config.
     */
    private var holdDurationMs: Long = 700L

    /**
     * Scoped to this fragment's own ViewModelStore and built by the base class's viewModelFactory.
     */
    private val viewModelLazy = createViewModelLazy(
        viewModelClass = ScanQRCodeViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = { viewModelFactory }
    )
    private val scanViewModel: ScanQRCodeViewModel
        get() = viewModelLazy.value

    override val viewModel: ScanQRCodeViewModel get() = scanViewModel

    /**
     * Registered as a field because the Activity Result API requires registration before the
     * fragment is started; a cancelled pick gives a null uri, which decodeQrFromImage ignores.
     */
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            decodeQrFromImage(uri)
        }

    override val bindingVariable: Int get() = BR.viewModel

    override val layoutId: Int get() = R.layout.kyc_fragment_scan_qrcode

    override fun initComponents() {
        startContinuousScan()
        setupClickListeners()
        observeQrResult()
    }

    override fun onPause() {
        viewDataBinding.zxingBarcodeScanner.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewDataBinding.zxingBarcodeScanner.resume()
    }

    private fun startContinuousScan() {
        viewDataBinding.zxingBarcodeScanner.decodeContinuous(qrCodeCallback)
        // The delay gives the camera time to open; if cameraInstance is still null by then,
        // setCameraZoom returns and no zoom is applied.
        viewDataBinding.zxingBarcodeScanner.postDelayed({
            applyInitialZoom()
        }, 500)
    }

    private fun applyInitialZoom() {
        // 12 is a zoom step index for Camera.Parameters, capped at maxZoom, not a 12x factor.
        setCameraZoom(viewDataBinding.zxingBarcodeScanner, 12f)
    }

    private val qrCodeCallback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult?) {
            // Re-read on each result, so a changed config takes effect without restarting the
            // scan.
            holdDurationMs = config.timeHoldQR

            val text = result?.text ?: return//chỉ đọc nếu có text
            val positions = result.resultPoints ?: return
            // Two corner points are needed to estimate the code's size.
            if (positions.size < 2) return

            // Example: points (100,100) and (160,180) give dx=-60 and dy=-80, so qrWidth=100. In a
            // 600 px wide scanner the threshold is 120, so the code is rejected as too far.
            val dx = positions[0].x - positions[1].x
            val dy = positions[0].y - positions[1].y
            val qrWidth = sqrt(dx * dx + dy * dy);
            if (qrWidth < viewDataBinding.zxingBarcodeScanner.width * 0.2) {
                Log.d("ZXING", "❌ QR quá xa")
                // Clearing the hold means a code that moves back into range must be held again
                // from the start.
                lastScannedText = null
                lastScanTime = 0
                return
            }

            val now = System.currentTimeMillis()

            // New or changed text starts a fresh hold and is never accepted on its first frame.
            if (text != lastScannedText) {
                lastScannedText = text
                lastScanTime = now
                Log.d("ZXING", "⏳ Hold QR...")
                return
            }

            // Example with a 700 ms hold: a first frame at t=1000 starts the hold, a frame at 1500
            // does nothing, and a frame at 1700 or later accepts it.
            if (now - lastScanTime >= holdDurationMs) {
                Log.d("ZXING", "✅ QR ổn định - scan")

                capturedBitmap = viewDataBinding.overlayView.cropBitmapToHole(result.bitmap)

                // Pausing stops further callbacks, so one held code is submitted once.
                viewDataBinding.zxingBarcodeScanner.pause()
                scanViewModel.onQRCodeScanned(text)

                lastScannedText = null
                lastScanTime = 0
            }
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>?) {}
    }

    private fun decodeQrFromImage(uri: Uri?) {
        uri ?: return
        val bitmap = MediaStore.Images.Media.getBitmap(requireContext().contentResolver, uri)
        capturedBitmap = bitmap
        // Scaled to a fixed 800x800, ignoring aspect ratio, to bound the pixel count. getPixels
        // then fills ARGB ints row by row, as RGBLuminanceSource expects.
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 800, 800, true)
        val intArray = IntArray(scaledBitmap.width * scaledBitmap.height)
        scaledBitmap.getPixels(
            intArray,
            0,
            scaledBitmap.width,
            0,
            0,
            scaledBitmap.width,
            scaledBitmap.height
        )

        val source =
            RGBLuminanceSource(scaledBitmap.width, scaledBitmap.height, intArray)
        val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
        // With no hints, MultiFormatReader tries every format it supports, not just QR.
        val reader = MultiFormatReader()
        try {
            val result = reader.decode(binaryBitmap)
            Log.d("QR_SCAN", "Result: ${result.text}")
            scanViewModel.onQRCodeScanned(result.text)
        } catch (e: NotFoundException) {
            Log.d("QR_SCAN", "Không tìm thấy mã QR trong ảnh")
            Toast.makeText(requireContext(), "Không tìm thấy mã QR trong ảnh", Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun observeQrResult() {
        scanViewModel.qrCodeResult.observe(viewLifecycleOwner) {
            handleScannedText(it)
        }
    }

    private fun handleScannedText(result: String) {
        try {
            // Decoding stops while the text is checked, so no new camera result can arrive in the
            // meantime.
            viewDataBinding.zxingBarcodeScanner.stopDecoding()
            val data = QRCodeCCCDData.mapStringToQRCodeData(result)
            // Rejects text that cannot be parsed or whose id is not exactly 12 characters, and
            // restarts the camera scan.
            if (data == null || data.id?.length != 12) {
                viewDataBinding.zxingBarcodeScanner.resume()
                startContinuousScan()
                Log.d("QR_SCAN", "Kết quả không đúng định dạng qr")
                Toast.makeText(
                    requireContext(),
                    "Kết quả không đúng định dạng qr", Toast.LENGTH_SHORT
                )
                    .show()
                return
            }
            showPreviewState(show = true, data = data)
        } catch (e: NotFoundException) {
            Log.d("QR_SCAN", "Kết quả không đúng định dạng qr")
            Toast.makeText(
                requireContext(),
                "Kết quả không đúng định dạng qr", Toast.LENGTH_SHORT
            )
                .show()
            viewDataBinding.zxingBarcodeScanner.resume()
            startContinuousScan()
        }
    }

    /**
     * The listeners are rebound each time the preview opens, replacing the earlier ones, so "use
     * image" always commits the latest data.
     */
    private fun showPreviewState(show: Boolean, data: QRCodeCCCDData? = null) {
        if (show) {
            viewDataBinding.lnPreview.visibility = View.VISIBLE
            viewDataBinding.lnFlash.visibility = View.GONE
            (viewDataBinding.btnUseImage).apply {
                setButtonTextColor(Color.WHITE)
                setButtonBackgroundColor(ThemeHolder.buttonColor)
                setOnSingleClickListener {
                    DataHolder.setQRCodeCCCDDataHolder(data)
                    requireContext().apply {
                        SoundManager.revertVolumeAfterOutOfFaceFlow(this)
                    }
                    // An empty string is stored when no image was captured.
                    DataHolder.setRawImageQRHolder(capturedBitmap?.let { Base64Utils.bitmapToBase64(it) } ?: "")
                    // Handed back to the calling activity under the RESULT_DATA extra.
                    val resultData = KycUIFlowResult(
                        ResultState.Success,
                        mainViewModel.uiFlowImageId,
                        videoPath = mainViewModel.videoPath
                    )
                    val intent = Intent().apply {
                        putExtra("RESULT_DATA", resultData)
                    }
                    activity?.setResult(Activity.RESULT_OK, intent)
                    activity?.finish()
                }
            }
            (viewDataBinding.btnRecapture).setOnSingleClickListener {
                // capturedBitmap keeps its old value until the next accepted capture or gallery
                // pick replaces it.
                showPreviewState(show = false)
                viewDataBinding.zxingBarcodeScanner.resume()
                startContinuousScan()
            }
        } else {
            viewDataBinding.lnFlash.visibility = View.VISIBLE
            viewDataBinding.lnPreview.visibility = View.GONE
        }
    }


    private fun toggleFlash(view: View) {
        torchOn = !torchOn
        viewDataBinding.zxingBarcodeScanner.setTorch(torchOn)
        viewDataBinding.ivFlash.setImageResource(
            if (torchOn)
                R.drawable.kyc_ic_baseline_flash_on_24
            else
                R.drawable.kyc_ic_baseline_flash_off_24
        )
    }

    private fun onPickImageClicked(view: View) {
        galleryLauncher.launch("image/*")
    }

    private fun onCloseClicked(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun setupClickListeners() {
        viewDataBinding.lnFlash.setOnClickListener { toggleFlash(it) }
        viewDataBinding.instructionContainer.setOnClickListener { onPickImageClicked(it) }
        viewDataBinding.ivClose.setOnClickListener { onCloseClicked(it) }
    }

    //=== zoom ===
    private fun setCameraZoom(barcodeView: BarcodeView, targetZoom: Float) {
        // Zoom is skipped when the camera is not open yet.
        val cameraInstance = barcodeView.cameraInstance ?: return
        cameraInstance.changeCameraParameters { params ->
            applyZoom(targetZoom, params)
        }
    }

    private fun applyZoom(targetZoom: Float, params: Camera.Parameters): Camera.Parameters {
        // Params are returned unchanged when zoom is unsupported. Example: target 12 with maxZoom
        // 10 gives zoom 10.
        if (params.isZoomSupported) {
            val maxZoom = params.maxZoom
            val newZoom = targetZoom.toInt().coerceAtMost(maxZoom)

            params.zoom = newZoom
            Log.d("ZoomTest", "maxZoom=$maxZoom, newZoomLevel=$newZoom")
        }
        return params
    }
}
