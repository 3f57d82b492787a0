/*
 * Wraps the AndroidX BiometricManager and KeyguardManager to report which local authentication a
 * device supports, and runs one authentication at a time for a MiniApp. init must run first: it
 * stores the activity weakly, the default options and strings, and the two managers. authenticate
 * suspends until an AuthenticationHelper reports through a completion handler, which pushes the
 * result into resultFlow. The authInProgress flag links authenticate, the handler and
 * stopAuthentication. destroy drops the stored references, after which the checks return false.
 */
package vn.dalriza.miniappsdk.service.permission.localauth

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import vn.dalriza.miniappsdk.common.core.MiniApp
import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuth.AuthClassification
import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuth.AuthOptions
import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuth.AuthResult
import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuth.AuthStrings

internal class LocalAuthApiImpl : LocalAuthApi, CoroutineScope {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the other launches in this
     * scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    /**
     * Thuoc tinh kiem tra co 1 auth dang trong tien trinh hay ko?
     */
    private val authInProgress = AtomicBoolean(false)
    /**
     * Holds the helper for the current request so stopAuthentication can cancel it;
     * stopAuthentication clears it.
     */
    internal var authHelper: AuthenticationHelper? = null

    /**
     * lateinit, so authenticate with null options throws if init has not run.
     */
    override lateinit var defaultAuthOption: AuthOptions

    override lateinit var defaultAuthStrings: AuthStrings

    private var activity: WeakReference<FragmentActivity>? = null

    private var lifecycle: Lifecycle? = null

    /**
     * Bi dung de kiem tra thong tin sinh trac hoc
     */
    private var biometricManager: BiometricManager? = null

    /**
     * Bi dung de kiem tra key muon cho
     */
    private var keyguardManager: KeyguardManager? = null


    /**
     * Dong pho xac thuc
     */
    internal val resultFlow = MutableSharedFlow<AuthResult>()


    override fun init(
        activity: FragmentActivity,
        defaultAuthStrings: AuthStrings,
        defaultAuthOptions: AuthOptions
    ) {

        this.defaultAuthOption = defaultAuthOptions
        this.defaultAuthStrings = defaultAuthStrings

        // Held weakly so this object does not keep a finished activity alive; callers treat a
        // cleared reference as having no activity.
        this.activity = WeakReference(activity)

        this.biometricManager = BiometricManager.from(activity)
        this.keyguardManager =
            (activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
    }

    override fun isDeviceSecure(): Boolean {
        // Null manager, before init or after destroy, yields false.
        return keyguardManager?.isDeviceSecure == true
    }

    override fun isHardwareSupportBiometric(): Boolean {
        val biometricManager = biometricManager ?: return false
        // True unless there is no hardware, so a sensor with nothing enrolled still counts as
        // supported.
        return biometricManager.canAuthenticate(
            BIOMETRIC_STRONG or BIOMETRIC_WEAK
        ) != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
    }

    override fun isHardwareSupportStrongBiometric(): Boolean {
        val biometricManager = biometricManager ?: return false
        return biometricManager.canAuthenticate(
            BIOMETRIC_STRONG
        ) != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
    }

    override fun canAuthenticate(authenticators: Int): Boolean {
        val biometricManager = biometricManager ?: return false
        return biometricManager.canAuthenticate(authenticators) == BiometricManager.BIOMETRIC_SUCCESS
    }


    /**
     * True if a lock screen credential is set or a weak-class biometric is usable.
     */
    override fun canAuthentication(): Boolean {
        return isDeviceSecure() || canAuthenticateWithBiometrics()
    }

    override fun getContext(): Context? {
        return activity?.get()
    }


    /**
     * Checks WEAK before STRONG, so a strong sensor, which also meets the weak class, yields
     * [WEAK, STRONG].
     */
    override fun getEnrolledBiometrics(): List<AuthClassification> {

        val list = mutableListOf<AuthClassification>()

        if (biometricManager?.canAuthenticate(
                BIOMETRIC_WEAK
            ) == BiometricManager.BIOMETRIC_SUCCESS
        ) {
            list.add(AuthClassification.WEAK)
        }

        if (biometricManager?.canAuthenticate(
                BIOMETRIC_STRONG
            ) == BiometricManager.BIOMETRIC_SUCCESS
        ) {
            list.add(AuthClassification.STRONG)
        }

        return list
    }


    override fun stopAuthentication(): Boolean {
        return try {

            val authHelper = authHelper
            // The helper is stopped only while a request is running; the flag is cleared either
            // way.
            if (authHelper != null && authInProgress.get()) {
                authHelper.stopAuthentication()
                this.authHelper = null
            }
            // With the flag cleared, a late completion from the stopped helper fails its
            // compareAndSet and is dropped.
            authInProgress.set(false)

            true
        } catch (err: Exception) {
            false
        }
    }


    /**
     * Returns at once with an error when a request is already running or the activity is
     * finishing. A missing activity passes here and is reported by sendAuthenticationRequest
     * instead.
     */
    override suspend fun authenticate(
        options: AuthOptions?,
        strings: AuthStrings?,
        miniApp: MiniApp
    ): AuthResult =
        coroutineScope {
            if (!authInProgress.compareAndSet(false, true)) {
                return@coroutineScope AuthResult.ERROR_ALREADY_IN_PROGRESS
            }

            if (activity?.get()?.isFinishing == true) {
                authInProgress.set(false)
                return@coroutineScope AuthResult.ERROR_NO_ACTIVITY
            }

            // Set before the request is sent, so a second call made meanwhile gets
            // ERROR_ALREADY_IN_PROGRESS.
            authInProgress.set(true)

            val handler = AuthenticationHelper.AuthCompletionHandler {
                val helper = authHelper
                // Only the first completion clears the flag and emits. Later completions for the
                // same request are ignored.
                if (authInProgress.compareAndSet(true, false)) {
                    launch {
                        it?.let {
                            resultFlow.emit(it)
                        }
                        // The helper is destroyed after its result is emitted. The launch is a
                        // child of coroutineScope, so authenticate returns only after it finishes.
                        helper?.destroy()
                    }
                }
            }

            // The request is sent from onStart, so it goes out only when this collector starts.
            // first() ends collection on the first non-null result.
            resultFlow
                .onStart {
                    sendAuthenticationRequest(
                        options ?: defaultAuthOption,
                        strings ?: defaultAuthStrings,
                        miniApp,
                        handler
                    )
                }
                .filterNotNull()
                .first()
        }


    internal fun sendAuthenticationRequest(
        options: AuthOptions,
        strings: AuthStrings,
        miniApp: MiniApp,
        completionHandler: AuthenticationHelper.AuthCompletionHandler

    ) {
        // Reads the activity again at send time because it may have been cleared since
        // authenticate checked it.
        val activity = activity?.get()


        if (activity != null) {
            authHelper = AuthenticationHelper(
                activity = WeakReference(activity),
                options = options,
                authStrings = strings,
                completionHandler = completionHandler
            )

            // The prompt is started on the main thread in a coroutine of this class's scope.
            launch(Dispatchers.Main) {
                authHelper?.authenticate(miniApp)
            }

        } else {
            // With no activity the handler completes at once, so authenticate still returns
            // ERROR_NO_ACTIVITY through resultFlow.
            completionHandler.complete(AuthResult.ERROR_NO_ACTIVITY)
        }
    }


    // region Utility Methods

    @RequiresApi(Build.VERSION_CODES.M)
    override fun canAuthenticateWithBiometrics(): Boolean {
        val biometricManager = biometricManager ?: return false
        // Only the weak class is queried; a strong sensor also meets it.
        val authenticators = BIOMETRIC_WEAK
        return biometricManager.canAuthenticate(authenticators) == BiometricManager.BIOMETRIC_SUCCESS
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun canAuthenticateWithStrongBiometrics(): Boolean {
        val biometricManager = biometricManager ?: return false
        return biometricManager.canAuthenticate(
            BIOMETRIC_STRONG
        ) == BiometricManager.BIOMETRIC_SUCCESS
    }

    @SuppressLint("InlinedApi")
    @RequiresApi(Build.VERSION_CODES.M)
    override fun canAuthenticateWithDeviceCredential(): Boolean {
        // Below Android R this falls back to the keyguard secure check instead of querying
        // DEVICE_CREDENTIAL.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return isDeviceSecure()
        }
        val biometricManager = biometricManager ?: return false
        val authenticators = DEVICE_CREDENTIAL
        return biometricManager.canAuthenticate(authenticators) == BiometricManager.BIOMETRIC_SUCCESS
    }

    /**
     * Default options, strings and resultFlow are kept, so a later init can reuse this object.
     */
    override fun destroy() {
        lifecycle = null
        activity = null
        biometricManager = null
        keyguardManager = null

    }
}
