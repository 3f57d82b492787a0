/*
 * Wraps remote ETC endpoints behind callback methods: each public method builds a GetAPI client,
 * gets an Observable of ContractInfoResponse from it and passes that to createDisposable.
 * createDisposable runs the request on the RxJava io scheduler and delivers the outcome on the
 * Android main thread. Success goes through handleResponse to onSuccess, and failure goes through
 * errorResponse to onError. The base URL and credentials are copied from WebServiceClient when the
 * instance is created, and every call builds a fresh GetAPI from them. Public methods return at
 * once, and results only arrive through the callback.
 */
package vn.dalriza.sdk.etc.api

import androidx.annotation.Keep
import com.obritec.vtpay.fragment.etc.model.`object`.Vehicle
import com.obritec.vtpay.fragment.etc.model.response.ContractInfoResponse
import java.util.ArrayList
import io.reactivex.schedulers.Schedulers
import vn.dalriza.sdk.etc.model.`object`.DataTicket
import vn.dalriza.sdk.etc.model.`object`.Ticket
import vn.dalriza.sdk.etc.model.`object`.moneySourceETC.MoneySourcesETC
import vn.dalriza.sdk.utils.Toolbox
import vn.dalriza.sdk.ws.WebServiceClient
import io.reactivex.Observable

@Keep
class GetInfoToClient {

    /**
     * Read once at construction, so later changes to the WebServiceClient values do not reach an
     * existing instance.
     */
    private var BASE_URL: String = WebServiceClient.baseUrlETC
    private val CLIENT_ID: String = WebServiceClient.clientId
    val CLIENT_SECRET: String = WebServiceClient.clientSecret
    /**
     * This pair is passed only by createRequestApiEtc, and only sdkQueryLink uses that method.
     */
    private val CLIENT_ID_2: String = "YOUR_CLIENT_ID"
    private val CLIENT_SECRET_2: String = "YOUR_CLIENT_SECRET"

    /**
     * onSuccess receives the ContractInfoResponse parsed for whichever call was made, and onError
     * receives no error detail; both run on the main thread.
     */
    @Keep
    interface CallBack<T> {

        fun onSuccess(result: ContractInfoResponse)
        fun onError()

    }

    /**
     * Used by every public call except sdkQueryLink; a new GetAPI is built for each call rather
     * than shared.
     */
    private fun createRequestAPI(): GetAPI {
        return GetAPI(BASE_URL, CLIENT_ID, CLIENT_SECRET)
    }

    // API client using the app's fixed credentials instead of the configured ones
    fun createRequestApiEtc(): GetAPI {
        return GetAPI(BASE_URL, CLIENT_ID_2, CLIENT_SECRET_2)
    }

    private fun createDisposable(callBack: CallBack<Any>, subscriber: Observable<ContractInfoResponse>) {
        // subscribeOn moves the request itself onto an io thread, while observeOn switches both
        // handlers to the main thread, so callers may touch UI in the callback; this method
        // returns before the request finishes.
        val disposable = subscriber.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
            { res -> this.handleResponse(res, callBack) },
            { throwable -> this.errorResponse(throwable, callBack) }
        )

        io.reactivex.disposables.CompositeDisposable().add(disposable)
    }

    private fun handleResponse(
        result: ContractInfoResponse,
        callBack: CallBack<Any>
    ): ContractInfoResponse {
        // Forwards the result unchanged and inspects no status field, so a response the server
        // marks as failed still reaches onSuccess.
        callBack.onSuccess(result)
        return result
    }

    /**
     * Receives any error the Observable emits, prints its stack trace and then signals onError, so
     * the caller cannot tell kinds of error apart.
     */
    private fun errorResponse(throwMessage: Throwable, callBack: CallBack<Any>) {
        throwMessage.toString()
        throwMessage.message
        throwMessage.printStackTrace()
        Unit.toString()

        callBack.onError()
    }

    /**
     * Arguments are forwarded positionally to GetAPI.checkLink; getContractInfo and
     * checkExistContractId below follow the same pattern without the token.
     */
    fun checkLink(callBack: CallBack<Any>, orderId: String, contractId: String, msisdn: String, token: String, transContent: String, moreInfo: String) {
        createDisposable(callBack, createRequestAPI().checkLink(orderId, contractId, msisdn, token, transContent, moreInfo))
    }

    fun getContractInfo(callBack: CallBack<Any>, orderId: String, contractId: String, msisdn: String, transContent: String, moreInfo: String) {
        createDisposable(callBack, createRequestAPI().getContractInfo(orderId, contractId, msisdn, transContent, moreInfo))
    }

    fun sdkQueryLink(callBack: CallBack<Any>, orderId: String, dataTicket: DataTicket) {
        // Takes contractId, contractNo, msisdn, transContent and moreInfo from the ticket but the
        // order id from the caller, and sends them with the second credential pair.
        createDisposable(callBack, createRequestApiEtc().queryLink(orderId,dataTicket.contractId,dataTicket.contractNo,dataTicket.msisdn,dataTicket.transContent,dataTicket.moreInfo))
    }

    fun sdkCheckCancel(callBack: CallBack<Any>, dataTicket: DataTicket,
                       accountId: String,
                       accountNo: String,
                       token: String,
                       bankCodeLinked: String,
                       pin: String
                       ) {
        val api = createRequestAPI()
        // A new order id comes from Toolbox on each call, so any orderId stored in dataTicket is
        // not sent here; sdkCheckLink does the same.
        val orderIdETC = Toolbox.getOrderIdETC()
        createDisposable(callBack, api.sdkCheckCancel(orderIdETC,dataTicket.contractId,dataTicket.msisdn,
            accountId, accountNo, token, bankCodeLinked, dataTicket.transContent, dataTicket.moreInfo, pin
        ))
    }

    fun checkExistContractId(callBack: CallBack<Any>, orderId: String, contractId: String, msisdn: String, transContent: String, moreInfo: String) {
        createDisposable(callBack, createRequestAPI().checkExistContractId(orderId, contractId, msisdn, transContent, moreInfo))
    }


    fun sdkCheckLink(callBack: CallBack<Any>, dataTicket: DataTicket, phone: String, accountId: String) {
        val api = createRequestAPI()
        val orderIdETC = Toolbox.getOrderIdETC()
        // Sends the phone argument rather than dataTicket.msisdn, together with the ticket's
        // contract details, vehicles and accountId.
        createDisposable(callBack, api.sdkCheckLink(orderIdETC,dataTicket.contractId,phone, dataTicket.contractNo, dataTicket.contractFullName, dataTicket.contractAddress, dataTicket.contractIdNo, dataTicket.contractObjetType, dataTicket.contractIdType, dataTicket.vehicles,accountId))
    }

    /**
     * Nearly all parameters are Strings passed positionally, so a swapped pair still compiles but
     * sends the wrong fields; keep the order aligned with GetAPI.createLinkRequest.
     */
    fun createLinkRequest(callBack: CallBack<Any>, orderId: String, contractId: String, msisdn: String, transContent: String, moreInfo: String, accountName: String, contractNo: String, contractFullName: String, contractAddress: String, contractEmail: String, contractGender: String, contractDob: String, contractIdNo: String, contractIdType: String, contractIdIssueDate: String, contractIdIssuePlace: String, contractTel: String, contractObjetType: String, vehicles: ArrayList<Vehicle>, staffCode: String, staffName: String, shopCode: String, shopName: String, shopAddress: String, bankCode: String, pin: String, response: ContractInfoResponse, accountId: String, checkRequestId: String, item: MoneySourcesETC) {
        createDisposable(callBack, createRequestAPI().createLinkRequest(orderId, contractId, msisdn, transContent, moreInfo, accountName, contractNo, contractFullName, contractAddress, contractEmail, contractGender, contractDob, contractIdNo, contractIdType, contractIdIssueDate, contractIdIssuePlace, contractTel, contractObjetType, vehicles, staffCode, staffName, shopCode, shopName, shopAddress, bankCode, pin, response, accountId, checkRequestId, item))
    }

    fun checkPayTicket(callBack: CallBack<Any>, dataTicket: DataTicket) {
        // Every request field, including orderId and token, comes from dataTicket; checkSubscriber
        // and checkUnsubscriber below work the same way.
        createDisposable(callBack, createRequestAPI().checkPayTicket(dataTicket.orderId, dataTicket.contractId, dataTicket.msisdn, dataTicket.token, dataTicket.transContent, dataTicket.moreInfo, dataTicket.amountMoney, dataTicket.billingCode, dataTicket.ticketList))
    }

    fun paymentInit(callBack: CallBack<Any>, etcOrderId: String, orderId: String, msisdn: String, token: String, amount: String, transContent: String, moreInfo: String, pin: String, billingCode: String, tickets: ArrayList<Ticket>, response: ContractInfoResponse) {
        createDisposable(callBack, createRequestAPI().paymentTicketInit(etcOrderId, orderId, msisdn, token, amount, transContent, moreInfo, pin, billingCode, tickets, response))
    }

    /**
     * Sends billingCode before amount, which is the reverse of subscriberConfirmPayment, so copy
     * argument lists between these two with care.
     */
    fun confirmPaymentInit(callBack: CallBack<Any>, etcOrderId: String, orderId: String, tokenTrans: String, msisdn: String, token: String, otp: String, originalOrderId: String, transContent: String, moreInfo: String, pin: String, billingCode: String, amount: String, tickets: ArrayList<Ticket>, response: ContractInfoResponse) {
        createDisposable(callBack, createRequestAPI().confirmPaymentTicket(etcOrderId, orderId, tokenTrans, msisdn, token, otp, originalOrderId, transContent, moreInfo, pin, billingCode, amount, tickets, response))
    }

    /**
     * Maps to GetAPI.subscriberInitPayment and, unlike paymentInit, takes no etcOrderId.
     */
    fun subscribeInitPayment(callBack: CallBack<Any>, orderId: String, msisdn: String, token: String, transContent: String, moreInfo: String, pin: String, billingCode: String, amount: String, tickets: ArrayList<Ticket>, response: ContractInfoResponse) {
        createDisposable(callBack, createRequestAPI().subscriberInitPayment(orderId, msisdn, token, transContent, moreInfo, pin, billingCode, amount, tickets, response))
    }

    fun checkSubscriber(callBack: CallBack<Any>, dataTicket: DataTicket) {
        createDisposable(callBack, createRequestAPI().checkSubscriber(dataTicket.orderId, dataTicket.contractId, dataTicket.msisdn, dataTicket.token, dataTicket.transContent, dataTicket.moreInfo, dataTicket.billingCode, dataTicket.ticketList))
    }

    fun subscriberConfirmPayment(callBack: CallBack<Any>, orderId: String, tokenTrans: String, msisdn: String, token: String, otp: String, originalOrderId: String, transContent: String, moreInfo: String, pin: String, amount: String, billingCode: String, bankCode: String, tickets: ArrayList<Ticket>, response: ContractInfoResponse) {
        createDisposable(callBack, createRequestAPI().subscriberConfirmPayment(orderId, tokenTrans, msisdn, token, otp, originalOrderId, transContent, moreInfo, pin, amount, billingCode, bankCode, tickets, response))
    }

    fun checkUnsubscriber(callBack: CallBack<Any>, dataTicket: DataTicket) {
        // Here billingCode comes before transContent and moreInfo, while checkSubscriber sends it
        // after them.
        createDisposable(callBack, createRequestAPI().checkUnsubscriber(dataTicket.orderId, dataTicket.contractId, dataTicket.msisdn, dataTicket.token, dataTicket.billingCode, dataTicket.transContent, dataTicket.moreInfo, dataTicket.ticketList))
    }

    /**
     * Takes no billingCode, unlike the subscribe calls, and sends bankCode after the tickets.
     */
    fun unsubscriberInit(callBack: CallBack<Any>, orderId: String, msisdn: String, token: String, transContent: String, moreInfo: String, pin: String, amount: String, tickets: ArrayList<Ticket>, bankCode: String, response: ContractInfoResponse) {
        createDisposable(callBack, createRequestAPI().unsubscriberInit(orderId, msisdn, token, transContent, moreInfo, pin, amount, tickets, bankCode, response))
    }

    fun confirmCancelLinkDalriZa(callBack: CallBack<Any>, orderId: String, contractId: String, msisdn: String, token: String, transContent: String, moreInfo: String, pin: String, accountId: String, accountNo: String, checkRequestId: String, bankCodeLinked: String) {
        // Carries checkRequestId and bankCodeLinked along with the linked account, unlike
        // sdkCheckCancel, which generates its own order id and sends no checkRequestId.
        createDisposable(callBack, createRequestAPI().confirmCancelLinkDalriZa(orderId, contractId, msisdn, token, transContent, moreInfo, pin, accountId, accountNo, checkRequestId, bankCodeLinked))
    }

    fun confirmLinkRequest(callBack: CallBack<Any>, orderId: String, accountId: String, contractId: String, msisdn: String, transContent: String, moreInfo: String, pin: String, otp: String, originalOrderId: String, vehicles: ArrayList<Vehicle>, response: ContractInfoResponse, bankCode: String, checkRequestId: String, originalRequestId: String) {
        // Forwards the otp together with originalOrderId, checkRequestId and originalRequestId, in
        // the parameter order of GetAPI.confirmLinkRequest.
        createDisposable(callBack, createRequestAPI().confirmLinkRequest(orderId, accountId, contractId, msisdn, transContent, moreInfo, pin, otp, originalOrderId, vehicles, response, bankCode, checkRequestId, originalRequestId))
    }
}
