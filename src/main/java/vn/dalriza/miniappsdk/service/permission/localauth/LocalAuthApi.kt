/*
 * Local authentication of mini apps: what the device supports and enrols, and the prompt itself.
 * One instance serves the process; each mini app display re-initialises it with its activity and
 * texts.
 */
package vn.dalriza.miniappsdk.service.permission.localauth

import android.content.Context
import androidx.fragment.app.FragmentActivity
import vn.dalriza.miniappsdk.common.core.MiniApp
import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuth.AuthClassification
import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuth.AuthOptions
import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuth.AuthResult
import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuth.AuthStrings

interface LocalAuthApi {
    var defaultAuthOption: AuthOptions
    var defaultAuthStrings: AuthStrings

    fun init(activity: FragmentActivity, defaultAuthStrings: AuthStrings, defaultAuthOptions: AuthOptions)
    fun isDeviceSecure(): Boolean
    fun isHardwareSupportBiometric(): Boolean
    fun isHardwareSupportStrongBiometric(): Boolean
    fun canAuthenticate(authenticators: Int): Boolean
    fun canAuthentication(): Boolean
    fun getContext(): Context?
    fun getEnrolledBiometrics(): List<AuthClassification>
    fun stopAuthentication(): Boolean
    suspend fun authenticate(options: AuthOptions?, strings: AuthStrings?, miniApp: MiniApp): AuthResult
    fun canAuthenticateWithBiometrics(): Boolean
    fun canAuthenticateWithStrongBiometrics(): Boolean
    fun canAuthenticateWithDeviceCredential(): Boolean
    fun destroy()

    companion object {
        val instance: LocalAuthApi by lazy { LocalAuthApiImpl() }
    }
}
