/*
 * Receives chip-reading events from NfcSDK for the activity's eKYC flow. A completed read is
 * decoded from Base64 JSON into an NFCResult, and its raw data groups are submitted through the
 * activity's view model using its submitId and nextStep. A failure closes the SDK bottom sheet,
 * cancels the card check and shows a dialog chosen by the failure state, whose buttons are
 * listener classes bound to the activity. The view model's scanChipErrorCount is shared across
 * failures and decides when a support dialog replaces the per-state one.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.util.Base64
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viettel.ekyc.nfc.NfcSDK
import viettel.ekyc.nfc.NfcState
import viettel.ekyc.nfc.model.KycNfcData
import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.model.Data
import vn.com.jalrolix.vds.ekycservice.model.NFCResult
import vn.com.jalrolix.vds.ekycservice.model.Nfc
import vn.com.jalrolix.vds.ekycservice.model.SubmitTapchipRequest
import vn.com.jalrolix.vds.ekycservice.model.TapchipData
import vn.com.jalrolix.vds.ekycservice.util.setSpan

class EkycNfcCallback(
    private val activity: EkycServiceActivity
) : NfcSDK.NfcCallback {

    /**
     * Progress states are ignored, so only completion and failure drive the flow.
     */
    override fun onConnect(nfcState: NfcState) {
    }

    override fun onReading(nfcState: NfcState) {
    }

    override fun onEncoding(nfcState: NfcState) {
    }

    /**
     * All work is posted with runOnUiThread, so the submit request is built and sent from the main
     * thread whichever thread delivers this call.
     */
    override fun onCompleted(nfcState: NfcState, nfcData: KycNfcData) {
        activity.runOnUiThread {
            val dataVerify = nfcData.dataVerifyObject ?: ""
            // The payload is Base64 text whose decoded bytes are read as UTF-8 JSON.
            val decodeBase64 = Base64.decode(dataVerify, Base64.DEFAULT)
            val nfcResultStr = String(decodeBase64, Charsets.UTF_8)
            // Gson returns null for empty input. A missing verify object therefore ends here, as
            // an empty string that decodes to zero bytes, and is reported through onFailure as
            // FAIL_READING instead of being submitted.
            val nfcResult = Gson().fromJson(nfcResultStr, NFCResult::class.java)
                ?: return@runOnUiThread onFailure(NfcState.FAIL_READING, IllegalStateException("Empty verify payload"))
            activity.lifecycleScope.launch(Dispatchers.Main) {
            }
            // Each raw field (com, dg1, dg2, dg13, dg14, dg15, sod) is copied unchanged into the
            // Nfc payload, which is wrapped as TapchipData inside Data, with the view model's
            // nextStep as the action.
            activity.ekycViewModel.submitTapchipResult(
                ekycId = activity.ekycViewModel.submitId,
                request = SubmitTapchipRequest(
                    action = activity.ekycViewModel.nextStep,
                    data = Data(
                        TapchipData(
                            nfcData = Nfc(
                                com = nfcResult.raw.com,
                                dg1 = nfcResult.raw.dg1,
                                dg2 = nfcResult.raw.dg2,
                                dg13 = nfcResult.raw.dg13,
                                dg14 = nfcResult.raw.dg14,
                                dg15 = nfcResult.raw.dg15,
                                sod = nfcResult.raw.sod
                            )
                        )
                    )
                )
            )
        }
    }

    override fun onFailure(nfcState: NfcState, exception: Exception) {
        // The bottom sheet is dismissed on the UI thread, while cancelCheckCard is called directly
        // on the calling thread; both are skipped when nfcSdk is null.
        activity.runOnUiThread { activity.ekycViewModel.nfcSdk?.dismissBottomSheet() }
        activity.ekycViewModel.nfcSdk?.cancelCheckCard()
        activity.runOnUiThread {
        // After three failed scans, point the user to the hotline and reset the counter
        if (activity.ekycViewModel.scanChipErrorCount >= 3) {
            // With the counter starting at zero, failures one to three each get a state dialog and
            // raise it to 3. The fourth failure sees 3 and gets this support dialog, whose
            // negative button is a no-op listener.
            activity.showPopUp(
                activity.getString(R.string.default_title),
                (activity.getString(
                        R.string.content_need_support,
                        activity.ekycViewModel.hotline
                    )).setSpan(
                    activity.ekycViewModel.hotline,
                    listOf(StyleSpan(Typeface.BOLD))
                ),
                activity.getString(R.string.close_title),
                onClickPositive = NfcConnectFailManyTimeListener(activity),
                onClickNegative = NfcNoopListener(),
                isShowRetryButton = true
            )
            activity.ekycViewModel.scanChipErrorCount = 0
        } else {
            // Each handled failure state gets its own message and its own retry and cancel
            // listeners bound to the activity.
            when (nfcState) {
                NfcState.FAIL_READING -> {
                    activity.showPopUp(
                        activity.getString(R.string.default_title),
                        activity.getString(
                            R.string.content_scan_faild,
                            activity.ekycViewModel.hotline
                        ),
                        onClickPositive = NfcReadFailRetryListener(activity),
                        onClickNegative = NfcReadFailListener(activity),
                        isShowRetryButton = true
                    )
                }

                NfcState.FAIL_CONNECTING -> {
                    activity.showPopUp(
                        activity.getString(R.string.default_title),
                        activity.getTextBoldSpan(
                            activity.getString(R.string.dialog_cccd_nfc_connection_failed_content),
                            activity.getString(R.string.cccd_place_and_hold)
                        ),
                        onClickPositive = NfcConnectingFailRetryListener(activity),
                        onClickNegative = NfcConnectingFailListener(activity),
                        isShowRetryButton = true
                    )
                }

                NfcState.FAIL_ENCODING -> {
                    activity.showPopUp(
                        activity.getString(R.string.default_title),
                        activity.getString(R.string.content_encoding_faild),
                        onClickPositive = NfcEncodingFailRetryListener(activity),
                        onClickNegative = NfcEncodingFailListener(activity),
                        isShowRetryButton = true
                    )
                }

                NfcState.FAIL_MRZ -> {
                    activity.showPopUp(
                        activity.getString(R.string.default_title),
                        (activity.getString(
                                R.string.content_infor_not_same,
                                activity.ekycViewModel.hotline
                            )).setSpan(
                            activity.ekycViewModel.hotline,
                            listOf(StyleSpan(Typeface.BOLD))
                        ),
                        onClickPositive = NfcMrzFailRetryListener(activity),
                        onClickNegative = NfcMrzFailListener(activity),
                        isShowRetryButton = true
                    )
                }

                // The timeout message bolds the quoted literal phrase rather than the hotline.
                NfcState.TIME_OUT -> {
                    activity.showPopUp(
                        activity.getString(R.string.default_title),
                        (activity.getString(
                                R.string.content_need_support_2
                            )).setSpan(
                            "đặt và giữ CCCD",
                            listOf(StyleSpan(Typeface.BOLD))
                        ),
                        onClickPositive = NfcTapChipTimeoutRetryListener(activity),
                        onClickNegative = NfcTapChipTimeoutListener(activity),
                        isShowRetryButton = true
                    )
                }

                else -> {
                }
            }
            // The counter goes up for every failure that reaches this branch, including states
            // that show no dialog.
            activity.ekycViewModel.scanChipErrorCount += 1
        }
        }
    }
}
