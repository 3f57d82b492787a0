/*
 * Gives callers a callback-style front over GetApiMM. Each public request builds a fresh GetApiMM
 * from the ETC base URL, fixed client credentials and an order id that is read once when this
 * object is created. The call runs on the IO scheduler, and its result or failure reaches CallBack
 * on the Android main thread. Subscriptions are kept in one CompositeDisposable, so clear() can
 * cancel them.
 */
package vn.dalriza.sdk.etc.apiv2

import androidx.annotation.Keep
import vn.dalriza.sdk.etc.model.response.ResponseMoneyETC
import vn.dalriza.sdk.utils.Toolbox
import vn.dalriza.sdk.ws.WebServiceClient
import io.reactivex.Observable

@Keep
class GetInforToClientMM {
    private var BASE_URL: String = WebServiceClient.baseUrlETC
    private val CLIENT_ID: String = "YOUR_CLIENT_ID"
    val CLIENT_SECRET: String = "YOUR_CLIENT_SECRET"
    private val ORDER_ID = Toolbox.getOrderIdETC()
    private val compositeDisposable = io.reactivex.disposables.CompositeDisposable()

    /**
     * Cancels every request still in flight; the instance stays usable for later calls.
     */
    fun clear() {
        compositeDisposable.clear()
    }
    /**
     * Subscribing here is what sends the request. The returned Disposable is tracked so that
     * clear() stops delivery to callBack.
     */
    private fun createDisposable(
        callBack: CallBack<Any>,
        subscriber: Observable<ResponseMoneyETC>
    ) {
        val disposable = subscriber
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe({
                handleResponse(
                it,callBack)},{
            errorResponse(it, callBack)})

        compositeDisposable.add(disposable)
    }
    private fun createRequestAPI(): GetApiMM {
        return GetApiMM(BASE_URL, CLIENT_ID, CLIENT_SECRET, ORDER_ID)
    }
    /**
     * The throwable is only printed. callBack.onError receives no detail, so callers cannot tell a
     * timeout from a server error.
     */
    private fun errorResponse(
        throwMessage: Throwable,
        callBack: CallBack<Any>
    ) {
        throwMessage.printStackTrace()
        callBack.onError()
    }
    private fun handleResponse(
        result: ResponseMoneyETC, callBack: CallBack<Any>
    ): ResponseMoneyETC {
        callBack.onSuccess(result)
        return result
    }

    @Keep
    interface CallBack<T> {
        fun onSuccess(result: ResponseMoneyETC)
        fun onError()
    }
    fun getBalanceOcs(
        callBack: CallBack<Any>,
        orderId: String,
        msisdn: String
    ){
        createDisposable(callBack, createRequestAPI().getBalanceOcs(orderId,msisdn))
    }
    fun getSourceMoney(
        callBack: CallBack<Any>,
        orderId: String,
        msisdn: String
    ){
        createDisposable(callBack, createRequestAPI().getSourceMoney(orderId,msisdn))
    }

}
