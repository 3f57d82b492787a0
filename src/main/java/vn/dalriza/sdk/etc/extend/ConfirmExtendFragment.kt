/*
 * Runs a ticket-renewal confirmation screen: once the view exists it lists the tickets from a
 * DataTicket, fetches the wallet balance for the money-source strip, and on confirm runs a
 * two-step payment. setData and setResponneLink must be called before the view is created and
 * before confirm, because initView and both payment requests read those lateinit fields. Confirm
 * sends an init-payment request with a PIN, taken from setPass or asked for through
 * InputPinFragment. A success code opens an OTP dialog whose confirm sends the confirm-payment
 * request, while resend repeats the init step. Each request shows a progress dialog and hides it
 * in both callbacks before mapping the status code to a success, timeout, message or generic
 * failure dialog.
 */
package vn.dalriza.sdk.etc.extend

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.obritec.vtpay.fragment.etc.model.response.ContractInfoResponse
import com.obritec.vtpay.fragment.etc.model.response.ErrorCode
import vn.dalriza.sdk.BaseActivity
import vn.dalriza.sdk.BaseFragment2
import vn.dalriza.sdk.StringIds2
import vn.dalriza.sdk.ViewIds
import vn.dalriza.sdk.ViewIds2
import vn.dalriza.sdk.adapter.LstMoneySourceAdapter
import vn.dalriza.sdk.adapter.TicketListAdapter
import vn.dalriza.sdk.dialog.DialogEPassNew
import vn.dalriza.sdk.dialog.DialogInputOTP
import vn.dalriza.sdk.etc.ServiceList
import vn.dalriza.sdk.etc.api.GetInfoToClient
import vn.dalriza.sdk.etc.model.`object`.DataTicket
import vn.dalriza.sdk.etc.model.`object`.Ticket
import vn.dalriza.sdk.model.MoneySource
import vn.dalriza.sdk.model.authentication.InfraSource
import vn.dalriza.sdk.model.response.BalanceResponse
import vn.dalriza.sdk.model.response.Response
import vn.dalriza.sdk.model.response.UserSession
import vn.dalriza.sdk.payment.InputPinFragment
import vn.dalriza.sdk.utils.InfraSourceManager
import vn.dalriza.sdk.utils.Toolbox
import vn.dalriza.sdk.view.TopSpacingDecoration
import vn.dalriza.sdk.ws.API
import vn.dalriza.sdk.ws.RequestCallback

@Keep
class ConfirmExtendFragment : BaseFragment2() {
    /**
     * Set through setData; reading it before that, as initView does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataTicket: DataTicket
    /**
     * When Toolbox.isEmpty reports this as empty, the confirm button asks for a PIN instead of
     * using this value.
     */
    var pin: String? = null
    lateinit var lstMoneySourceAdapter: LstMoneySourceAdapter
    /**
     * Rebuilt on each balance result and then cut down to the entries whose viettelBankCode is
     * "MB".
     */
    lateinit var moneySource: MutableList<InfraSource>
    val getInfoToClient: GetInfoToClient = GetInfoToClient()
    /**
     * Replaced in initView by the DataTicket's list; that same list feeds the adapter, the count
     * label and both payment requests.
     */
    var arrTicket: ArrayList<Ticket> = ArrayList()
    /**
     * Set through setResponneLink; both payment requests pass it on, so they throw if it was never
     * set.
     */
    lateinit var response: ContractInfoResponse

    fun setData(dataTicket: DataTicket) {
        this.dataTicket = dataTicket
    }

    fun setPass(pin: String) {
        this.pin = pin
    }

    fun initView() {
        (
            (
                (
                        view!!.findViewById<View>(
                            ViewIds.tv_title,
                        )
                        ) as TextView
                    )
            ).text =
            getString(
                StringIds2.title_extend,
            )
        (
            (view!!.findViewById<View>(ViewIds.iv_back))!! as ImageView
        ).setOnClickListener {
            activity!!.finish()
        }

        // The balance call is asynchronous, so the money-source list is filled later by
        // onGetBalanceComplete and not in this method.
        getMoneySourceBalance()

        // A null ticket list becomes an empty one, so the adapter shows no rows and the count
        // reads "0 vé".
        arrTicket = dataTicket.ticketList ?: java.util.ArrayList()
        val llm = LinearLayoutManager(context)
        (view!!.findViewById<View>(ViewIds.rv_ticket) as RecyclerView).layoutManager =
            llm

        val adapter =
            TicketListAdapter(
                context,
                arrTicket,
                ServiceList.EXTEND,
            )

        (view!!.findViewById<View>(ViewIds.rv_ticket) as RecyclerView).adapter = adapter

        (view!!.findViewById<View>(ViewIds.rv_ticket) as RecyclerView).isNestedScrollingEnabled = false
        // Runs after arrTicket is assigned because the count label reads its size.
        initControl()
    }

    fun initControl() {
        (
            (
                view!!.findViewById<View>(
                    ViewIds.tv_ticket_count,
                )
                ) as TextView
            ).text =
            arrTicket.size.toString() + " " + "vé"
        (view!!.findViewById<View>(ViewIds.btn_confirm) as Button).setOnClickListener { view1: View? ->
            if (!Toolbox.isEmpty(pin)) {
                // A PIN stored through setPass is sent straight away without prompting.
                subscribeInitPayment(pin!!)
            } else {
                // Without a stored PIN, the PIN sheet collects one; the callback's pin1!! throws
                // if the sheet ever delivers null.
                val newInstance =
                    InputPinFragment.newInstanceWithOptions(
                        false,
                        getString(StringIds2.input_pin),
                    ) { pin1 -> subscribeInitPayment(pin1!!) }
                newInstance.show(fragmentManager!!, "")
            }
        }
    }

    /**
     * Every outcome except a success without a balance ends in onGetBalanceComplete, with "0" on
     * either error path, so the money-source strip is still built when the inquiry fails.
     */
    private fun getVTPBalance(vttSource: MoneySource) {
        showProgressDialog()
        API.getBalanceInquiry(
            vttSource.accountNumber,
            vttSource.bankCode,
            Toolbox.getOrderId(),
            UserSession.getInstance().sessionId,
            UserSession.getInstance().sessionId,
            object : RequestCallback<BalanceResponse?>() {
                override fun onSuccess(obj: BalanceResponse?) {
                    hideProgressDialog()
                    // A success whose balance is null builds nothing, so rv_money_source keeps no
                    // adapter.
                    if (obj?.balance != null) {
                        onGetBalanceComplete(Toolbox.formatMoneyWithD(obj?.balance))
                    }
                }

                override fun onError(
                    statusCode: String?,
                    errorCode: String?,
                    message: String?,
                    msgDetail: String?,
                    rawResponse: Response?,
                ) {
                    super.onError(statusCode, errorCode, message, msgDetail, rawResponse)
                    hideProgressDialog()
                    onGetBalanceComplete("0")
                }

                override fun onSpecialError(errorCode: String?, statusCode: String?) {
                    super.onSpecialError(errorCode, statusCode)
                    hideProgressDialog()
                    onGetBalanceComplete("0")
                }
            },
        )
    }

    fun getMoneySourceBalance() {
        // With no "VTT" source no request is made and the money-source list is never shown.
        val vttSource = Toolbox.getMoneySrc("VTT") ?: return
        getVTPBalance(vttSource)
    }

    /**
     * Shows the MB money sources, with [balanceVTT] as the wallet balance.
     *
     * @param balanceVTT
     */
    private fun onGetBalanceComplete(balanceVTT: String) {
        moneySource = InfraSourceManager.buildInfraSourceList()
        // Walk backwards so removing an item does not shift the ones not yet checked
        for (i in moneySource.size - 1 downTo 0) {
            // Example: sources coded [VTT, MB, X] lose X at i=2, keep MB at i=1 and lose VTT at
            // i=0, leaving [MB].
            if ("MB" != moneySource[i].viettelBankCode) {
                moneySource.removeAt(i)
            }
        }
        lstMoneySourceAdapter =
            LstMoneySourceAdapter(
                (
                    moneySource
                    ),
            )
        // The value is either the formatted balance from formatMoneyWithD or the literal "0" from
        // the error paths.
        lstMoneySourceAdapter.setBalance(balanceVTT)
        (view!!.findViewById<View>(ViewIds.rv_money_source) as RecyclerView).adapter =
            lstMoneySourceAdapter
        (view!!.findViewById<View>(ViewIds.rv_money_source) as RecyclerView).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (view!!.findViewById<View>(ViewIds.rv_money_source) as RecyclerView).addItemDecoration(
            TopSpacingDecoration(
                Toolbox.dpToPx(
                    activity,
                    10,
                ),
            ),
        )
        (view!!.findViewById<View>(ViewIds.rv_money_source) as RecyclerView).setNestedScrollingEnabled(
            true,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(ViewIds2.fragment_confirm_extend, container, false)
        ButterKnife.bind(this, view)
        // Enables onPrepareOptionsMenu, which sets the host activity's title; the cast there
        // throws if the host is not a BaseActivity.
        setHasOptionsMenu(true)
        return view
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        (activity as BaseActivity).setTitle(getString(StringIds2.title_extend))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after the view exists, which the view!! lookups in initView and initControl
        // depend on.
        initView()
    }

    fun setResponneLink(response: ContractInfoResponse) {
        this.response = response
    }

    /**
     * Each call takes a fresh order id from Toolbox.getOrderId, including calls made by the OTP
     * dialog's resend.
     */
    fun subscribeInitPayment(pin: String) {
        showProgressDialog()
        getInfoToClient.subscribeInitPayment(
            object : GetInfoToClient.CallBack<Any> {
                override fun onSuccess(result: ContractInfoResponse) {
                    hideProgressDialog()
                    val code = result.status.code
                    if (code == ErrorCode.SUCCESS_ETC) {
                        // The init response's orderId and tokenTrans are carried into the OTP
                        // step, which needs both for the confirm request.
                        otpDialog(
                            pin,
                            result.data.orderId,
                            result.data.tokenTrans,
                        )
                    } else if (code == ErrorCode.TIMEOUT_INTENAL) {
                        ErrorCode.timeOut(activity!!, result.status.message, null)
                    } else if (code == ErrorCode.WRONG_PIN || code == ErrorCode.WRON_PIN_CONFIRM ||
                        code == ErrorCode.DUPLICATE_TICKET || code == ErrorCode.EXIST_TICKET_EXTENDS ||
                        code == ErrorCode.EXIST_TICKET_PAYMENT
                    ) {
                        // For these PIN and ticket-conflict codes, the server's message is shown
                        // in a notice dialog and the user stays on this screen.
                        showDialog(result.status.message)
                    } else {
                        // Any other status code shows a generic ask-again failure instead of the
                        // server message.
                        ErrorCode.fail(activity!!, getString(StringIds2.request_again), null)
                    }
                }

                override fun onError() {
                    hideProgressDialog()
                    ErrorCode.fail(activity!!, getString(StringIds2.request_again), null)
                }
            },
            Toolbox.getOrderId(),
            dataTicket.msisdn,
            dataTicket.token,
            dataTicket.transContent,
            dataTicket.moreInfo,
            pin,
            dataTicket.billingCode,
            dataTicket.amountMoney,
            arrTicket,
            response,
        )
    }

    /**
     * The dialog gets its own fresh otpOderId, but onConfirm ignores the id it receives and
     * confirms against originalOrderId from the init step.
     */
    fun otpDialog(pin: String, originalOrderId: String, tokenTrans: String) {
        val otp = DialogInputOTP()
        otp.setSDKEtc(true)
        otp.otpOderId = Toolbox.getOrderId()
        otp.bankCode = "VTT"
        otp.msgConfirm = getString(StringIds2.confirm_otp_message)
        otp.mDialogResult =
            object : DialogInputOTP.DialogResult {
                override fun onConfirm(otp: String, otpOderId: String) {
                    hideKeyboard()
                    subscriberConfirmPayment(
                        otp,
                        originalOrderId,
                        pin,
                        tokenTrans,
                    )
                }

                override fun onResend(isResend: Boolean) {
                    hideKeyboard()
                    // Resending repeats the whole init request with the same PIN; a successful
                    // init then opens another OTP dialog.
                    subscribeInitPayment(pin)
                }
            }
        otp.show(fragmentManager!!, "")
    }

    /**
     * Sends the OTP with the init step's order id and tokenTrans, fixed content and info strings,
     * and "MB" in the bank-code position.
     */
    fun subscriberConfirmPayment(
        otpCode: String,
        originalOrderId: String,
        pin: String,
        tokenTrans: String,
    ) {
        showProgressDialog()
        getInfoToClient.subscriberConfirmPayment(
            object : GetInfoToClient.CallBack<Any> {
                override fun onSuccess(result: ContractInfoResponse) {
                    hideProgressDialog()
                    val code = result.status.code
                    if (code == ErrorCode.SUCCESS_ETC) {
                        // Only the SUCCESS_ETC code reports the renewal as done.
                        ErrorCode.success(
                            activity as Context,
                            getString(StringIds2.extend_success),
                            "",
                            null,
                        )
                    } else if (code == ErrorCode.TIMEOUT_INTENAL) {
                        ErrorCode.timeOut(activity!!, result.status.message, null)
                    } else if (code == ErrorCode.WRONG_OTP ||
                        code == ErrorCode.DUPLICATE_TICKET_INPUT ||
                        code == ErrorCode.EXIST_TICKET_EXTENDS ||
                        code == ErrorCode.EXIST_TICKET_PAYMENT
                    ) {
                        // Wrong-OTP and ticket-conflict codes show the server's message so the
                        // user can react without leaving the screen.
                        showDialog(result.status.message)
                    } else {
                        ErrorCode.fail(activity!!, getString(StringIds2.request_again), null)
                    }
                }

                override fun onError() {
                    hideProgressDialog()
                    ErrorCode.fail(activity!!, getString(StringIds2.request_again), null)
                }
            },
            Toolbox.getOrderId(),
            tokenTrans,
            dataTicket.msisdn,
            dataTicket.token,
            otpCode,
            originalOrderId,
            "nội dung giao dịch",
            "thông tin khác",
            pin,
            dataTicket.amountMoney,
            dataTicket.billingCode,
            "MB",
            arrTicket,
            response,
        )
    }

    /**
     * Shows msg in a notice dialog whose button handling comes from DialogButtonListener.
     */
    fun showDialog(msg: String) {
        val depn = DialogEPassNew(mainActivity, android.R.style.Theme_Translucent_NoTitleBar)
        depn.setContent(msg)
        depn.setTitleText(getString(StringIds2.notice_title))
        depn.setListener(DialogButtonListener())
        depn.show()
    }
}
