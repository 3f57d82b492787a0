/*
 * Runs one ID-chip read over a caller-supplied IsoDep. A bottom sheet is shown, an optional timer
 * is armed, then startCheckCard moves through connecting, reading and encoding. Each step is
 * reported through NfcCallback, the tracker and the sheet. The class is its own MainScope, so
 * launched coroutines run on the main thread. bottomSheet, timeOutJob and the companion instance
 * are shared mutable state. Every ending path cancels the timer and calls cancelCheckCard. The
 * expected order is getClient, then initNfcAdapter or its Flutter variant, optionally setTimeOut,
 * then startCheckCard.
 */
package viettel.ekyc.nfc

import android.app.Activity
import android.content.Context
import android.content.res.AssetManager
import android.nfc.NfcAdapter
import android.nfc.tech.IsoDep
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import java.io.IOException
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jmrtd.BACKeySpec
import viettel.ekyc.nfc.exception.InvalidConfigException
import viettel.ekyc.nfc.model.KycNfcData
import viettel.ekyc.nfc.tracking.EventAction
import viettel.ekyc.nfc.tracking.EventSrc
import viettel.ekyc.nfc.tracking.ObjectType
import viettel.ekyc.nfc.ui.NFCBottomSheet
import viettel.ekyc.nfc.utils.AESUtils

/**
 * The constructor is private, so instances come only from getClient; config supplies the BAC
 * inputs and assets is handed on to NfcFunctions during reading.
 */
class NfcSDK private constructor(
    private val config: NfcConfig,
    private val assets: AssetManager
) : CoroutineScope by MainScope() {

    /**
     * Does nothing when no sheet is held; bottomSheet itself is cleared only by the sheet's own
     * dismiss lambda.
     */
    fun dismissBottomSheet() {
        bottomSheet?.dismiss()
    }

    /**
     * Clears the companion instance and callback, stops NfcFunctions and the timer, but leaves any
     * shown sheet in place; callers that also need the sheet gone dismiss it separately, as
     * startCheckCard does.
     */
    fun cancelCheckCard() {
        instance = null
        mCallback = null
        NfcFunctions.cancel()
        timeOutJob?.cancel()
    }

    /**
     * Both values go to NFCBottomSheet's own setters, not to a sheet held here, so this object
     * keeps no copy.
     */
    fun setChipPosition(chipPosition: String, aniPosition: String) {
        NFCBottomSheet.chipPosition = chipPosition
        NFCBottomSheet.aniPosition = aniPosition
    }

    /**
     * Only one timer exists: a running one is replaced, so the latest call wins. With the default
     * 15000 ms, a card reaching the reading step after 5 s cancels the timer at that point, and
     * onTimeout never fires.
     */
    fun setTimeOut(callback: TimeOutCallBack, times: Long = 15000L) {
        if (timeOutJob != null && timeOutJob?.isActive == true) {
            timeOutJob?.cancel()
        }
        timeOutJob = launch {
            delay(times)
            callback.onTimeout(NfcState.TIME_OUT)
            // On expiry the caller is told first, then the event is tracked, then state is reset;
            // the sheet is not dismissed here.
            ViettelNfcSDK.tracker?.createEventAndTrack("Onboarding_NFC_process_timeout", EventSrc.SYSTEM, ObjectType.LOG, EventAction.RECORD)
            cancelCheckCard()
        }
    }


    /**
     * A sheet is created only when none tagged "NFCBottomSheet" exists, so repeated calls don't
     * stack sheets. A non-AppCompatActivity fails the cast, and the exception is logged and
     * rethrown.
     */
    fun initNfcAdapter(activity: Activity, cancelCallBack: CancelCallback? = null) {
        try {
            val fragment = (activity as AppCompatActivity).supportFragmentManager.findFragmentByTag("NFCBottomSheet")
            if (fragment == null) {
                // Runs when the user closes the sheet: forgets it, stops the timer, notifies
                // cancelCallBack, then resets SDK state.
                this.bottomSheet = NFCBottomSheet.newInstance {
                    bottomSheet = null
                    timeOutJob?.cancel()
                    cancelCallBack?.onCancel()
                    cancelCheckCard()
                }

                this.bottomSheet?.show(activity.supportFragmentManager, "NFCBottomSheet")
                // READY is posted as a new main-thread coroutine instead of being applied inline
                // during show().
                launch(Dispatchers.Main) {
                    bottomSheet?.updateState(NfcState.READY)
                }
            }
        } catch (e: Exception) {
            Log.warning("Exception: ${e.message}")
            throw e
        }
    }
    /**
     * Same flow as initNfcAdapter, but it only requires a FragmentActivity, which
     * AppCompatActivity extends, so plainer hosts are accepted.
     */
    fun initNfcAdapterFlutter(activity: Activity, cancelCallBack: CancelCallback? = null) {
        try {
            val fragment = (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("NFCBottomSheet")
            if (fragment == null) {
                this.bottomSheet = NFCBottomSheet.newInstance {
                    bottomSheet = null
                    timeOutJob?.cancel()
                    cancelCallBack?.onCancel()
                    cancelCheckCard()
                }

                this.bottomSheet?.show(activity.supportFragmentManager, "NFCBottomSheet")

                launch(Dispatchers.Main) {
                    bottomSheet?.updateState(NfcState.READY)
                }

            }
        } catch (e: Exception) {
            Log.warning("Exception: ${e.message}")
            throw e
        }
    }


    /**
     * Each stage has its own catches. Errors from the inner blocks end the call there. Anything
     * thrown earlier, while starting NfcFunctions or deriving the key, reaches the outer catch and
     * is reported as FAIL_CONNECTING. Canceled exceptions end silently, with no onFailure call.
     */
    suspend fun startCheckCard(activity: Activity, base64DG2:String?, isoDep: IsoDep, callback: NfcCallback) {
        try {
            val bacKey: BACKeySpec
            // Callbacks run directly in the caller's coroutine, while sheet updates are only
            // queued, so the sheet can lag behind the callbacks.
            callback.onConnect(NfcState.CONNECTING)
            NfcFunctions.start()
            ViettelNfcSDK.tracker?.createEventAndTrack("Onboarding_NFC_process_start", EventSrc.SYSTEM, ObjectType.LOG, EventAction.RECORD)
            launch(Dispatchers.Main) {
                bottomSheet?.updateState(NfcState.CONNECTING)
            }
            // The key comes from the document number, birth date and expiry date in config, so
            // wrong values surface only later, when the chip refuses access.
            bacKey = NfcFunctions.getBacKey(config.passportNumber, config.birthDate, config.expirationDate)
            callback.onReading(NfcState.READING)
            ViettelNfcSDK.tracker?.createEventAndTrack("Onboarding_NFC_process_reading", EventSrc.SYSTEM, ObjectType.LOG, EventAction.RECORD)
            launch(Dispatchers.Main) {
                bottomSheet?.updateState(NfcState.READING)
            }
            try {
                // Stopping the timer here means setTimeOut limits only the wait before reading
                // starts, never the read itself.
                timeOutJob?.cancel()
                // Without a DG2 from the caller, use the one stored encrypted for this passport number
                val base64DG2 = if (base64DG2.isNullOrEmpty()) {
                    val decryptDG2 = runCatching { getDecryptedData(activity, config.passportNumber) }.getOrNull()
                    // Null when none is stored, or what is stored no longer opens (as one sealed with
                    // a key other than the keystore's); the reader then takes DG2 from the chip
                    decryptDG2
                } else {
                    base64DG2
                }
                // The CancelCallback is reported as NFC_LOST_TIMEOUT; dismissal is queued on the
                // main thread while cleanup runs immediately.
                NfcFunctions.readingNFCData(base64DG2, bacKey, isoDep, assets, object : NfcFunctions.CancelCallback {
                    override fun onCancel() {
                        callback.onFailure(NfcState.NFC_LOST_TIMEOUT, Exception("Timeout occurred while reading DG2"))
                        ViettelNfcSDK.tracker?.createEventAndTrack("Onboarding_NFC_lost_timeout", EventSrc.SYSTEM, ObjectType.LOG, EventAction.RECORD)
                        launch(Dispatchers.Main) {
                            bottomSheet?.dismiss()
                        }
                        timeOutJob?.cancel()
                        cancelCheckCard()
                    }
                })
            } catch (e: InvalidConfigException.Canceled) {
                ViettelNfcSDK.tracker?.createEventAndTrack("Onboarding_NFC_process_canceled", EventSrc.SYSTEM, ObjectType.LOG, EventAction.RECORD)
                launch(Dispatchers.Main) {
                    bottomSheet?.dismiss()
                }
                timeOutJob?.cancel()
                cancelCheckCard()
                return
            } catch (e: IOException) {
                ViettelNfcSDK.tracker?.createEventAndTrack("Onboarding_NFC_process_failed", EventSrc.SYSTEM, ObjectType.LOG, EventAction.RECORD)
                launch(Dispatchers.Main) {
                    bottomSheet?.dismiss()
                }
                timeOutJob?.cancel()
                callback.onFailure(NfcState.FAIL_READING, e)
                cancelCheckCard()
                return
            } catch (e: Exception) {
                ViettelNfcSDK.tracker?.createEventAndTrack(
                    "Onboarding_NFC_process_failed",
                    EventSrc.SYSTEM,
                    ObjectType.LOG,
                    EventAction.RECORD
                )
                timeOutJob?.cancel()
                launch(Dispatchers.Main) {
                    bottomSheet?.dismiss()
                }
                // Matching the exact class name means only org.jmrtd.AccessDeniedException maps to
                // FAIL_MRZ; any other exception type, subclasses included, becomes FAIL_READING.
                val eClass = e.javaClass.name
                if ("org.jmrtd.AccessDeniedException".equals(eClass)) {
                    callback.onFailure(NfcState.FAIL_MRZ, e)
                    cancelCheckCard()
                    return
                }
                callback.onFailure(NfcState.FAIL_READING, e)
                cancelCheckCard()
                return
            }

            // Reached only when reading returned normally, since every inner catch returns.
            callback.onEncoding(NfcState.ENCODING)
            launch(Dispatchers.Main) {
                bottomSheet?.updateState(NfcState.ENCODING)
            }
            try {
                val nfcData = NfcFunctions.encodingNFCData(activity)
                // The SUCCESS state stays visible for 3000 ms before dismissal; being launched, it
                // doesn't delay onCompleted below.
                launch(Dispatchers.Main) {
                    bottomSheet?.updateState(NfcState.SUCCESS)
                    delay(3000)
                    bottomSheet?.dismiss()
                }
                callback.onCompleted(NfcState.SUCCESS, nfcData)
                ViettelNfcSDK.tracker?.createEventAndTrack("Onboarding_NFC_process_success", EventSrc.SYSTEM, ObjectType.LOG, EventAction.RECORD)
                timeOutJob?.cancel()
                cancelCheckCard()
                return
            } catch (e: InvalidConfigException.Canceled) {
                ViettelNfcSDK.tracker?.createEventAndTrack("Onboarding_NFC_process_canceled", EventSrc.SYSTEM, ObjectType.LOG, EventAction.RECORD)
                launch(Dispatchers.Main) {
                    bottomSheet?.dismiss()
                }
                timeOutJob?.cancel()
                cancelCheckCard()
                return
            } catch (e: Exception) {
                ViettelNfcSDK.tracker?.createEventAndTrack("Onboarding_NFC_process_failed", EventSrc.SYSTEM, ObjectType.LOG, EventAction.RECORD)
                launch(Dispatchers.Main) {
                    bottomSheet?.dismiss()
                }
                timeOutJob?.cancel()
                callback.onFailure(NfcState.FAIL_ENCODING, e)
                ViettelNfcSDK.tracker?.createEventAndTrack("Onboarding_NFC_process_failed", EventSrc.SYSTEM, ObjectType.LOG, EventAction.RECORD)
                cancelCheckCard()
                return
            }
        } catch (e: InvalidConfigException.Canceled) {
            ViettelNfcSDK.tracker?.createEventAndTrack("Onboarding_NFC_process_canceled", EventSrc.SYSTEM, ObjectType.LOG, EventAction.RECORD)
            launch(Dispatchers.Main) {
                bottomSheet?.dismiss()
            }
            timeOutJob?.cancel()
            cancelCheckCard()
            return
        } catch (e: Exception) {
            ViettelNfcSDK.tracker?.createEventAndTrack("Onboarding_NFC_process_failed", EventSrc.SYSTEM, ObjectType.LOG, EventAction.RECORD)
            launch(Dispatchers.Main) {
                bottomSheet?.dismiss()
            }
            timeOutJob?.cancel()
            callback.onFailure(NfcState.FAIL_CONNECTING, e)
            cancelCheckCard()
            return
        }
    }

    @Throws(Exception::class)
    fun getDecryptedData(activity: Activity?, id: String): String? {
        // A null activity makes the !! throw. Entries live in the private "SDKPreferences" store.
        val sharedPreferences = activity?.getSharedPreferences("SDKPreferences", Context.MODE_PRIVATE)!!
        // With id "A1", the ciphertext is read from key "A1" and the IV from key "A1-iv". A
        // missing ciphertext defaults to "", so only a missing IV makes this method return null.
        val encryptedBase64Data = sharedPreferences.getString(id, "")
        val ivBase64 = sharedPreferences.getString("$id-iv", null)

        if (encryptedBase64Data != null && ivBase64 != null) {
            val iv = Base64.decode(ivBase64, Base64.DEFAULT)
            // The key comes from AESUtils each call, not from preferences; decryption uses it with
            // the stored Base64 IV.
            val key = AESUtils.generateKeyDG2()
            return AESUtils.decrypt(encryptedBase64Data, key, iv)
        }

        return null
    }

    private var mCallback: NfcCallback? = null
    /**
     * Set by the init methods and read by every state update. While null, all updates and
     * dismissals are skipped.
     */
    private var bottomSheet: NFCBottomSheet? = null
    /**
     * Holds at most one timer; it is cancelled on every ending path of startCheckCard.
     */
    private var timeOutJob: Job? = null
    val Log = Logger.getLogger(NfcSDK::class.java.name)

    /**
     * During startCheckCard, calls come as onConnect, onReading, onEncoding, then onCompleted or
     * onFailure. A cancellation ends the sequence without either final call.
     */
    interface NfcCallback {
        fun onCompleted(nfcState: NfcState, nfcData: KycNfcData)
        fun onConnect(nfcState: NfcState)
        fun onReading(nfcState: NfcState)
        fun onEncoding(nfcState: NfcState)
        fun onFailure(nfcState: NfcState, exception: Exception)
    }

    interface TimeOutCallBack {
        fun onTimeout(nfcState: NfcState)
    }

    interface CancelCallback {
        fun onCancel()
    }


    companion object {

        private var instance: NfcSDK? = null
        /**
         * Every call builds a fresh NfcSDK and stores it, so a sheet or timer held by an earlier
         * client is not carried over.
         */
        fun getClient(config: NfcConfig, assets: AssetManager): NfcSDK {
            instance?.timeOutJob?.cancel()
            instance = null
            if (instance == null) {
                instance = NfcSDK(config, assets)
            }
            instance = NfcSDK(config, assets)
            return instance!!
        }

        val NFC_REQUEST_CODE = 10001

        /**
         * A null adapter gives NFC_NOT_EXIST. An adapter gives NFC_ON or NFC_OFF from isEnabled.
         * If isEnabled throws, the result is NFC_EXIST. If fetching the adapter itself throws, the
         * result is CHECKING_NFC_EXIST.
         */
        fun checkNfc(context: Context): NfcSupport {
            return try {
                val hasFeature = NfcAdapter.getDefaultAdapter(context) != null
                if (hasFeature) {
                    try {
                        val nfcAdapter = NfcAdapter.getDefaultAdapter(context) ?: return NfcSupport.NFC_NOT_EXIST
                        return if (nfcAdapter.isEnabled) NfcSupport.NFC_ON else NfcSupport.NFC_OFF
                    } catch (e: Exception) {
                        return NfcSupport.NFC_EXIST
                    }
                }
                NfcSupport.NFC_NOT_EXIST

            } catch (e: Exception) {
                NfcSupport.CHECKING_NFC_EXIST
            }
        }

    }


}
