/*
 * Retrofit interface: the @POST without a path takes the full URL from each call's @Url argument,
 * sends the contract request as the body, and returns the parsed response as an RxJava Observable.
 */
package vn.dalriza.sdk.etc.api

import androidx.annotation.Keep

import com.obritec.vtpay.fragment.etc.model.request.ContractInfoRequest
import com.obritec.vtpay.fragment.etc.model.response.ContractInfoResponse

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

import io.reactivex.Observable

@Keep
interface EtcLinkAPI {
    @POST
    fun getETCSocket(
        @Url url: String?,
        @Body body: ContractInfoRequest?
    ): Observable<ContractInfoResponse>
}
