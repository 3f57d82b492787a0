/*
 * Builds a Retrofit client for the ETC link service and sends every operation through one
 * interface method, getETCSocket, which takes a relative path string and a ContractInfoRequest.
 * The three-argument constructor sets up OkHttp with 30-second timeouts, an interceptor built from
 * the client id and secret, and a logging interceptor. It then adds lenient Gson and RxJava2
 * adapters and creates etcLinkAPI. Each public method picks one path constant and packs its
 * arguments into a ContractInfoRequest. Several methods also copy contract, account and request
 * ids from an earlier ContractInfoResponse, turning null fields into empty strings. The method
 * returns the resulting Observable unsubscribed, so the caller decides when the call runs and on
 * which scheduler.
 */
package vn.dalriza.sdk.etc.api

import androidx.annotation.Keep
import com.obritec.vtpay.fragment.etc.model.`object`.Vehicle
import com.obritec.vtpay.fragment.etc.model.request.ContractInfoRequest
import com.obritec.vtpay.fragment.etc.model.response.ContractInfoResponse
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import vn.dalriza.sdk.etc.model.`object`.Ticket
import vn.dalriza.sdk.etc.model.`object`.moneySourceETC.MoneySourcesETC
import vn.dalriza.sdk.network.RetrofitClient
import vn.dalriza.sdk.utils.Toolbox
import io.reactivex.Observable

@Keep
class GetAPI {
    /**
     * Only the three-argument constructor assigns this field. On an instance built with the empty
     * constructor, any API method throws UninitializedPropertyAccessException.
     */
    private lateinit var etcLinkAPI: EtcLinkAPI
    // const key url
    private val CHECK_LINK = "etc/link/private/v1/subscriptions/check-link"
    private val PAYMENT_INIT = "etc/link/private/v1/subscriptions/pay-ticket-init"
    private val PAYMENT_CONFIRM = "etc/link/private/v1/subscriptions/pay-ticket-confirm"
    private val SUBSCRIBER_INIT = "etc/link/private/v1/subscriptions/subscribe-init"
    private val SUBSCRIBER_CONFIRM = "etc/link/private/v1/subscriptions/subscribe-confirm"
    private val UNSUBSCRIBE =  "etc/link/private/v1/subscriptions/unsubscribe"
    private val CHECK_PAY_TICKET = "etc/link/private/v1/subscriptions/check-pay-ticket"
    private val CHECK_SUBSCRIBER = "etc/link/private/v1/subscriptions/check-subscribe"
    private val CHECK_UNSUBSCRIBER = "etc/link/private/v1/subscriptions/check-unsubscribe"
    private val SDK_CHECK_LINK = "etc/link/private/v3/links/sdk-check-link"
    private val SDK_CHECK_CANCEL = "etc/link/private/v3/links/sdk-check-cancel"
    private val SDK_LINKS_QUERY = "etc/link/private/v3/links/query/contract"

    private val CREATE_LINK_REQUEST = "etc/link/private/v3/links/sdk-link-init"
    private val CONFIRM_LINK_REQUEST = "etc/link/private/v3/links/sdk-link-confirm"
    private val CONFIRM_CANCEL_LINK = "etc/link/private/v3/links/sdk-cancel"
    private val CHECK_EXIST_CONTRACT_URL = "etc/link/private/v3/links/query/msisdn"
    private val GET_INFO_CONTRACT = "etc/link/private/v3/contracts/query/contract-id"

    /**
     * This default client is used only if the constructor below does not replace it. The
     * three-argument constructor always replaces it with the configured one.
     */
    var client = OkHttpClient()
    /**
     * Field initializers run before the constructor body, so this is null when the check below
     * runs. Each GetAPI therefore builds its own client and Retrofit instance.
     */
    var retrofit: Retrofit? = null

    constructor() { }
    constructor(baseURL:String,clientId: String, clientSecret: String) {
        // OkHttp runs this interceptor on every request made through this client, so the client id
        // and secret reach every ETC call.
        val requestInterceptorETC = RequestInterceptorETC(clientId,clientSecret)
        // Lenient Gson accepts JSON that strict parsing rejects, such as unquoted names or
        // single-quoted strings, when it reads response bodies.
        val gson = GsonBuilder()
            .setLenient()
            .create()
        if (retrofit == null) {
            val builder = OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(requestInterceptorETC)
            // The logging interceptor is added after the ETC interceptor. Application interceptors
            // run in the order they were added, so the log shows the request as the ETC
            // interceptor changed it.
            client =  builder.addInterceptor(RetrofitClient.provideLoggingInterceptor()).build()
            // If baseURL has path segments, Retrofit requires it to end with "/" and otherwise
            // throws IllegalArgumentException here. The path constants are combined with this
            // base.
            retrofit = Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(client).build()
        }
        // Creates the proxy implementation of EtcLinkAPI. Every method below goes through it.
        etcLinkAPI = retrofit!!.create(EtcLinkAPI::class.java)
    }

    fun checkExistContractId(orderId: String, contractId:String, msisdn: String, transContent: String, moreInfo: String): Observable<ContractInfoResponse>{
        // Sends msisdn exactly as given, with no Toolbox.formatMobileHead84 step. checkLink, by
        // contrast, formats the number first.
        return etcLinkAPI.getETCSocket(CHECK_EXIST_CONTRACT_URL, ContractInfoRequest(orderId, contractId, msisdn, transContent, moreInfo))
    }

    fun checkLink(orderId: String, contractId:String, msisdn: String, token: String, transContent: String, moreInfo: String): Observable<ContractInfoResponse> {
        // Only the phone number goes through Toolbox.formatMobileHead84. The other arguments go
        // into the request in their parameter order.
        return etcLinkAPI.getETCSocket(CHECK_LINK, ContractInfoRequest(orderId, contractId, Toolbox.formatMobileHead84(msisdn), token, transContent, moreInfo))
    }

    fun checkPayTicket(orderId: String, contractId:String, msisdn: String, token: String,transContent: String, moreInfo: String, amount: String, billingCode: String, tickets: ArrayList<Ticket> ): Observable<ContractInfoResponse> {
        return etcLinkAPI.getETCSocket(CHECK_PAY_TICKET, ContractInfoRequest(orderId, contractId, msisdn, token, transContent, moreInfo, amount, billingCode, tickets))
    }

    fun checkSubscriber(orderId: String, contractId:String, msisdn: String, token: String, transContent: String, moreInfo: String, billingCode: String, tickets: ArrayList<Ticket> ): Observable<ContractInfoResponse> {
        // Puts an empty string in the argument position where checkPayTicket passes amount, so
        // this request carries no amount.
        return etcLinkAPI.getETCSocket(CHECK_SUBSCRIBER, ContractInfoRequest(orderId, contractId, msisdn, token, transContent, moreInfo, "", billingCode, tickets))
    }

    fun checkUnsubscriber(orderId: String, contractId:String, msisdn: String, token: String, billingCode: String, transContent: String, moreInfo: String, tickets: ArrayList<Ticket> ): Observable<ContractInfoResponse> {
        // Arguments go in as billingCode, transContent, moreInfo, which differs from
        // checkSubscriber. The ContractInfoRequest constructor is chosen by argument count and
        // types, so this order matters.
        return etcLinkAPI.getETCSocket(CHECK_UNSUBSCRIBER, ContractInfoRequest(orderId, contractId, msisdn, token, billingCode, transContent, moreInfo, tickets))
    }

    fun confirmCancelLinkDalriZa(orderId: String, contractId:String, msisdn: String, token: String, transContent: String, moreInfo: String, pin: String, accountId: String, accountNo: String, checkRequestId: String, bankCodeLinked: String): Observable<ContractInfoResponse> {
        // checkRequestId goes last, after bankCodeLinked, the reverse of the parameter list. Any
        // reordering must match the ContractInfoRequest constructor that is selected.
        return etcLinkAPI.getETCSocket(CONFIRM_CANCEL_LINK, ContractInfoRequest(orderId, contractId, msisdn, token, transContent, moreInfo, pin, accountId, accountNo, bankCodeLinked, checkRequestId))
    }

    fun confirmLinkRequest(orderId: String, accountId: String, contractId: String, msisdn: String,transContent: String, moreInfo: String, pin: String, otp: String, originalOrderId: String, vehicles: ArrayList<Vehicle>,
                           response: ContractInfoResponse, bankCode: String, checkRequestId: String, originalRequestId: String): Observable<ContractInfoResponse>{
        // The request is built from the arguments passed here, in this order: accountId after pin,
        // then otp, originalOrderId, vehicles, bankCode, checkRequestId and originalRequestId.
        return etcLinkAPI.getETCSocket(CONFIRM_LINK_REQUEST, ContractInfoRequest(orderId, contractId,msisdn,transContent, moreInfo,pin, accountId, otp, originalOrderId, vehicles, bankCode, checkRequestId, originalRequestId));
    }

    fun confirmPaymentTicket(etcOrderId: String, orderId: String, tokenTrans: String, msisdn: String, token: String, otp: String, originalOrderId: String, transContent: String, moreInfo: String,
                             pin: String, billingCode: String, amount: String, tickets: ArrayList<Ticket>, response: ContractInfoResponse): Observable<ContractInfoResponse>{
        val requestAPI = PAYMENT_CONFIRM
        // contractId and the account fields below come from an earlier response. A null field
        // becomes "", so the request still serializes with an empty value instead of null.
        val contractId = response.data.contractId ?: ""
        val phoneNumber = Toolbox.formatMobileHead84(msisdn)
        val accountId = response.data.accountId ?: ""
        val accountNo = response.data.accountNo ?: ""
        val accountName = response.data.accountName ?: ""
        // Carries the requestId from the earlier response's status, which ties this confirm call
        // to the request that produced that response.
        val requestId = response.status.requestId ?: ""
        // The empty string between billingCode and amount fills an argument position of the
        // ContractInfoRequest constructor. The trailing tokenTrans is sent alongside token.
        val request = ContractInfoRequest(etcOrderId, orderId, contractId, phoneNumber, token, otp, originalOrderId, transContent, moreInfo, pin, accountId, accountNo, accountName, billingCode, "", amount, tickets, requestId, tokenTrans)
        return etcLinkAPI.getETCSocket(requestAPI, request);
    }

    fun createLinkRequest(orderId: String, contractId: String, msisdn: String,transContent: String, moreInfo: String,
                          accountName:String, contractNo: String, contractFullName: String, contractAddress: String, contractEmail: String, contractGender: String,
                          contractDob: String, contractIdNo: String, contractIdType: String, contractIdIssueDate: String, contractIdIssuePlace: String,contractTel: String,
                          contractObjetType: String, vehicles: ArrayList<Vehicle>, staffCode : String, staffName: String, shopCode : String, shopName: String,
                          shopAddress: String, bankCode: String, pin: String, response: ContractInfoResponse, accountId: String, checkRequestId: String, item: MoneySourcesETC): Observable<ContractInfoResponse> {
        var vttAccNo = ""
        val moneySrc = Toolbox.getMoneySrc("VTT")
        // If looking up or formatting the VTT money source throws, the exception is swallowed and
        // vttAccNo stays "".
        try {
            // Removes every hyphen from the formatted number. For example, "1234-5678-9012"
            // becomes "123456789012".
            vttAccNo = Toolbox.formatCreditCard(moneySrc.accountNumber).replace(Regex("-"), "")
        } catch (ex: Exception) {
        }
        "acc1 list source " + vttAccNo
        "acc2 item " + item.accNo
        val path = CREATE_LINK_REQUEST
        // idType holds the formatted contractTel, not an id type. It is passed in the argument
        // position right after contractIdIssuePlace.
        val idType = Toolbox.formatMobileHead84(contractTel)
        // The account number sent comes from the chosen MoneySourcesETC item, not from vttAccNo.
        val accNo = item.accNo
        // Builds the link-init request from 29 arguments, all passed as given except contractTel,
        // which is replaced by its formatted value.
        val request = ContractInfoRequest(orderId, contractId, msisdn, transContent, moreInfo, accountName, contractNo, contractFullName, contractAddress, contractEmail, contractGender, contractDob, contractIdNo, contractIdType, contractIdIssueDate, contractIdIssuePlace, idType, contractObjetType, vehicles, staffCode, staffName, shopCode, shopName, shopAddress, bankCode, pin, accountId, accNo, checkRequestId);
        return etcLinkAPI.getETCSocket(path, request)
    }

    fun getContractInfo(orderId: String, contractId: String, msisdn: String, transContent: String, moreInfo: String): Observable<ContractInfoResponse> {
        return etcLinkAPI.getETCSocket(GET_INFO_CONTRACT, ContractInfoRequest(orderId, contractId, msisdn, transContent, moreInfo))
    }

    fun paymentTicketInit(etcOrderId : String, orderId: String, msisdn: String, token: String, amount: String, transContent: String, moreInfo: String, pin: String, billingCode: String, tickets: ArrayList<Ticket>, response: ContractInfoResponse): Observable<ContractInfoResponse>{
        val requestAPI = PAYMENT_INIT
        val contractId = response.data.contractId ?: ""
        val phoneNumber = Toolbox.formatMobileHead84(msisdn)
        val accountId = response.data.accountId ?: ""
        val accountNo = response.data.accountNo ?: ""
        val accountName = response.data.accountName ?: ""
        val requestId = response.status.requestId ?: ""
        // Same response-derived fields as confirmPaymentTicket, but without otp, originalOrderId
        // or tokenTrans, and with amount placed before tickets.
        val request = ContractInfoRequest(etcOrderId, orderId, contractId, phoneNumber, token, transContent, moreInfo, pin,accountId, accountNo, accountName, billingCode, amount, tickets, requestId)
        return etcLinkAPI.getETCSocket(requestAPI, request);
    }

    fun queryLink(orderId: String, contractId: String,
                  contractNo: String, msisdn: String, transContent: String, moreInfo: String): Observable<ContractInfoResponse>{
        val path = SDK_LINKS_QUERY
        // Formats msisdn into idType, which goes in after contractNo. contractNo therefore takes
        // the argument position before the phone number.
        val idType = Toolbox.formatMobileHead84(msisdn)
        return etcLinkAPI.getETCSocket(path, ContractInfoRequest(orderId, contractId, contractNo, idType, transContent, moreInfo));
    }

    fun sdkCheckCancel(orderId: String, contractId:String, msisdn: String, accountId: String, accountNo: String, token: String, bankCodeLinked: String, transContent: String, moreInfo: String, pin: String): Observable<ContractInfoResponse> {
        // transContent comes before token here, unlike checkLink, where token comes first. The
        // ContractInfoRequest constructor receives them in this order.
        return etcLinkAPI.getETCSocket(SDK_CHECK_CANCEL, ContractInfoRequest(orderId, contractId, msisdn, transContent,token, moreInfo, pin, accountId, accountNo, bankCodeLinked))
    }

    fun sdkCheckLink(orderId: String, contractId:String, msisdn: String, contractNo: String, contractFullName: String, contractAddress: String,
                     contractIdNo: String, contractObjetType : String, contractIdType :String, vehicles : ArrayList<Vehicle>, accountId: String): Observable<ContractInfoResponse> {
        // contractIdNo goes before contractNo, and the fixed string "ALL" is always sent between
        // vehicles and accountId.
        return etcLinkAPI.getETCSocket(SDK_CHECK_LINK, ContractInfoRequest(orderId, contractId, msisdn, contractIdNo, contractNo, contractFullName, contractAddress, contractObjetType, contractIdType, vehicles, "ALL", accountId))
    }

    fun subscriberConfirmPayment(orderId: String, tokenTrans: String, msisdn: String, token: String, otp: String, originalOrderId: String, transContent: String,
                                 moreInfo: String, pin: String, amount: String, billingCode: String, bankCode: String, tickets: ArrayList<Ticket>, response: ContractInfoResponse): Observable<ContractInfoResponse>{
        val requestAPI = SUBSCRIBER_CONFIRM
        val contractId = response.data.contractId ?: ""
        val phoneNumber = Toolbox.formatMobileHead84(msisdn)
        val accountId = response.data.accountId ?: ""
        val accountNo = response.data.accountNo ?: ""
        val accountName = response.data.accountName ?: ""
        val requestId = response.status.requestId ?: ""
        // originalOrderId goes before pin and otp, and bankCode goes after billingCode. The
        // confirm request ends with requestId and tokenTrans.
        val request = ContractInfoRequest(orderId, contractId, phoneNumber, token, transContent, moreInfo, originalOrderId, pin, otp, amount, accountId, accountNo, accountName, billingCode, bankCode, tickets, requestId, tokenTrans)
        return etcLinkAPI.getETCSocket(requestAPI, request);
    }

    fun subscriberInitPayment(orderId: String, msisdn: String, token: String, transContent: String, moreInfo: String, pin: String,
                              billingCode: String, amount: String, tickets: ArrayList<Ticket>, response: ContractInfoResponse): Observable<ContractInfoResponse>{
        val requestAPI = SUBSCRIBER_INIT
        val contractId = response.data.contractId ?: ""
        val phoneNumber = Toolbox.formatMobileHead84(msisdn)
        val accountId = response.data.accountId ?: ""
        val accountNo = response.data.accountNo ?: ""
        val accountName = response.data.accountName ?: ""
        val requestId = response.status.requestId ?: ""
        // An empty string fills the first position, where paymentTicketInit passes etcOrderId. The
        // rest mirrors paymentTicketInit.
        val request = ContractInfoRequest("", orderId, contractId, phoneNumber, token, transContent, moreInfo, pin, accountId, accountNo, accountName, billingCode, amount,tickets, requestId)
        return etcLinkAPI.getETCSocket(requestAPI, request);
    }

    fun unsubscriberInit(orderId: String, msisdn: String, token: String, transContent: String, moreInfo: String, pin: String,
                         amount: String, tickets: ArrayList<Ticket>, bankCode: String, response: ContractInfoResponse): Observable<ContractInfoResponse>{
        val requestAPI = UNSUBSCRIBE
        val contractId = response.data.contractId ?: ""
        val phoneNumber = Toolbox.formatMobileHead84(msisdn)
        val accountId = response.data.accountId ?: ""
        val accountNo = response.data.accountNo ?: ""
        val accountName = response.data.accountName ?: ""
        val requestId = response.status.requestId ?: ""
        // amount and tickets come before bankCode, and requestId from the earlier response goes
        // last.
        val request = ContractInfoRequest(orderId, contractId, phoneNumber, token, transContent, moreInfo, pin, accountId, accountNo, accountName, amount, tickets, bankCode, requestId)
        return etcLinkAPI.getETCSocket(requestAPI, request);
    }

}
