/*
 * Turns the NFC SDK's callbacks for reading an ID card chip into behaviour on the hosting
 * activity. Connect and reading events only send tracking events. Failures close the SDK sheet,
 * cancel the card check and show a popup, chosen by the failure state or by the shared failure
 * counter. Completion decodes the SDK's verify payload and submits the raw chip data. All the
 * state it reads or changes lives in activity.ekycViewModel: nfcSdk, scanChipErrorCount, hotline,
 * submitId and nextStep.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.util.Base64

import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson

import kotlin.collections.listOf
import kotlin.text.Charsets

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

class VDOEkycServiceActivityNfcCallback(private val activity: VDOEkycServiceActivity) : NfcSDK.NfcCallback {
    /**
     * Only sends a tracking event; the state is not inspected.
     */
    override fun onConnect(nfcState: NfcState) {
        activity.ekycViewModel.trackingEvent("Epass_onboarding_waiting_tapchip_webview_popup_info")
    }

    /**
     * Like onConnect, this only logs the processing tracking event.
     */
    override fun onReading(nfcState: NfcState) {
        activity.ekycViewModel.trackingEvent("Epass_onboarding_processing_tapchip_webview_popup_processing")
    }

    override fun onFailure(nfcState: NfcState, exception: Exception) {
        // Dismissing the bottom sheet touches the view, so it is posted to the UI thread, while
        // cancelCheckCard runs on whatever thread called onFailure.
        activity.runOnUiThread {
            activity.ekycViewModel.nfcSdk?.dismissBottomSheet()
        }
        activity.ekycViewModel.nfcSdk?.cancelCheckCard()
        activity.runOnUiThread {
        // After repeated failures, point the user to the hotline and reset the counter
        if (activity.ekycViewModel.scanChipErrorCount >= 3) {
            val title = activity.getString(R.string.vdo_default_title)
            // The hotline number appears in the message and is made bold with a StyleSpan.
            val message =
                activity.getString(R.string.vdo_content_need_support, activity.ekycViewModel.hotline)
                    .setSpan(activity.ekycViewModel.hotline, listOf(StyleSpan(Typeface.BOLD)))
            val agreeTitle = activity.getString(R.string.vdo_close_title)
            val onReject = ManyTimeConnectFailClickListener(activity)
            val onAccept = NoOpClickListener()
            // Only this popup passes agreeTitle and isUsingBtnTextLink; the state popups below
            // keep showPopUp's defaults for them.
            val isShowBtnLeft = true
            val isUsingBtnTextLink = false
            activity.showPopUp(
                title = title,
                content = message,
                buttonPositiveText = agreeTitle,
                onClickPositive = onReject,
                onClickNegative = onAccept,
                isShowRetryButton = isShowBtnLeft,
            )
            // Resetting and returning early skips the increment at the end, so the next failure
            // starts a new cycle of three state popups.
            activity.ekycViewModel.scanChipErrorCount = 0
            return@runOnUiThread
        }
        // Each failure state gets its own popup text and its own reject/accept listener pair, and
        // the listeners receive the activity.
        when (nfcState) {
            NfcState.FAIL_CONNECTING -> {
                val title = activity.getString(R.string.vdo_default_title)
                // The message combines the connection-failed text with the place-and-hold phrase,
                // both passed to getTextBoldSpan.
                val message = activity.getTextBoldSpan(
                    activity.getString(R.string.vdo_dialog_cccd_nfc_connection_failed_content),
                    activity.getString(R.string.vdo_cccd_place_and_hold)
                )
                val onReject = StartTapChipClickListener(activity)
                val onAccept = ConnectingFailClickListener(activity)
                val isShowBtnLeft = true

                activity.showPopUp(
                    title = title,
                    content = message,
                    onClickPositive = onReject,
                    onClickNegative = onAccept,
                    isShowRetryButton = isShowBtnLeft,
                )
            }

            NfcState.FAIL_MRZ -> {
                val title = activity.getString(R.string.vdo_default_title)
                // Follows the same hotline-in-bold pattern as the support popup, using the
                // information-mismatch text.
                val message = activity.getString(R.string.vdo_content_infor_not_same, activity.ekycViewModel.hotline)
                    .setSpan(activity.ekycViewModel.hotline, listOf(StyleSpan(Typeface.BOLD)))
                val onReject = MrzFailRetryClickListener(activity)
                val onAccept = MrzFailClickListener(activity)
                val isShowBtnLeft = true

                activity.showPopUp(
                    title = title,
                    content = message,
                    onClickPositive = onReject,
                    onClickNegative = onAccept,
                    isShowRetryButton = isShowBtnLeft,
                )
            }

            NfcState.TIME_OUT -> {
                val title = activity.getString(R.string.vdo_default_title)
                // The bolded phrase is a literal rather than a resource, so it has to stay in step
                // with the wording of vdo_content_need_support_2.
                val message =
                    activity.getString(R.string.vdo_content_need_support_2).setSpan(
                        "\u0111\u1eb7t v\u00e0 gi\u1eef CCCD",
                        listOf(StyleSpan(Typeface.BOLD))
                    )
                val onReject = TapChipTimeoutRetryClickListener(activity)
                val onAccept = TapChipTimeoutClickListener(activity)
                val isShowBtnLeft = true
                activity.showPopUp(
                    title = title,
                    content = message,
                    onClickPositive = onReject,
                    onClickNegative = onAccept,
                    isShowRetryButton = isShowBtnLeft,
                )
            }

            NfcState.FAIL_READING -> {
                val title = activity.getString(R.string.vdo_default_title)
                val message =
                    activity.getString(R.string.vdo_content_scan_faild, activity.ekycViewModel.hotline)
                        .setSpan(activity.ekycViewModel.hotline, listOf(StyleSpan(Typeface.BOLD)))
                val onReject = ScanFailedRetryClickListener(activity)
                val onAccept = ScanFailedClickListener(activity)
                val isShowBtnLeft = true
                activity.showPopUp(
                    title = title,
                    content = message,
                    onClickPositive = onReject,
                    onClickNegative = onAccept,
                    isShowRetryButton = isShowBtnLeft,
                )
            }

            NfcState.FAIL_ENCODING -> {
                val title = activity.getString(R.string.vdo_default_title)
                // An encoding failure shows the plain resource text with no bold span.
                val message = activity.getString(R.string.vdo_content_encoding_faild)
                val onReject = EncodingFailedRetryClickListener(activity)
                val onAccept = EncodingFailedClickListener(activity)
                val isShowBtnLeft = true
                activity.showPopUp(
                    title = title,
                    content = message,
                    onClickPositive = onReject,
                    onClickNegative = onAccept,
                    isShowRetryButton = isShowBtnLeft,
                )
            }
            else -> {}
        }
        // Every state raises the count here, including those the when gives no popup; only the
        // support-popup path returns before reaching it.
        activity.ekycViewModel.scanChipErrorCount++
        }
    }

    override fun onCompleted(
        nfcState: NfcState,
        nfcData: KycNfcData
    ) {
        // The whole completion path runs on the UI thread, including the decoding and parsing
        // below.
        activity.runOnUiThread {
            activity.ekycViewModel.trackingEvent("Epass_onboarding_result_tapchip_webview_popup_result")
            // dataVerifyObject is Base64 text; decoding it with DEFAULT flags and reading the
            // bytes as UTF-8 yields the JSON string that is parsed into NFCResult.
            val nfcResultStr =
                String(Base64.decode(nfcData.dataVerifyObject ?: "", Base64.DEFAULT), Charsets.UTF_8)
            val nfcResult = Gson().fromJson(nfcResultStr, NFCResult::class.java)
                ?: return@runOnUiThread onFailure(NfcState.FAIL_READING, IllegalStateException("Empty verify payload"))
            activity.lifecycleScope.launch(Dispatchers.Main) {
            }
            // Only the raw chip groups from NFCResult are forwarded, wrapped as Nfc inside
            // TapchipData and Data, and tagged with the view model's nextStep and submitId.
            activity.ekycViewModel.submitTapchipResult(
                ekycId = activity.ekycViewModel.submitId,
                request = SubmitTapchipRequest(
                    action = activity.ekycViewModel.nextStep,
                    data = Data(
                        TapchipData(
                            Nfc(
                                com = nfcResult.raw.com,
                                dg1 = nfcResult.raw.dg1,
                                dg2 = nfcResult.raw.dg2,
                                dg13 = nfcResult.raw.dg13,
                                dg14 = nfcResult.raw.dg14,
                                dg15 = nfcResult.raw.dg15,
                                sod = nfcResult.raw.sod,
                            )
                        )
                    )
                )
            )
        }
    }

    override fun onEncoding(nfcState: NfcState) {
    }
}
