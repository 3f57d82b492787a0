/*
 * Holds the SDK's configuration for the whole process in one object. init stores the host
 * Application and build variant in the nested sdkState, then sets up the web service, the
 * preference stores, Realm and activity tracking. It then deletes oversized local Realm files and
 * picks the base URL from the variant. The public getters read sdkState through lazies, except
 * eVoucherResponse, which reads it live and is replaced through setEVoucherResponse. Calling init
 * before any getter is read matters, because a getter read earlier keeps the initial sdkState
 * value for the life of the process.
 */
package vn.dalriza.sdk

import android.app.Application
import android.content.Context
import com.obritec.util.KPreferences
import io.realm.Realm
import java.io.File
import app.lifecycle.ActivityTracker
import vn.dalriza.sdk.model.response.EVoucherResponse
import vn.dalriza.sdk.utils.PrefsStore
import vn.dalriza.sdk.ws.WebService

object CymeVanConfig {

    private val resultCallbackLazy: Lazy<DalriZaSDK.ResultCallback>
    private val applicationLazy: Lazy<Application>
    private val contextLazy: Lazy<Context?>
    private val baseUrlLazy: Lazy<String>
    private val buildVariantLazy: Lazy<String>
    private val extraValueLazy: Lazy<String>

    val eVoucherResponse: EVoucherResponse
        get() = sdkState.eVoucherResponse

    val application: Application
        get() = applicationLazy.value

    val baseUrl: String
        get() = baseUrlLazy.value

    val context: Context?
        get() = contextLazy.value

    val buildVariant: String
        get() = buildVariantLazy.value

    /**
     * Each lazy reads sdkState once, on first access, and caches the value, so a later write to
     * sdkState (in init) is not seen through a getter that was already read; eVoucherResponse
     * reads sdkState on every access.
     */
    init {
        println("Singleton class invoked.")
        resultCallbackLazy = lazy { sdkState.resultCallback }
        applicationLazy = lazy { sdkState.application }
        // nothing assigns sdkState.context: the SDK's screens resolve their strings through the application init stored
        contextLazy = lazy { sdkState.context ?: sdkState.application }
        baseUrlLazy = lazy { sdkState.baseUrl }
        buildVariantLazy = lazy { sdkState.buildVariant }
        extraValueLazy = lazy { sdkState.extraValue }
    }


    fun setEVoucherResponse(eVoucherResponse: EVoucherResponse) {
        sdkState.eVoucherResponse = eVoucherResponse
    }

    /**
     * Stores the application and variant first, so the setup calls that follow can reach them
     * through the getters. The base URL is chosen last, so during those calls sdkState.baseUrl
     * still holds its initial value.
     */
    fun init(application: Application, buildVariant: String) {
        sdkState.application = application
        sdkState.buildVariant = buildVariant

        WebService.setup()
        PrefsStore.init()
        Realm.init(application)
        KPreferences.init(
            application,
            application.getResources().getString(R.string.app_name)
        )

        ActivityTracker.getInstance().register(application)

        // Local Realm files larger than 20 MB are discarded
        val sContactDbIo = File(
            application.getFilesDir(),
            "contact.realm"
        )

        // The limit is 20 × 1024 × 1024 = 20,971,520 bytes. A file of exactly that size is kept
        // and one byte more is deleted. A missing file is left alone.
        if (sContactDbIo.exists() && sContactDbIo.length() > 20 * 1024 * 1024) {
            sContactDbIo.delete()
        } else if (sContactDbIo.exists()) {
        }

        val sContact = File(
            application.getFilesDir(),
            "service.realm"
        )
        if (sContact.exists() && sContact.length() > 20 * 1024 * 1024) {
            sContact.delete()
        } else if (sContact.exists()) {
        }

        selectBaseUrl(buildVariant)
    }

    /**
     * A set dalriza.voucher.baseUrl system property wins for every variant. Without it, PRODUCT
     * and BETA share one default and UAT has its own. STAGING, or any unmatched string such as
     * "DEV", gets the same default that sdkState.baseUrl starts with. Only sdkState is written, so
     * a baseUrl getter that was already read keeps its old value.
     */
    fun selectBaseUrl(buildVariant: String) {
        when (buildVariant) {
            VtpBuildVariant.PRODUCT.name, VtpBuildVariant.BETA.name -> sdkState.baseUrl =
                System.getProperty("dalriza.voucher.baseUrl", "http://127.0.0.1:8080/evoucher/")

            VtpBuildVariant.UAT.name -> sdkState.baseUrl =
                System.getProperty("dalriza.voucher.baseUrl", "http://127.0.0.1:8080/evoucher_uat/evoucher/")

            "STAGING" -> sdkState.baseUrl =
                System.getProperty("dalriza.voucher.baseUrl", "http://127.0.0.1:8080/api/evoucher/")

            else -> sdkState.baseUrl =
                System.getProperty("dalriza.voucher.baseUrl", "http://127.0.0.1:8080/api/evoucher/")
        }
    }

    /**
     * Backing values for the outer getters. resultCallback, context and extraValue have private
     * setters that nothing here calls, so they keep their initial values: a no-op callback, null
     * and an empty string.
     */
    internal object sdkState {

        var eVoucherResponse: EVoucherResponse = EVoucherResponse(false)

        var resultCallback: DalriZaSDK.ResultCallback = object : DalriZaSDK.ResultCallback {
            override fun onSuccess(content: String) {
            }

            override fun onError2(errorCode: String, errorDetail: String) {
            }
        }
            private set

        var application: Application = Application()

        var context: Context? = null
            private set

        var baseUrl: String = System.getProperty("dalriza.voucher.baseUrl", "http://127.0.0.1:8080/api/evoucher/")

        var buildVariant: String = VtpBuildVariant.STAGING.name

        var extraValue: String = ""
            private set
    }


}
