/*
 * Shows the confirmation step for a ticket purchase, loads the wallet balance and lists MB-coded
 * money sources, then runs a two-stage payment. onViewCreated calls initView, which fills the
 * fields from dataTicket and response, wires the buttons and requests the balance. The confirm
 * button gets a PIN, either the stored one or one typed into InputPinFragment, and calls
 * paymentInit; a success code returns an orderId and tokenTrans that the OTP dialog passes to
 * confirmPaymentInit. Callers must call setResponneLink and setData and assign etcOrderId before
 * the view is created, because getInfoTicket and both payment calls read them.
 */
package vn.dalriza.sdk.etc.buyticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.obritec.vtpay.fragment.etc.model.response.ContractInfoResponse
import com.obritec.vtpay.fragment.etc.model.response.ErrorCode

import vn.dalriza.sdk.BaseActivity
import vn.dalriza.sdk.BaseFragment2
import vn.dalriza.sdk.DrawableIds
import vn.dalriza.sdk.StringIds2
import vn.dalriza.sdk.ViewIds
import vn.dalriza.sdk.ViewIds2
import vn.dalriza.sdk.adapter.LstMoneySourceAdapter
import vn.dalriza.sdk.dialog.DialogEPassNew
import vn.dalriza.sdk.dialog.DialogInputOTP
import vn.dalriza.sdk.dialog.DialogTicketList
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
class ConfirmPaymentFragment : BaseFragment2() {

    /**
     * When set through setPass and not empty, the confirm button skips the PIN prompt and pays
     * with this value.
     */
    var pin: String? = null
    /**
     * Not assigned in this class; reading it before the caller sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var etcOrderId: String
    /**
     * Supplies the payable amount in getInfoTicket and is passed unchanged to both payment
     * requests.
     */
    lateinit var response: ContractInfoResponse
    lateinit var moneySource: MutableList<InfraSource>
    lateinit var lstMoneySourceAdapter: LstMoneySourceAdapter
    /**
     * Wallet balance parsed in onGetBalanceComplete; amountPayment is the server amount that is
     * shown as the total, sent to paymentInit and compared with this balance.
     */
    var amount: Long? = null
    var amountPayment: Long? = null
    val getInfoToClient = GetInfoToClient()
    var dataTicket: DataTicket? = null
    /**
     * Data for the ticket detail dialog; stays empty when the ticket list is empty.
     */
    var arrTicket = arrayListOf<Ticket>()

    fun setData(dataTicket: DataTicket) {
        this.dataTicket = dataTicket
    }

    fun setPass(pin: String) {
        this.pin = pin
    }

    fun setResponneLink(response: ContractInfoResponse) {
        this.response = response
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(ViewIds2.fragmentConfirmPayment, container, false)
        ButterKnife.bind(this, v)
        // Without this, onPrepareOptionsMenu is not called and the activity title is not set.
        setHasOptionsMenu(true)
        return v
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        (activity as BaseActivity).title = getString(StringIds2.confirmPaymentTitle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initControl() {
        view!!.findViewById<TextView>(ViewIds.tvDetail).setOnClickListener {
            showDetailTicket()
        }

        view!!.findViewById<Button>(ViewIds.btnConfirm).setOnClickListener {
            // A PIN typed into the prompt goes only to paymentTicket and is never stored in pin,
            // so every press asks again.
            if (Toolbox.isEmpty(pin)) {
                val twoStepConfirmationDialog = InputPinFragment.newInstanceWithOptions(
                    false, getString(StringIds2.enterPinMessage)
                ) { pin -> paymentTicket(pin!!) }
                twoStepConfirmationDialog.show(fragmentManager!!, "")
            } else {
                paymentTicket(pin!!)
            }
        }
    }

    /**
     * First payment stage, with a fresh orderId generated on each call. SUCCESS_ETC opens the OTP
     * dialog with the server's orderId and tokenTrans. PIN, duplicate and existing-ticket codes
     * show the server message so the user can retry. A timeout shows the timeout dialog, and any
     * other code or onError shows the generic buy-again failure.
     */
    fun paymentTicket(pin: String) {
        showProgressDialog()
        val orderId = Toolbox.getOrderId()
        getInfoToClient.paymentInit(object :
            GetInfoToClient.CallBack<Any> {
            override fun onError() {
                hideProgressDialog()
                ErrorCode.fail(activity!!, getString(StringIds2.buyTicketAgain), null)
            }

            override fun onSuccess(paymentResponne: ContractInfoResponse) {
                hideProgressDialog()
                val code = paymentResponne.status.code
                when (code) {
                    ErrorCode.SUCCESS_ETC -> {
                        otpDialog(
                            pin,
                            paymentResponne.data.orderId, paymentResponne.data.tokenTrans
                        )
                    }
                    ErrorCode.TIMEOUT_INTENAL ->
                        ErrorCode.timeOut(activity!!, paymentResponne.status.message, null)
                    ErrorCode.WRONG_PIN, ErrorCode.WRON_PIN_CONFIRM, ErrorCode.DUPLICATE_TICKET,
                    ErrorCode.EXIST_TICKET_EXTENDS, ErrorCode.EXIST_TICKET_PAYMENT ->
                        showDialog(paymentResponne.status.message)
                    else ->
                        ErrorCode.fail(activity!!, getString(StringIds2.buyTicketAgain), null)
                }
            }

        }, etcOrderId, orderId, dataTicket!!.msisdn, dataTicket!!.token, amountPayment.toString(),
            dataTicket!!.transContent, dataTicket!!.moreInfo, pin, dataTicket!!.billingCode,
            dataTicket!!.ticketList, response)
    }

    fun showDetailTicket() {
        val dialog = DialogTicketList()
        dialog.setTickets(arrTicket)
        dialog.show(childFragmentManager, "")
    }

    /**
     * The dialog gets the fixed bank code "VTT" and its own fresh order id. Confirm passes the
     * entered OTP, together with the pin, orderId and tokenTrans captured from the first stage, to
     * the second stage. Resend reruns paymentTicket, which gets a new orderId and tokenTrans and
     * opens a new dialog.
     */
    fun otpDialog(pin: String, orderId: String, tokenTrans: String) {
        val dialogInputOTP = DialogInputOTP()
        dialogInputOTP.setSDKEtc(true)
        dialogInputOTP.bankCode = "VTT"
        dialogInputOTP.otpOderId = Toolbox.getOrderId()
        dialogInputOTP.msgConfirm = getString(StringIds2.otpConfirmMessage)

        dialogInputOTP.mDialogResult = object : DialogInputOTP.DialogResult {
            override fun onConfirm(otpCode: String, otpOrderId: String) {
                hideKeyboard()
                confirmPaymenTicket(otpCode, pin, orderId, tokenTrans)
            }

            override fun onResend(confirm: Boolean) {
                hideKeyboard()
                paymentTicket(pin)
            }

        }
        dialogInputOTP.show(fragmentManager!!, "")
    }

    /**
     * Second stage: originalOrderId is the id returned by the first stage, and a fresh order id is
     * generated for this request. The amount sent here is dataTicket.amountMoney, not
     * amountPayment. WRONG_PIN is not listed here, so it falls through to the generic failure.
     */
    fun confirmPaymenTicket(otp: String, pin: String, originalOrderId: String, tokenTrans: String) {
        showProgressDialog()
        getInfoToClient.confirmPaymentInit(object :
            GetInfoToClient.CallBack<Any> {
            override fun onError() {
                hideProgressDialog()
                ErrorCode.fail(activity!!, getString(StringIds2.buyTicketAgain), null)
            }

            override fun onSuccess(paymentResponne: ContractInfoResponse) {
                hideProgressDialog()
                val code = paymentResponne.status.code
                when (code) {
                    ErrorCode.SUCCESS_ETC -> {
                        ErrorCode.success(
                            activity!!,
                            getString(StringIds2.paymentSuccess), "", null
                        )
                    }
                    ErrorCode.TIMEOUT_INTENAL ->
                        ErrorCode.timeOut(activity!!, paymentResponne.status.message, null)
                    ErrorCode.WRONG_OTP, ErrorCode.EXIST_TICKET_EXTENDS, ErrorCode.EXIST_TICKET_PAYMENT ->
                        showDialog(paymentResponne.status.message)
                    else -> {
                        ErrorCode.fail(activity!!, getString(StringIds2.buyTicketAgain), null)
                    }
                }
            }

        }, etcOrderId, Toolbox.getOrderId(), tokenTrans, dataTicket!!.msisdn, dataTicket!!.token, otp,
            originalOrderId, dataTicket!!.transContent, dataTicket!!.moreInfo, pin, dataTicket!!.billingCode,
            dataTicket!!.amountMoney, dataTicket!!.ticketList, response)
    }

    fun showDialog(msg: String) {
        val dialog = DialogEPassNew(mainActivity, android.R.style.Theme_Translucent_NoTitleBar)
        dialog.setContent(msg)
        dialog.setTitleText(getString(StringIds2.dialogTitle))
        // The listener overrides nothing, so the interface's own default behavior handles the
        // dialog's button.
        dialog.setListener(object : DialogEPassNew.OnConfirmListener {})
        dialog.show()
    }

    /**
     * getInfoTicket must run before getMoneySourceBalance, because onGetBalanceComplete compares
     * the balance against the amountPayment that getInfoTicket sets.
     */
    fun initView() {
        view!!.findViewById<TextView>(ViewIds.tvTitle).text = getString(StringIds2.confirmPaymentTitle)
        view!!.findViewById<ImageView>(ViewIds.btnBack).setOnClickListener { activity!!.finish() }
        dataTicket?.let { getInfoTicket(it) }
        initControl()
        getMoneySourceBalance()
    }

    fun getInfoTicket(ticket: DataTicket) {
        // The total comes from the server response, not from the ticket's amountMoney. For
        // example, a response amount of 150000 becomes amountPayment 150000, and the total is
        // shown as the formatted amount followed by "đ".
        amountPayment = response.data.amount.toLong()
        view!!.findViewById<TextView>(ViewIds.tvAmount).text =
            if (ticket.amountMoney != null) ticket.amountMoney else ""
        view!!.findViewById<TextView>(ViewIds.tvCostService).text =
            if (ticket.costService != null) ticket.costService else ""
        view!!.findViewById<TextView>(ViewIds.tvTotal).text = Toolbox.formatMoney(amountPayment.toString()) + "đ"
        view!!.findViewById<TextView>(ViewIds.tvOrderCode).text = ticket.codeOrders ?: ""
        view!!.findViewById<TextView>(ViewIds.tvServiceName).text = ticket.serviceName ?: ""
        // A non-empty list replaces arrTicket for the detail dialog.
        if (ticket.ticketList!!.size > 0) {
            arrTicket = ticket.ticketList ?: arrayListOf()
        } else {
            // No tickets: hide the ticket detail row
            view!!.findViewById<RelativeLayout>(ViewIds.layoutTickets).visibility = View.GONE
        }

    }

    /**
     * With no "VTT" source this returns without a request, so the source list is never built and
     * the balance check never disables confirm.
     */
    fun getMoneySourceBalance() {
        val vtpSource = Toolbox.getMoneySrc("VTT") ?: return
        getVTPBalance(vtpSource)
    }

    private fun getVTPBalance(vttSource: MoneySource) {
        showProgressDialog()
        val orderId = Toolbox.getOrderId()
        API.getBalanceInquiry(vttSource.accountNumber,
            vttSource.bankCode, orderId,
            UserSession.current().sessionId,
            UserSession.current().accountId, object : RequestCallback<BalanceResponse>() {
                // A null balance hides the progress dialog but skips onGetBalanceComplete, leaving
                // the source list unbuilt.
                override fun onSuccess(response: BalanceResponse?) {
                    hideProgressDialog()
                    response?.balance?.let {
                        onGetBalanceComplete(
                            Toolbox.formatMoneyWithD(if (response != null) response.balance else null)
                        )
                    }
                }

                // A failed balance request counts as a balance of "0", so the list still appears
                // and any positive payment amount disables confirm.
                override fun onError(
                    errCode: String?,
                    message: String?,
                    title: String?,
                    detail: String?,
                    response: Response?
                ) {
                    super.onError(errCode, message, title, detail, response)
                    hideProgressDialog()
                    onGetBalanceComplete("0")
                }

                // Special errors are handled the same way as ordinary errors: the balance counts
                // as "0".
                override fun onSpecialError(errCode: String?, message: String?) {
                    super.onSpecialError(errCode, message)
                    hideProgressDialog()
                    onGetBalanceComplete("0")
                }
            })
    }

    /**
     * Builds the source list shown in the horizontal RecyclerView and gates the confirm button on
     * the balance.
     */
    private fun onGetBalanceComplete(balanceVTT: String) {
        moneySource = InfraSourceManager.buildInfraSourceList()
        var i = moneySource.size

        // Keep only MB sources; walk backwards so removals do not shift unvisited items
        while (--i >= 0) {
            if ("MB" != moneySource[i].viettelBankCode) {
                moneySource.removeAt(i)
            }
        }

        lstMoneySourceAdapter = LstMoneySourceAdapter(moneySource)
        // Every listed source shows the same balance text that came back from the wallet request.
        lstMoneySourceAdapter.setBalance(balanceVTT)
        view!!.findViewById<RecyclerView>(ViewIds.recyclerSources).adapter = lstMoneySourceAdapter
        view!!.findViewById<RecyclerView>(ViewIds.recyclerSources).layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        view!!.findViewById<RecyclerView>(ViewIds.recyclerSources)
            .addItemDecoration(TopSpacingDecoration(Toolbox.dpToPx(activity, 10)))
        view!!.findViewById<RecyclerView>(ViewIds.recyclerSources).isNestedScrollingEnabled = false
        // For example, with amountPayment 150000 and a balance of 100000, confirm is disabled,
        // greyed out, and the insufficient-balance text is shown. Nothing in this class re-enables
        // the button.
        amount = Toolbox.getTextDefault(balanceVTT).toLong()
        if (amountPayment!! > amount!!) {
            view!!.findViewById<Button>(ViewIds.btnConfirm).setBackgroundResource(DrawableIds.btnDisabled)
            view!!.findViewById<Button>(ViewIds.btnConfirm).isEnabled = false
            view!!.findViewById<TextView>(ViewIds.tvInsufficientBalance).visibility = View.VISIBLE
        }
    }
}
