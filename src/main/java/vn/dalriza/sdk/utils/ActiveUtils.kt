/*
 * Runs the authentication calls: refreshing the access token with a stored refresh token, storing
 * a login token per phone number, changing the PIN, and signing in by PIN and OTP, by stored login
 * token, or as a bare PIN check. Each method builds its own Retrofit API over an OkHttp client,
 * sends one request, and passes it a ResourcePresenter subclass whose onResult and showMessage
 * overrides forward to a caller-supplied callback. Shared state lives in KPreferences and in
 * string preferences read and written through getString and putString. A full sign-in runs in
 * order: save the session, update the last-login records, then getUserInfo, whose UserInfoCallback
 * calls getOldWsInfo, whose OldWsInfoCallback ends the chain with onGetOldWsInfoSuccess.
 */
package vn.dalriza.sdk.utils

import cymevan.getString
import cymevan.normalize
import cymevan.nullToEmpty
import cymevan.putString
import cymevan.toInternational
import androidx.annotation.Keep
import com.obritec.util.KPreferences
import okhttp3.OkHttpClient
import com.blankj.utilcode.util.StringUtils
import vn.dalriza.sdk.BaseActivity
import vn.dalriza.sdk.model.authentication.ChangePinRequest
import vn.dalriza.sdk.model.authentication.CreateTokenResponse
import vn.dalriza.sdk.model.authentication.CustomerInfo
import vn.dalriza.sdk.model.authentication.SignInRequest
import vn.dalriza.sdk.model.authentication.SignInResponse
import vn.dalriza.sdk.model.response.UserSession
import vn.dalriza.sdk.network.BaseResponse
import vn.dalriza.sdk.network.HeaderInterceptor
import vn.dalriza.sdk.network.Resource
import vn.dalriza.sdk.network.ResponseCode
import vn.dalriza.sdk.network.RetrofitClient
import vn.dalriza.sdk.network.RetryInterceptor
import vn.dalriza.sdk.network.api.AuthenticationApi
import vn.dalriza.sdk.ws.API
import cymevan.LoadingView
import cymevan.ResourcePresenter
import java.util.concurrent.TimeUnit

@Keep
object ActiveUtils {

    @JvmStatic
    fun refreshToken(callback: BaseActivity.RefreshTokenCallback) {
        // The default "" makes a missing key look like an empty token, which the next check
        // catches.
        val refreshToken = "DalriZaRefreshToken".getString("")
        if (refreshToken.isEmpty()) {
            callback.onRefreshFailed("Lỗi dữ liệu")
            return
        }
        // A client of its own with 10-second connect, read and write timeouts. It carries
        // HeaderInterceptor, while signInAuto and checkPin use RetryInterceptor.
        val okHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(RetrofitClient.provideLoggingInterceptor())
            .build()
        // The refresh token goes in the Authorization value with a "Bearer " prefix.
        RetrofitClient.provideNewRetrofit(okHttpClient).create(AuthenticationApi::class.java)
            .refreshAccessToken("Bearer $refreshToken")
            .request(object : ResourcePresenter<SignInResponse>() {
                override fun showMessage(data: Resource<SignInResponse>) {
                    // An authentication time-out reaches the callback as a failure directly. Other
                    // error codes go to the presenter's default handling first, and then reach the
                    // callback as a failure too.
                    if (ResponseCode.AUTHENTICATION_TIME_OUT.code == data.code) {
                        callback.onRefreshFailed(data.message ?: "Lỗi dữ liệu")
                    } else {
                        super.showMessage(data)
                        callback.onRefreshFailed(data.message ?: "Lỗi dữ liệu")
                    }
                }

                // The presenter's default handling runs first, then the new session from
                // result.data is saved before onRefreshed is told. No token is passed to
                // onRefreshed.
                override fun onResult(result: Resource<SignInResponse>) {
                    super.onResult(result)
                    KPreferences.saveSession(result.data)
                    callback.onRefreshed(null)
                }
            })
    }

    interface LoginTokenCallback {
        fun onSuccess()
        fun onError(message: String?)
    }

    /**
     * The LoadingView goes to the presenter's constructor, so the presenter drives the loading
     * display for this call.
     */
    @JvmStatic
    fun requestLoginToken(phoneNumber: String, callback: LoginTokenCallback, baseControllerRetrofit: LoadingView) {
        RetrofitClient.provideAuthenticationApi(
            RetrofitClient.provideRetrofit(
                RetrofitClient.provideOkHttpClient(
                    HeaderInterceptor(),
                    RetrofitClient.provideLoggingInterceptor()
                )
            )
        )
            .createLoginToken()
            .request(object : ResourcePresenter<CreateTokenResponse>(baseControllerRetrofit) {
                override fun onResult(data: Resource<CreateTokenResponse>) {
                    // A null at any level of data.data.data.loginToken throws at the !!, and the
                    // catch turns it into onError with the fixed error text. An exception thrown
                    // inside callback.onSuccess also lands in that catch and reaches onError.
                    try {
                        KPreferences.saveLoginToken(phoneNumber, data.data!!.data!!.loginToken!!)
                        callback.onSuccess()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback.onError("Lỗi dữ liệu")
                    }
                }

                // super is not called, so the presenter's default message handling is replaced by
                // the callback.
                override fun showMessage(data: Resource<CreateTokenResponse>) {
                    callback.onError(data.message ?: "Lỗi dữ liệu")
                }
            })
    }

    interface ResultCallback<T> {
        fun onSuccess(result: T)
        fun onError(errorCode: String, errorMessage: String, orderId: String)
    }

    @JvmStatic
    fun changePinNew(pin: String?, newPin: String?, confirmPin: String?, listener: ResultCallback<String>, baseControllerRetrofit: LoadingView) {
        RetrofitClient.provideAuthenticationApi(
            RetrofitClient.provideRetrofit(
                RetrofitClient.provideOkHttpClient(
                    HeaderInterceptor(),
                    RetrofitClient.provideLoggingInterceptor()
                )
            )
        )
            .changePin(
                ChangePinRequest(pin, newPin, confirmPin)
            ).request(object : ResourcePresenter<BaseResponse>(baseControllerRetrofit) {
                override fun showMessage(data: Resource<BaseResponse>) {
                    listener.onError(
                        data.data?.status?.code ?: data.code ?: "",
                        data.message ?: "",
                        ""
                    )
                }

                override fun onResult(result: Resource<BaseResponse>) {
                    // The success value is the Resource message, or "" when it is null.
                    listener.onSuccess(result.message ?: "")
                }
            })
    }

    @Keep
    interface SignInListener<T> {
        fun onSignInSuccess(data: T?)
        fun onSignInError(errorCode: String?, message: String?, otpOrderId: String?)
        /**
         * Called only from OldWsInfoCallback, as the last step of a successful sign-in chain.
         */
        fun onGetOldWsInfoSuccess(userInfo: UserSession)
    }

    @Keep
    @JvmStatic
    fun signIn(
        phoneNumber: String?,
        pin: String?,
        otp: String?,
        requestId: String?,
        listener: SignInListener<SignInResponse?>,
        baseActivity: BaseActivity
    ) {
        // The session is cleared before the request, so a failed sign-in leaves no stored session.
        baseActivity.showProgressDialog()
        KPreferences.clearSession()
        val api = RetrofitClient.provideAuthenticationApi(
            RetrofitClient.provideRetrofit(
                RetrofitClient.provideOkHttpClient(
                    HeaderInterceptor(),
                    RetrofitClient.provideLoggingInterceptor()
                )
            )
        )
        val request = SignInRequest()
        // Both msisdn and username hold the international form of the number.
        request.imei = Toolbox.getUUID()
        request.msisdn = PhoneUtils.toInternationalNumber(phoneNumber)
        request.username = request.msisdn
        request.pin = pin
        // otp and requestId are set only when StringUtils.isEmpty reports them neither null nor
        // zero-length. Otherwise the fields keep the defaults SignInRequest gives them.
        if (!StringUtils.isEmpty(otp))
            request.otp = otp
        if (!StringUtils.isEmpty(requestId))
            request.requestId = requestId
        api.signIn(request).request(object : ResourcePresenter<SignInResponse?>() {
            // Each value prefers the response body over the Resource: body status code, then
            // Resource code, then "". The message prefers displayMessage, then message. The body's
            // requestId goes in the third argument, or "" if it is absent.
            override fun showMessage(data: Resource<SignInResponse?>) {
                baseActivity.hideProgressDialog()
                listener.onSignInError(
                    data.data?.status?.code ?: data.code ?: "",
                    data.data?.status?.displayMessage ?: data.message ?: "",
                    data.data?.data?.requestId ?: ""
                )
            }

            // The listener hears of success before the session and last-login data are saved, then
            // getUserInfo continues the chain.
            override fun onResult(result: Resource<SignInResponse?>) {
                baseActivity.hideProgressDialog()
                listener.onSignInSuccess(result.data)
                "DalriZaLastLoginNumber".putString(phoneNumber!!)
                // Reads the number just stored back and normalizes it, so the tooltip, session
                // account and last-login entries below are all keyed by the normalized form.
                val msisdn = (nullToEmpty("DalriZaLastLoginNumber".getString(""))).normalize()
                KPreferences.setShowTooltip(msisdn, 2)
                KPreferences.saveSession(result.data)
                // lastLoginAccount may be null. The safe call then skips setting the number, and
                // null is passed on to saveLastLoginAccount.
                val lastLoginAccount = KPreferences.lastLoginAccount(msisdn)
                lastLoginAccount?.phoneNumber = msisdn
                KPreferences.saveLastLoginAccount(msisdn, lastLoginAccount)
                "DalriZaLastLoginNumber".putString(msisdn)
                getUserInfo(listener, baseActivity)
            }
        })
    }

    @JvmStatic
    fun signInAuto(listener: SignInListener<SignInResponse?>, phoneNumber: String, baseActivity: BaseActivity) {
        KPreferences.clearSession()
        val loginToken = KPreferences.loginToken(phoneNumber)
        val okHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(RetryInterceptor())
            .addInterceptor(RetrofitClient.provideLoggingInterceptor())
            .build()
        val api = RetrofitClient.provideNewRetrofit(okHttpClient)
            .create(AuthenticationApi::class.java)
        val request = SignInRequest()
        request.imei = Toolbox.getUUID()
        // The msisdn comes from the current UserSession user, not from the phoneNumber argument.
        request.msisdn = UserSession.getUser().phoneNumber.toInternational()
        request.username = request.msisdn
        request.loginType = "TOKEN"
        api.signInAuto("Bearer $loginToken", request)
            .request(object : ResourcePresenter<SignInResponse?>() {
                // Unlike signIn, the account record and last-login preference are keyed by
                // phoneNumber exactly as passed, with no normalizing.
                override fun onResult(result: Resource<SignInResponse?>) {
                    super.onResult(result)
                    KPreferences.saveSession(result.data)
                    val account = KPreferences.lastLoginAccount(phoneNumber)
                    account?.phoneNumber = phoneNumber
                    KPreferences.saveLastLoginAccount(phoneNumber, account)
                    "DalriZaLastLoginNumber".putString(phoneNumber)
                    getUserInfo(listener, baseActivity)
                }

                // The progress dialog follows the presenter's loading callbacks here, rather than
                // being shown before the request as in signIn.
                override fun showLoading() {
                    super.showLoading()
                    baseActivity.showProgressDialog()
                }

                override fun hideLoading(onError: Boolean?) {
                    super.hideLoading(onError)
                    baseActivity.hideProgressDialog()
                }

                // The presenter's default message handling runs before the listener gets the
                // error.
                override fun showMessage(data: Resource<SignInResponse?>) {
                    super.showMessage(data)
                    listener.onSignInError(
                        data.data?.status?.code ?: data.code ?: "",
                        data.data?.status?.displayMessage ?: data.message ?: "",
                        data.data?.data?.requestId ?: ""
                    )
                }
            })
    }

    /**
     * Shows the progress dialog, which UserInfoCallback hides. UserInfoCallback's retry button
     * calls this method again.
     */
    internal fun getUserInfo(
        listener: SignInListener<SignInResponse?>,
        activity: BaseActivity
    ) {
        activity.showProgressDialog()
        val api = RetrofitClient.provideAuthenticationApi(
            RetrofitClient.provideRetrofit(
                RetrofitClient.provideOkHttpClient(
                    HeaderInterceptor(),
                    RetrofitClient.provideLoggingInterceptor()
                )
            )
        )
        api.getCustomerInfo().request(UserInfoCallback(activity, listener))
    }

    internal fun getOldWsInfo(
        listener: SignInListener<SignInResponse?>,
        info: CustomerInfo?,
        activity: BaseActivity
    ) {
        // The dialog shown here is hidden by OldWsInfoCallback. The CustomerInfo is passed along
        // so its avatar can be copied onto the result.
        activity.showProgressDialog()
        API.getDataCDCN(OldWsInfoCallback(activity, info, listener))
    }

    @JvmStatic
    fun checkPin(
        phoneNumber: String?,
        pin: String?,
        otp: String?,
        requestId: String?,
        listener: SignInListener<SignInResponse?>,
        baseActivity: BaseActivity
    ) {
        baseActivity.showProgressDialog()
        val okHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(RetryInterceptor())
            .addInterceptor(RetrofitClient.provideLoggingInterceptor())
            .build()
        val api = RetrofitClient.provideNewRetrofit(okHttpClient)
            .create(AuthenticationApi::class.java)
        val request = SignInRequest()
        request.imei = Toolbox.getUUID()
        request.msisdn = PhoneUtils.toInternationalNumber(phoneNumber)
        request.username = request.msisdn
        request.pin = pin
        if (!StringUtils.isEmpty(otp))
            request.otp = otp
        if (!StringUtils.isEmpty(requestId))
            request.requestId = requestId
        api.signIn(request).request(object : ResourcePresenter<SignInResponse?>() {
            override fun showMessage(data: Resource<SignInResponse?>) {
                baseActivity.hideProgressDialog()
                listener.onSignInError(
                    data.data?.status?.code ?: data.code ?: "",
                    data.data?.status?.displayMessage ?: data.message ?: "",
                    data.data?.data?.requestId ?: ""
                )
            }

            override fun onResult(result: Resource<SignInResponse?>) {
                baseActivity.hideProgressDialog()
                listener.onSignInSuccess(result.data)
                KPreferences.saveSession(result.data)
            }
        })
    }
}
