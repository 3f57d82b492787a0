/*
 * Declares the Retrofit HTTP endpoints for signing in, refreshing and creating tokens, reading
 * customer account and source data, validating a customer and changing a PIN. Retrofit builds each
 * call from the annotations, resolving the relative paths against its base URL, and returns it
 * wrapped in a Requestable of the parsed response.
 */
package vn.dalriza.sdk.network.api

import androidx.annotation.Keep
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import vn.dalriza.sdk.model.authentication.ChangePinRequest
import vn.dalriza.sdk.model.authentication.CreateTokenResponse
import vn.dalriza.sdk.model.authentication.InfoResponse
import vn.dalriza.sdk.model.authentication.SignInRequest
import vn.dalriza.sdk.model.authentication.SignInResponse
import vn.dalriza.sdk.model.authentication.SourceInfoResponse
import vn.dalriza.sdk.model.authentication.ValidateCustomerRequest
import vn.dalriza.sdk.model.authentication.ValidateCustomerResponse
import vn.dalriza.sdk.network.BaseResponse
import cymevan.Requestable

/**
 * Retrofit reads these annotations by reflection at runtime, so the interface must not be stripped
 * or renamed by code shrinking.
 */
@Keep
interface AuthenticationApi {

    @POST("auth/v1/authn/login")
    fun signIn(@Body request: SignInRequest): Requestable<SignInResponse>

    /**
     * Posts to the same login endpoint as signIn, but sends the given Authorization value verbatim
     * as a header.
     */
    @POST("auth/v1/authn/login")
    fun signInAuto(@Header("Authorization") authorization: String, @Body request: SignInRequest): Requestable<SignInResponse>

    /**
     * When a Kotlin caller omits source, the request goes out with sources=1.
     */
    @GET("customer/v1/accounts")
    fun getCustomerInfo(@Query("sources") source: Int = 1): Requestable<InfoResponse>

    @FormUrlEncoded
    @POST("auth/v1/authn/refresh")
    fun refreshAccessToken(@Field("refreshToken") refreshToken: String): Requestable<SignInResponse>

    @POST("auth/v1/authn/token")
    fun createLoginToken(): Requestable<CreateTokenResponse>

    @GET("customer/v1/accounts/sources-info")
    fun getSourcesInfo(): Requestable<SourceInfoResponse>

    @POST("customer/v1/validate/account")
    fun validateCustomer(@Body request: ValidateCustomerRequest): Requestable<ValidateCustomerResponse>

    @POST("customer/v1/accounts/change-pin")
    fun changePin(@Body request: ChangePinRequest): Requestable<BaseResponse>
}
