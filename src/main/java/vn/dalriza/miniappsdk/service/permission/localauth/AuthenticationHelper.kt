/*
 * Runs one androidx BiometricPrompt session for a mini app and turns its callbacks into a single
 * AuthResult for the completion handler. The init block builds the PromptInfo once from the
 * options and strings. authenticate registers the helper as a lifecycle observer of the weakly
 * held activity and shows the prompt on the main thread. Error callbacks map BiometricPrompt codes
 * to AuthResult values; for a missing credential or enrollment they can show a dialog that sends
 * the user to system settings. Lifecycle callbacks track pausing and returns from settings, so a
 * sticky session restarts on resume or reports the stored result.
 */
package vn.dalriza.miniappsdk.service.permission.localauth

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.orhanobut.logger.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import vn.dalriza.miniappsdk.common.core.MiniApp
import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuth.AuthClassification
import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuth.AuthOptions
import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuth.AuthResult
import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuth.AuthStrings

/**
 * The activity is held weakly, so every method re-reads it and skips its work when it is gone.
 * Most outcomes end with stop(), which only detaches the lifecycle observer.
 */
class AuthenticationHelper(
    private var activity: WeakReference<FragmentActivity>,
    private val options: AuthOptions,
    private val authStrings: AuthStrings,
    private val completionHandler: AuthCompletionHandler
) : BiometricPrompt.AuthenticationCallback(), DefaultLifecycleObserver {


    /**
     * The argument is nullable; callers here pass either a fixed AuthResult or the one stored for
     * a return from settings.
     */
    fun interface AuthCompletionHandler {
        fun complete(authResult: AuthResult?)
    }

    /**
     * Replaced on every authenticate call and nulled by stopAuthentication.
     */
    private var biometricPrompt: BiometricPrompt? = null
    private val promptInfo: BiometricPrompt.PromptInfo
    private val uiThreadExecutor = UiThreadExecutor()
    /**
     * Set when the user chooses to go to settings; onResume reads it and clears it.
     */
    private var isGoToSetting = false
    /**
     * Set only for sticky sessions, so a cancel caused by pausing can be told apart from a user
     * cancel.
     */
    private var activityPaused = false
    /**
     * Result held back while the user is in settings; onResume reports it at most once and then
     * clears it.
     */
    private var lastResult: AuthResult? = null
    private var currentMiniApp: MiniApp? = null

    /**
     * If the activity is gone, the completion handler is never called. If building or showing the
     * prompt throws, the error is logged and FAILURE is reported.
     */
    fun authenticate(miniApp: MiniApp?) {
        currentMiniApp = miniApp
        val activity = activity.get()
        if (activity != null) {
            activity.lifecycle.addObserver(this)
            try {
                biometricPrompt = BiometricPrompt(activity, uiThreadExecutor, this)
                biometricPrompt?.authenticate(promptInfo)
            } catch (e: Exception) {
                Logger.e("authenticate", e.toString())
                completionHandler.complete(AuthResult.FAILURE)
                stop()
            }
        }
    }

    /**
     * Does nothing when no prompt is active.
     */
    fun stopAuthentication() {
        if (biometricPrompt != null) {
            biometricPrompt!!.cancelAuthentication()
            biometricPrompt = null
        }
    }

    /**
     * Leaves the prompt itself untouched; only lifecycle observation ends.
     */
    private fun stop() {
        val activity = activity.get()
        if (activity != null) {
            activity.lifecycle.removeObserver(this)
        }
    }


    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        when (errorCode) {
            BiometricPrompt.ERROR_CANCELED -> {
                // Cancelled because the activity went to the background; sticky auth restarts in onResume
                if (activityPaused && options.sticky) {
                    return
                } else {
                    completionHandler.complete(AuthResult.FAILURE)
                }
            }

            // The early return skips stop; the dialog's dismiss listener reports the result and
            // detaches later.
            BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL -> {
                if (options.isShowErrorDialog) {
                    showGoToSettingsDialog(
                        authStrings.deviceCredentialsRequiredTitle ?: "",
                        authStrings.deviceCredentialsSetupDescription ?: "",
                        currentMiniApp,
                        AuthResult.ERROR_NO_DEVICE_CREDENTIAL
                    )
                    return
                } else {
                    completionHandler.complete(AuthResult.ERROR_NO_DEVICE_CREDENTIAL)
                }
            }

            // Both hardware codes collapse into one result.
            BiometricPrompt.ERROR_HW_NOT_PRESENT, BiometricPrompt.ERROR_HW_UNAVAILABLE -> {
                completionHandler.complete(AuthResult.ERROR_HW_UNAVAILABLE)
            }

            BiometricPrompt.ERROR_LOCKOUT -> {
                completionHandler.complete(AuthResult.ERROR_LOCKED_OUT_TEMPORARILY)
            }

            BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> {
                completionHandler.complete(AuthResult.ERROR_LOCKED_OUT_PERMANENTLY)
            }

            BiometricPrompt.ERROR_NO_BIOMETRICS -> {
                if (options.isShowErrorDialog) {
                    showGoToSettingsDialog(
                        authStrings.biometricRequiredTitle ?: "",
                        authStrings.biometricRequiredDescription ?: "",
                        currentMiniApp,
                        AuthResult.ERROR_NOT_ENROLLED
                    )
                    return
                } else {
                    completionHandler.complete(AuthResult.ERROR_NOT_ENROLLED)
                }
            }

            BiometricPrompt.ERROR_NO_SPACE -> {
                completionHandler.complete(AuthResult.ERROR_NO_SPACE)
            }

            else -> {
                completionHandler.complete(AuthResult.FAILURE)
            }
        }
        // Reached only by branches that already reported a result, so observation ends exactly
        // once per outcome.
        stop()
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        completionHandler.complete(AuthResult.SUCCESS)
        stop()
    }

    /**
     * A rejected attempt is not reported; the prompt stays open for another attempt and the final
     * outcome arrives through the success or error callback.
     */
    override fun onAuthenticationFailed() {
    }

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {
        if (options.sticky) {
            activityPaused = true
        }
    }

    /**
     * Sticky path: after a return from settings, the leftover dialog is dismissed and the observer
     * removed. If the allowed authenticators are usable, the prompt is re-posted only when the
     * activity had been paused; otherwise the stored result is reported. Non-sticky path: a
     * stored result is reported only after a
     * return from settings.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (options.sticky) {
            if (isGoToSetting) {
                val activity = activity.get()
                val fragment = activity?.supportFragmentManager?.findFragmentByTag(
                    "OpenSecuritySettingDialog"
                ) as DialogFragment?
                if (fragment != null) {
                    fragment.dismiss()
                    stop()
                }
                isGoToSetting = false
            }
            val wasPaused = activityPaused
            activityPaused = false
            // Checks the same authenticator mask that the init block put into promptInfo.
            val canAuthenticate = LocalAuthApi.instance.canAuthenticate(
                promptInfo.allowedAuthenticators
            )
            if (canAuthenticate) {
                // Posting defers the restart until this callback returns; authenticate re-adds the
                // observer that stop() may have just removed.
                if (wasPaused) {
                    uiThreadExecutor.handler.post { authenticate(currentMiniApp) }
                }
            } else {
                if (lastResult != null) {
                    completionHandler.complete(lastResult)
                }
            }
        } else {
            if (isGoToSetting) {
                if (lastResult != null) {
                    completionHandler.complete(lastResult)
                }
            }
        }
        lastResult = null
    }

    override fun onStop(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}

    /**
     * The lastResult parameter shadows the field and is copied to it only when the user chooses
     * settings. The show tag must match the lookup in onResume.
     */
    private fun showGoToSettingsDialog(
        title: String,
        descriptionText: String,
        miniApp: MiniApp? = null,
        lastResult: AuthResult?
    ) {
        val activity: WeakReference<FragmentActivity> = activity
        val dialog = OpenRequestSettingDialog.newInstance(
            title,
            descriptionText,
            miniApp
        )
        dialog.onGoToSettings = {
            isGoToSetting = true
            dialog.dismiss()
            this@AuthenticationHelper.lastResult = lastResult
            openBiometricSettings()
        }
        // Used for any dismissal; it reports this dialog's result and detaches.
        dialog.onDismiss = {
            completionHandler.complete(lastResult)
            stop()
        }
        val activityInst = activity.get()
        // When the activity is gone the dialog is not shown, so no result is reported for this
        // error.
        if (activityInst != null) {
            dialog.show(
                activityInst.supportFragmentManager,
                "OpenSecuritySettingDialog"
            )
        }
    }

    /**
     * Chooses the most specific enrollment screen for the API level. On Android 11+ it asks for
     * strong biometrics. If no activity resolves the intent, it falls back to the main settings
     * screen.
     */
    private fun openBiometricSettings() {
        val biometricEnrollIntent: Intent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11+
                Intent(Settings.ACTION_BIOMETRIC_ENROLL).putExtra(
                    Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                    BiometricManager.Authenticators.BIOMETRIC_STRONG
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Android 9–10
                Intent(Settings.ACTION_FINGERPRINT_ENROLL)
            } else {
                // < Android 9 fallback to security settings
                Intent(Settings.ACTION_SECURITY_SETTINGS)
            }
        val activityInst = activity.get()
        if (activityInst != null) {
            val packageManager = this.activity.get()?.packageManager
            val resolveInfo =
                if (packageManager != null) biometricEnrollIntent.resolveActivity(packageManager) else null
            if (resolveInfo != null) {
                activityInst.startActivity(biometricEnrollIntent)
            } else {
                activityInst.startActivity(Intent(Settings.ACTION_SETTINGS))
            }
        }
    }

    /**
     * After this, every method that needs the activity does nothing, because the weak reference is
     * empty.
     */
    fun destroy() {
        stop()
        activity.clear()
    }

    /**
     * Runs callbacks on the main looper; the handler is exposed so onResume can post the restart
     * onto the same queue.
     */
    class UiThreadExecutor : Executor {
        val handler: Handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

    /**
     * Builds the authenticator mask by OR-ing the chosen classes. For example, WEAK and STRONG
     * give BIOMETRIC_WEAK or BIOMETRIC_STRONG, and adding DEVICE also ORs in DEVICE_CREDENTIAL.
     * With an empty classification no mask is set and the library default applies.
     */
    init {
        val promptBuilder = BiometricPrompt.PromptInfo.Builder()
            .setDescription(authStrings.signInDescription ?: "")
            .setTitle(authStrings.signInTitle ?: "")
            .setSubtitle(authStrings.signInHint)
            .setConfirmationRequired(options.sensitiveTransaction)
        var allowedAuthenticators: Int? = null
        if (options.authClassification.contains(AuthClassification.WEAK)) {
            allowedAuthenticators = BiometricManager.Authenticators.BIOMETRIC_WEAK
        }
        if (options.authClassification.contains(AuthClassification.STRONG)) {
            allowedAuthenticators = if (allowedAuthenticators != null)
                allowedAuthenticators or BiometricManager.Authenticators.BIOMETRIC_STRONG
            else
                BiometricManager.Authenticators.BIOMETRIC_STRONG
        }
        if (options.authClassification.contains(AuthClassification.DEVICE)) {
            allowedAuthenticators = if (allowedAuthenticators != null)
                allowedAuthenticators or BiometricManager.Authenticators.DEVICE_CREDENTIAL
            else
                BiometricManager.Authenticators.DEVICE_CREDENTIAL
        } else {
            // BiometricPrompt requires a negative button when device credentials are not allowed
            // and rejects one when they are, so it is set only on this branch.
            promptBuilder.setNegativeButtonText(authStrings.cancelButton ?: "")
        }
        if (allowedAuthenticators != null) {
            promptBuilder.setAllowedAuthenticators(allowedAuthenticators)
        }
        promptInfo = promptBuilder.build()
    }
}
