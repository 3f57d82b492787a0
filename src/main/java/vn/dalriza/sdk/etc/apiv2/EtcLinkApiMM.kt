/*
 * Retrofit GET endpoints that take their path per call through @Url, resolved against the base
 * URL, and return RxJava Observables.
 */
package vn.dalriza.sdk.etc.apiv2

import androidx.annotation.Keep
import retrofit2.http.GET
import retrofit2.http.Url
import vn.dalriza.sdk.etc.model.`object`.moneySourceETC.BalanceOCS
import vn.dalriza.sdk.etc.model.response.ResponseMoneyETC
import io.reactivex.Observable

@Keep
interface EtcLinkApiMM {
    @GET
    fun getBalanceMM(@Url url: String):
            Observable<BalanceOCS>
    @GET
    fun getETCSocketMM(@Url url: String):
            Observable<ResponseMoneyETC>
}
