/*
 * Starts the eKYC service screen (VDOEkycServiceActivity) with an EkycConfiguration and hands its
 * ending back: either through an ActivityResultLauncher (result code 168, EkycServiceResult under
 * "ekyc_service_result_key") or through the result, error and cancel listeners given to
 * startEkycService, which the activity reaches by notifyResult.
 */
package vn.com.jalrolix.vds.ekycservice

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import vn.com.jalrolix.vds.ekycservice.model.EkycConfiguration
import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.ui.VDOEkycServiceActivity
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState

object EkycServiceManager {
    private const val ACCESS_INFO_KEY = "ekyc_service_access_info_key"
    private const val RESULT_KEY = "ekyc_service_result_key"
    private const val RESULT_CODE = 168

    private var resultListener: ((EkycServiceResult) -> Unit)? = null
    private var errorListener: ((String?, EkycErrorState) -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null

    private fun intentOf(context: Context, configuration: EkycConfiguration) =
        Intent(context, VDOEkycServiceActivity::class.java).putExtra(ACCESS_INFO_KEY, configuration)

    /** The result comes back to the launcher's callback; read it with getEKycServiceResult. */
    fun startEkycService(
        activity: Activity,
        launcher: ActivityResultLauncher<Intent>,
        configuration: EkycConfiguration
    ) {
        resultListener = null
        errorListener = null
        cancelListener = null
        launcher.launch(intentOf(activity, configuration))
    }

    /** SUCCESS goes to resultListener, FAIL to errorListener (ekycId, error), anything else to cancelListener. */
    fun startEkycService(
        context: Context,
        configuration: EkycConfiguration,
        resultListener: (EkycServiceResult) -> Unit,
        errorListener: (String?, EkycErrorState) -> Unit,
        cancelListener: () -> Unit
    ) {
        this.resultListener = resultListener
        this.errorListener = errorListener
        this.cancelListener = cancelListener
        val intent = intentOf(context, configuration)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The EkycServiceResult of an ending with result code 168, else null. */
    fun getEKycServiceResult(result: ActivityResult): EkycServiceResult? {
        if (result.resultCode != RESULT_CODE) return null
        return result.data?.getSerializableExtra(RESULT_KEY) as? EkycServiceResult
    }

    /** Called once by the activity when the session ends; the listeners are used once. */
    fun notifyResult(result: EkycServiceResult) {
        val onResult = resultListener
        val onError = errorListener
        val onCancel = cancelListener
        resultListener = null
        errorListener = null
        cancelListener = null
        when (result.resultState) {
            EkycServiceState.SUCCESS.code -> onResult?.invoke(result)
            EkycServiceState.FAIL.code -> onError?.invoke(result.ekycId, result.error ?: EkycErrorState())
            else -> onCancel?.invoke()
        }
    }
}
