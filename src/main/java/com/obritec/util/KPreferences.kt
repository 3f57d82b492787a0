/*
 * Keeps login state, tokens and cached customer data for the app in one SharedPreferences instance
 * that init assigns, reading and writing each value through the String extension getters and
 * setters imported from cymevan. Each key is the constant prefix plus a name; values kept per user
 * also get "_" plus the normalized phone number, so several accounts on one device keep separate
 * entries. Objects are stored as Gson JSON strings and parsed back on every read, with parse
 * failures printed and turned into null or false.
 */
package com.obritec.util

import cymevan.getBoolean
import cymevan.getInt
import cymevan.getString
import cymevan.normalize
import cymevan.nullToEmpty
import cymevan.putBoolean
import cymevan.putInt
import cymevan.putString
import android.content.Context
import android.content.SharedPreferences
import android.os.Build

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import vn.dalriza.sdk.model.authentication.CustomerInfo
import vn.dalriza.sdk.model.authentication.SignInResponse
import vn.dalriza.sdk.model.authentication.ValidateCustomerResponse


@Keep
object KPreferences {
    private const val PREFIX = "DalriZa"


    private const val SESSION_TOKEN = PREFIX + "SessionToken"
    private const val AUTO_LOGIN = PREFIX + "AutoLogin"
    private const val FINGER_LOGIN = PREFIX + "FingerLogin"
    private const val LOGIN_TOKEN = PREFIX + "LoginToken"
    private const val FIRST_SIGN_UP = PREFIX + "FIRST_SIGN_UP"
    private const val SHOW_TOOLTIP = PREFIX + "SHOW_TOOLTIP"
    private const val CUSTOMER_INFO = PREFIX + "CustomerInfo"
    private const val LAST_LOGIN_ACCOUNT = PREFIX + "LastLoginAccount"

    const val NEW_FLOW = PREFIX + "NewFlow"
    const val LAST_LOGIN_NUMBER = PREFIX + "LastLoginNumber"
    const val ACCESS_TOKEN = PREFIX + "AccessToken"
    const val REFRESH_TOKEN = PREFIX + "RefreshToken"
    const val WHITE_LIST = PREFIX + "WhiteList"
    const val CIPHER_IV = PREFIX + "CipherIV"

    /**
     * Stays null until init runs.
     */
    var sharedPreferences: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context, preferencesName: String = context.packageName) {
        // Below API 23 a plain private file is used. From API 23 on, values go through
        // EncryptedSharedPreferences with a master key from MasterKeys.getOrCreate. Key names use
        // AES256-SIV, which is deterministic, so the same name always maps to the same stored
        // entry. Values use AES256-GCM.
        sharedPreferences = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
        } else {
            val masterKeyAlias: String =
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            EncryptedSharedPreferences.create(
                preferencesName,
                masterKeyAlias,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
    }

    fun sessionToken(phoneNumber: String): String {
        // For example, a session token lives under "DalriZaSessionToken_" plus the normalized
        // number. An absent entry reads back as an empty string.
        return (SESSION_TOKEN + "_" + phoneNumber.normalize()).getString("")
    }

    fun saveSessionToken(phoneNumber: String, token: String) {
        (SESSION_TOKEN + "_" + phoneNumber.normalize()).putString(token)
    }

    fun autoLogin(phoneNumber: String): Boolean {
        return (AUTO_LOGIN + "_" + phoneNumber.normalize()).getBoolean(false)
    }

    fun getShowTooltip(phoneNumber: String): Int {
        return (SHOW_TOOLTIP + "_" + phoneNumber.normalize()).getInt(0)
    }

    fun setShowTooltip(phoneNumber: String, value: Int) {
        // The stored tooltip state moves one way only. A stored -1 is never changed. A stored 1
        // can only be replaced by -1. The default 0 accepts any value. With 1 stored, passing 2
        // returns early, while passing -1 writes -1.
        if (getShowTooltip(phoneNumber) == -1 || (getShowTooltip(phoneNumber) == 1 && value != -1)) {
            return
        }
        (SHOW_TOOLTIP + "_" + phoneNumber.normalize()).putInt(value)
    }

    fun setAutoLogin(phoneNumber: String, value: Boolean) {
        (AUTO_LOGIN + "_" + phoneNumber.normalize()).putBoolean(value)
    }

    fun fingerLogin(phoneNumber: String): Boolean {
        return (FINGER_LOGIN + "_" + phoneNumber.normalize()).getBoolean(false)
    }

    fun setFingerLogin(phoneNumber: String, value: Boolean) {
        (FINGER_LOGIN + "_" + phoneNumber.normalize()).putBoolean(value)
    }

    fun loginToken(phoneNumber: String): String {
        return (LOGIN_TOKEN + "_" + phoneNumber.normalize()).getString("")
    }

    fun saveLoginToken(phoneNumber: String, token: String) {
        (LOGIN_TOKEN + "_" + phoneNumber.normalize()).putString(token)
    }

    fun customerInfo(): CustomerInfo? {
        // An empty string means nothing is stored. Malformed JSON is caught and also yields null.
        var data: String = CUSTOMER_INFO.getString("")
        if (data.isNotEmpty()) {
            try {
                return Gson().fromJson(data, CustomerInfo::class.java)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return null
    }


    fun saveCustomerInfo(customerInfo: CustomerInfo?) {
        // A null argument stores a default CustomerInfo as JSON instead of clearing the entry, so
        // a later customerInfo() reads back that default object rather than null.
        val info = if (customerInfo == null) {
            Gson().toJson(CustomerInfo())
        } else {
            Gson().toJson(customerInfo)
        }
        CUSTOMER_INFO.putString(info)
    }

    fun lastLoginAccount(phoneNumber: String): ValidateCustomerResponse.Data? {
        var data: String =
            (LAST_LOGIN_ACCOUNT + "_" + phoneNumber.normalize()).getString("")
        if (data.isNotEmpty()) {
            try {
                return Gson().fromJson(data, ValidateCustomerResponse.Data::class.java)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    fun saveLastLoginAccount(phoneNumber: String, customer: ValidateCustomerResponse.Data?) {
        val key = LAST_LOGIN_ACCOUNT + "_" + phoneNumber.normalize()
        // A null customer stores an empty string, which lastLoginAccount treats as absent and
        // answers with null.
        val info = if (customer == null) {
            ""
        } else {
            Gson().toJson(customer)
        }
        key.putString(info)
    }

    fun saveSession(response: SignInResponse?) {
        // Both tokens are written on every call, so a null response, or one missing a token,
        // overwrites the earlier value.
        ACCESS_TOKEN.putString(nullToEmpty(response?.data?.accessToken))
        REFRESH_TOKEN.putString(nullToEmpty(response?.data?.refreshToken))
    }

    /**
     * The keys are overwritten with empty strings rather than removed, so getAccessToken returns
     * an empty string afterwards.
     */
    fun clearSession() {
        ACCESS_TOKEN.putString("")
        REFRESH_TOKEN.putString("")
    }

    fun getAccessToken(): String {
        return ACCESS_TOKEN.getString("")
    }


    fun isWhiteList(bankCode: String): Boolean {
        try {
            // The "[]" default makes a missing list parse as empty. The TypeToken supplies the
            // generic List<String> type. Malformed JSON throws before the infra check runs, so the
            // method then returns false even for a bank in the customer's sources.
            val whiteList: List<String> = Gson().fromJson(
                WHITE_LIST.getString("[]"),
                object : TypeToken<List<String>>() {}.type
            )
            val infra = customerInfo()?.sources?.infra
            // A bank code found among the stored customer's infra sources returns true without
            // consulting the stored list.
            if (infra?.any { it.viettelBankCode== bankCode} == true) {
                return true
            }
            if (whiteList.contains(bankCode)) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


    fun saveSourcesInfo(sources: CustomerInfo.Sources?) {
        // This reads, changes and rewrites the whole stored customer JSON. If no customer info is
        // stored, or it fails to parse, the sources are discarded silently.
        customerInfo()?.let {
            it.sources = sources
            saveCustomerInfo(it)
        }
    }
}
