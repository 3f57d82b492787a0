/*
 * Replaces the phone's biometric sensor and system prompt behind the framework's
 * android.hardware.biometrics.BiometricPrompt, which Robolectric does not run: a Robolectric
 * shadow whose authenticate calls answer at once as the user would, with a recognised finger when
 * [recognised] is true, else with the user's cancel; when [recognised] is null the prompt waits until
 * [finger] answers it (the start's `finger ok|cancel`); a phone with no biometrics [enrolled] answers each with
 * BIOMETRIC_ERROR_NO_BIOMETRICS (start: `finger none`). Used with @Config(shadows = [DeviceBiometrics::class]).
 */
package stubs.mini

import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(BiometricPrompt::class)
class DeviceBiometrics {

    @Implementation
    protected fun authenticate(cancel: CancellationSignal, executor: Executor, callback: BiometricPrompt.AuthenticationCallback) =
        answer(null, executor, callback)

    @Implementation
    protected fun authenticate(crypto: BiometricPrompt.CryptoObject, cancel: CancellationSignal, executor: Executor,
                               callback: BiometricPrompt.AuthenticationCallback) = answer(crypto, executor, callback)

    private fun answer(crypto: BiometricPrompt.CryptoObject?, executor: Executor, callback: BiometricPrompt.AuthenticationCallback) {
        prompts++
        val finger = recognised
        if (!enrolled) {
            executor.execute { callback.onAuthenticationError(BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS, "No biometrics enrolled") }
        } else if (finger == null) {
            waiting = { ok -> reply(ok, crypto, executor, callback) }
        } else {
            reply(finger, crypto, executor, callback)
        }
    }

    private fun reply(recognised: Boolean, crypto: BiometricPrompt.CryptoObject?, executor: Executor, callback: BiometricPrompt.AuthenticationCallback) {
        executor.execute {
            if (recognised) {
                callback.onAuthenticationSucceeded(ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult::class.java,
                    ClassParameter.from(BiometricPrompt.CryptoObject::class.java, crypto),
                    ClassParameter.from(Int::class.javaPrimitiveType, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)))
            } else {
                callback.onAuthenticationError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
            }
        }
    }

    companion object {
        @JvmField @Volatile var recognised: Boolean? = true
        @JvmField @Volatile var prompts = 0
        @JvmField @Volatile var enrolled = true
        @Volatile private var waiting: ((Boolean) -> Unit)? = null

        /** The user answers the prompt that waits, with a recognised finger or a cancel; false when none waits. */
        @JvmStatic
        fun finger(recognised: Boolean): Boolean {
            val prompt = waiting ?: return false
            waiting = null
            prompt(recognised)
            return true
        }
    }
}
