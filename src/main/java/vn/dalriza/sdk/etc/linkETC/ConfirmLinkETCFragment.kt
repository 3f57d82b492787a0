/*
 * Shows the contract held in result, lets the user pick a funding source whose balance has loaded,
 * and then runs a two-step link: createLinkRequest, followed by an OTP dialog whose code is sent
 * through confirmLinkRequest. Once the view exists, the money-source list is fetched and its MM
 * and MB entries are stored, with placeholders added for missing ones. Their balances are then
 * requested in turn, and each balance callback ends in onGetBalanceComplete, which rebuilds the
 * one-item selection list and its adapter. The confirm button and the visibility of the source
 * name and terms follow the latest balance callback. A cancel is posted as a ContractInfoResponse
 * built with "CANCEL_REQUEST" on the default EventBus before the activity finishes.
 */
package vn.dalriza.sdk.etc.linkETC

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.peltarix.model.ItemCatalog
import com.obritec.util.KPreferences
import com.obritec.vtpay.fragment.etc.model.`object`.Vehicle
import com.obritec.vtpay.fragment.etc.model.response.ContractInfoResponse
import com.obritec.vtpay.fragment.etc.model.response.ErrorCode
import vn.dalriza.sdk.BaseActivity
import vn.dalriza.sdk.ColorIds
import vn.dalriza.sdk.DrawableIds
import vn.dalriza.sdk.NativeCall
import vn.dalriza.sdk.StringIds2
import vn.dalriza.sdk.ViewIds
import vn.dalriza.sdk.ViewIds2
import vn.dalriza.sdk.DalriZaSDK
import vn.dalriza.sdk.BaseFragment2
import vn.dalriza.sdk.adapter.SourceMoneyETCNewAdapter
import vn.dalriza.sdk.dialog.DialogEPassNew
import vn.dalriza.sdk.dialog.DialogInputOTP
import vn.dalriza.sdk.etc.DialogShowSourceMoney
import vn.dalriza.sdk.etc.OnCheckChange
import vn.dalriza.sdk.etc.api.GetInfoToClient
import vn.dalriza.sdk.etc.apiv2.GetInforToClientMM
import vn.dalriza.sdk.etc.dialog.DialogShowListVehicle
import vn.dalriza.sdk.etc.model.`object`.moneySourceETC.MoneySourcesETC
import vn.dalriza.sdk.etc.model.response.ResponseMoneyETC
import vn.dalriza.sdk.etc.outsideview.OutsideView
import vn.dalriza.sdk.fragments.peltarix.PeltarixWebviewFragment
import vn.dalriza.sdk.model.MoneySource
import vn.dalriza.sdk.model.authentication.InfraSource
import vn.dalriza.sdk.model.response.BalanceResponse
import vn.dalriza.sdk.model.response.Response
import vn.dalriza.sdk.model.response.UserSession
import vn.dalriza.sdk.utils.SimpleSpanBuilder
import vn.dalriza.sdk.utils.Toolbox
import vn.dalriza.sdk.utils.InfraSourceManager
import vn.dalriza.sdk.utils.PhoneUtils
import vn.dalriza.sdk.utils.SdkSession
import vn.dalriza.sdk.ws.API
import vn.dalriza.sdk.ws.RequestCallback
import org.greenrobot.eventbus.EventBus

/**
 * Implements OnCheckChange for row checks and OutsideView.Callback for the download-app prompt.
 * The public lateinit fields accountId, pin, contractId, msisdn and requestId must be assigned
 * before they are read, and reading one unset throws UninitializedPropertyAccessException. result
 * and msisdn are read as soon as the view is created, and the others when the link requests are
 * sent.
 */
@Keep
@SuppressLint("NotifyDataSetChanged")
class ConfirmLinkETCFragment : BaseFragment2(), OnCheckChange, OutsideView.Callback {
    /**
     * Contract lookup response. Its status code decides in queryContractInfo whether details are
     * shown or an error path runs, and its data supplies the contract fields and vehicles sent
     * with both link requests.
     */
    var result: ContractInfoResponse? = null
    /**
     * Stored MM and MB entries from the source fetch. Reading either before its setter runs throws
     * UninitializedPropertyAccessException, and isMM or isMB is set at the same moment each one is
     * stored.
     */
    private lateinit var objMM: MoneySourcesETC
    private lateinit var objMB: MoneySourcesETC
    /**
     * Sources whose balance loaded successfully, in the order their callbacks arrived. This is the
     * list offered in the change-source sheet, and it is cleared before a reload.
     */
    var listMoneySourceETC: MutableList<MoneySourcesETC> = ArrayList()
    private val getInfoToClient: GetInfoToClient = GetInfoToClient()
    var query: String = ""
    lateinit var requestId: String
    /**
     * Default bank code from the server. onGetBalanceComplete shows an item only when its bank
     * code equals this value.
     */
    var bankCodeDefault: String = ""
    /**
     * The currently selected source, holding zero or one item. The adapter renders this list, and
     * element 0 supplies the bank code and source for both link requests, so the confirm button
     * checks that it is non-empty first.
     */
    var itemMoneySourceComfirmLink: MutableList<MoneySourcesETC> = ArrayList()
    /**
     * Record whether an MM or MB entry is stored. They are set to true in getAllSourceMoney and
     * are not cleared anywhere in this class, and they decide which balance calls
     * checkGetBalanceMMandMB makes.
     */
    var isMM: Boolean = false
    var isMB: Boolean = false
    /**
     * True after the source-list fetch itself failed. The reload action then repeats the whole
     * fetch instead of only the balance calls.
     */
    private var isGetSourceMoneyFail = false
    var sourceMoneyETCNewAdapter: SourceMoneyETCNewAdapter? = null
    lateinit var accountId: String
    lateinit var pin: String
    lateinit var contractId: String
    lateinit var msisdn: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(ViewIds2.VIEW_LOWER_D, container, false)
    }

    /**
     * initSpannableText and initControl only touch views, while initView starts the network calls
     * whose callbacks update those same views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window = requireActivity().window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        hideKeyboard()
        val spanBuilder = SimpleSpanBuilder()
        initSpannableText()
        initControl()
        initView()
    }

    /**
     * Builds the terms line as prefix, space and link text, with the link coloured by the
     * ForegroundColorSpan. A tap opens a webview fragment whose content URL is
     * NativeCall.getNewsUrl() with a fixed suffix, binds it through SdkSession and adds it to the
     * host, which must be a BaseActivity or the cast throws ClassCastException.
     */
    private fun initSpannableText() {
        val spanBuilder = SimpleSpanBuilder()
        spanBuilder.append(getString(StringIds2.terms_prefix))
        spanBuilder.append(" ")
        spanBuilder.append(getString(StringIds2.terms_link),
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val peltarixWebviewFragment = PeltarixWebviewFragment()
                    peltarixWebviewFragment.setShowButton(true)
                    peltarixWebviewFragment.setButtonText(getString(StringIds2.terms_button))
                    peltarixWebviewFragment.setTitle(getString(StringIds2.terms_title))
                    peltarixWebviewFragment.setContent(vn.dalriza.sdk.NativeCall.getNewsUrl() + "3004")
                    SdkSession.getInstance().bind(ItemCatalog("", 2), peltarixWebviewFragment)
                    (activity as BaseActivity).addFragment(peltarixWebviewFragment)
                }
                // Keeps the default link drawing but turns off the underline, so the colour span
                // alone marks the link.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }, ForegroundColorSpan(Color.parseColor("#EE0033")))
        requireView().findViewById<TextView>(ViewIds.tv_terms).setText(spanBuilder.build())
        // LinkMovementMethod is what delivers taps to the ClickableSpan, and the transparent
        // highlight hides the tint shown while tapping.
        requireView().findViewById<TextView>(ViewIds.tv_terms).setHighlightColor(Color.TRANSPARENT)
        requireView().findViewById<TextView>(ViewIds.tv_terms).movementMethod = LinkMovementMethod.getInstance()
    }

    fun initControl() {
        // Taps do nothing unless there are more than two vehicles, matching queryContractInfo,
        // which writes the plate list for two or fewer and a fixed label otherwise. The dialog
        // then lists every vehicle.
        requireView().findViewById<TextView>(ViewIds.tv_plate).setOnClickListener {
            if (result!!.data.vehicles.size > 2) {
                val dialogShowListVehicle = DialogShowListVehicle()
                dialogShowListVehicle.setVehicle(result!!.data.vehicles)
                dialogShowListVehicle.show(childFragmentManager, "")
            }
        }
        // Linking starts only when a source is selected and its balance loaded; otherwise a notice
        // is shown. For example, after a failed MM balance with default "MM", the selected item
        // has isGetBalanceSuccess false and the notice appears.
        requireView().findViewById<Button>(ViewIds.btn_confirm).setOnClickListener {
            if (itemMoneySourceComfirmLink.isNotEmpty() && itemMoneySourceComfirmLink[0].isGetBalanceSuccess) {
                callOTP(pin)
            } else {
                showDialog("Vui lòng đăng ký nguồn tiền DemoPay để thực hiện tính năng này")
            }
        }
        // Back reports the cancel right away, without the confirmation step used by close.
        requireView().findViewById<ImageView>(ViewIds.iv_back).setOnClickListener {
            EventBus.getDefault().post(ContractInfoResponse("CANCEL_REQUEST"))
            activity?.finish()
        }
        requireView().findViewById<ImageView>(ViewIds.iv_close).setOnClickListener {
            // The cancel response is posted only when the unlink dialog is confirmed.
            actionCLose()
        }
    }

    /**
     * Sets the title, renders the contract synchronously from result, then starts the money-source
     * fetch.
     */
    fun initView() {
        requireView().findViewById<TextView>(ViewIds.tv_title).text = getString(StringIds2.link_etc_title)
        queryContractInfo()
        getAllSourceMoney()
    }

    /**
     * There are three outcomes by status code. Success fills the contract fields, either timeout
     * code goes to ErrorCode.timeOut with no response, and any other code shows the status message
     * in a dialog.
     */
    private fun queryContractInfo() {
        if (result!!.status.code == ErrorCode.SUCCESS_ETC) {
            requireView().findViewById<TextView>(ViewIds.tv_contract_no).text = result!!.data.contractNo
            requireView().findViewById<TextView>(ViewIds.tv_contract_name).text = result!!.data.contractFullName
            // Object type "CN" selects the personal label, and any other value, null included,
            // selects the organization label.
            requireView().findViewById<TextView>(ViewIds.tv_contract_type).text =  getString(if (("CN" == (result?.data?.contractObjetType ?: null))) StringIds2.contract_type_personal else StringIds2.contract_type_organization)
            // With plates P1 and P2 the row reads "P1 | P2" in the plate colour. With three or
            // more vehicles it shows fixed text in the detail colour, and tapping opens the list.
            requireView().findViewById<TextView>(ViewIds.tv_plate).text =  if (result!!.data.vehicles.size <= 2) getLabelPlate(result!!.data.vehicles) else "Chi tiết"
            requireView().findViewById<TextView>(ViewIds.tv_plate).setTextColor(if (result!!.data.vehicles.size <= 2) resources.getColor(ColorIds.color_plate) else resources.getColor(ColorIds.color_detail))
        } else if (result!!.status.code == ErrorCode.TIMEOUT_ETC || result!!.status.code == ErrorCode.TIMEOUT_INTENAL) {
            ErrorCode.timeOut(getContext()!!, result!!.status.message, null)
        } else {
            showDialog(result!!.status.message)
        }
    }

    /**
     * Fetches all money sources for a new ETC order ID and the msisdn formatted by
     * Toolbox.formatMobileHead84. Only status "00" is processed; any other status shows its
     * message, and no balance call starts.
     */
    private fun getAllSourceMoney() {
        showProgressDialog()
        DalriZaSDK.getInstance().sdkGetSourceMoney(object : GetInforToClientMM.CallBack<ResponseMoneyETC> {
            override fun onSuccess(objectSuccess: ResponseMoneyETC) {
                hideProgressDialog()
                isGetSourceMoneyFail = false
                if ("00" == objectSuccess.status.code) {
                    // Each returned entry with bank code MM or MB is stored. A later entry with
                    // the same code replaces the earlier one, because setItemMM and setItemMB
                    // overwrite.
                    objectSuccess.data.moneySources.forEach {
                        if (it.bankCode == "MM") {
                            isMM = true
                            setItemMM(it)
                        }

                        if (it.bankCode == "MB") {
                            isMB = true
                            setItemMB(it)
                        }
                    }
                    // Sources not returned by the server are offered as placeholders
                    if (!isMM) {
                        // The MM placeholder needs showMm set in the customer info and a non-Vtb
                        // customer. Its isShowFindMore flag makes showBottomSheetSourceMoney offer
                        // the app download instead of selecting it.
                        if (KPreferences.customerInfo()?.showMm == true && !InfraSourceManager.isVtbCustomer()) {
                            isMM = true
                            val momoItem = MoneySourcesETC()
                            momoItem.bankCode = "MM"
                            momoItem.isShowFindMore = true
                            setItemMM(momoItem)
                        }
                    }
                    if (!isMB) {
                        // The MB placeholder needs only the non-Vtb check.
                        if (!InfraSourceManager.isVtbCustomer()) {
                            isMB = true
                            val mbbankItem = MoneySourcesETC()
                            mbbankItem.bankCode = "MB"
                            mbbankItem.isShowFindMore = true
                            setItemMB(mbbankItem)
                        }
                    }
                    // The default code is stored before checkGetBalanceMMandMB runs, because the
                    // balance callbacks compare items against it in onGetBalanceComplete.
                    bankCodeDefault = objectSuccess.data.defaultBankCode
                    checkGetBalanceMMandMB()
                }else{
                    showDialog(objectSuccess.status.message)
                }
            }

            // On a failed fetch, the list is rebuilt around a MoneySourcesETC created from fixed
            // constructor arguments. The fail flag is set so the reload action repeats this fetch.
            override fun onError() {
                hideProgressDialog()
                onGetBalanceComplete(MoneySourcesETC("MM", false, "", false))
                isGetSourceMoneyFail = true
            }
        }, Toolbox.getOrderIdETC(), Toolbox.formatMobileHead84(msisdn))
    }

    /**
     * Requests the MM balance, then either chains to the MB balance (when an MB entry exists and
     * Toolbox has a "VTT" source) or finishes with the MM item. Success and both error callbacks
     * continue the chain, so the MB request runs whatever the MM outcome.
     */
    private fun getBalanceMM() {
        showProgressDialog()
        API.getMMBalanceInquiry("MM",object : RequestCallback<BalanceResponse>() {
            override fun onSuccess(balanceResponse: BalanceResponse?) {
                hideProgressDialog()
                // A success with a null response or null balance only hides the progress dialog.
                // The item is not marked, nothing is added, and onGetBalanceComplete is not
                // called.
                if (balanceResponse?.balance != null) {
                    getItemMM().balance = balanceResponse.balance
                    getItemMM().isGetBalanceSuccess = true
                    listMoneySourceETC.add(getItemMM())

                    // When MB is chained, its callback also sets the button and labels, so if it
                    // runs after these lines, its result is what stays on screen.
                    if (isMB && Toolbox.getMoneySrc("VTT") != null)
                        getBalanceMB()
                    else
                        onGetBalanceComplete(getItemMM())

                    requireView().findViewById<Button>(ViewIds.btn_confirm).isEnabled = true
                    requireView().findViewById<Button>(ViewIds.btn_confirm).background = ContextCompat.getDrawable(requireContext(), DrawableIds.bg_button_enabled)
                    requireView().findViewById<TextView>(ViewIds.tv_source_money_name).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(ViewIds.tv_terms).visibility = View.VISIBLE
                }
            }

            override fun onError(
                code: String?,
                description: String?,
                requestId: String?,
                details: String?,
                response: Response?
            ) {
                super.onError(code, description, requestId, details, response)
                hideProgressDialog()
                // On failure, the MM item is marked as not loaded and is not added to
                // listMoneySourceETC, so the change-source sheet does not offer it.
                getItemMM().isGetBalanceSuccess = false
                if (isMB && Toolbox.getMoneySrc("VTT") != null) getBalanceMB() else onGetBalanceComplete(getItemMM())

                requireView().findViewById<Button>(ViewIds.btn_confirm).isEnabled = false
                requireView().findViewById<Button>(ViewIds.btn_confirm).background = ContextCompat.getDrawable(requireContext(), DrawableIds.bg_button_disabled)
                requireView().findViewById<TextView>(ViewIds.tv_source_money_name).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.tv_terms).visibility = View.GONE
            }

            // onSpecialError repeats the onError steps.
            override fun onSpecialError(code: String?, description: String?) {
                super.onSpecialError(code, description)
                hideProgressDialog()
                getItemMM().isGetBalanceSuccess = false
                if (isMB && Toolbox.getMoneySrc("VTT") != null) getBalanceMB() else onGetBalanceComplete(getItemMM())
                requireView().findViewById<Button>(ViewIds.btn_confirm).isEnabled = false
                requireView().findViewById<Button>(ViewIds.btn_confirm).background = ContextCompat.getDrawable(requireContext(), DrawableIds.bg_button_disabled)
                requireView().findViewById<TextView>(ViewIds.tv_source_money_name).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.tv_terms).visibility = View.GONE
            }
        })
    }

    /**
     * Looks up the "VTT" source through Toolbox and requests its balance. When there is none,
     * nothing follows: no progress dialog and no completion call.
     */
    fun getBalanceMB() {
        val vtt = Toolbox.getMoneySrc("VTT")
        if (vtt != null) getVTPBalance(vtt)
    }

    private fun getVTPBalance(vttSource: MoneySource) {
        showProgressDialog()
        val orderId = Toolbox.getOrderId()
        // The user session ID fills both session arguments of the request.
        API.getBalanceInquiry(vttSource.accountNumber,vttSource.bankCode,orderId,UserSession.getUser().sessionId,UserSession.getUser().sessionId,object : RequestCallback<BalanceResponse>() {
                override fun onSuccess(balanceResponse: BalanceResponse?) {
                    hideProgressDialog()
                    if (balanceResponse?.balance != null) {
                        getItemMB().balance = balanceResponse.balance
                        getItemMB().isGetBalanceSuccess = true
                        listMoneySourceETC.add(getItemMB())
                        // After MB loads, the item to show is chosen by the default code. "MM"
                        // selects the stored MM item, whether loaded or not, and any other value
                        // selects the MB item, which onGetBalanceComplete shows only if it matches
                        // the default.
                        if (bankCodeDefault == "MM") {
                            onGetBalanceComplete(getItemMM())
                        } else {
                            onGetBalanceComplete(getItemMB())
                        }
                        requireView().findViewById<Button>(ViewIds.btn_confirm).isEnabled = true
                        requireView().findViewById<Button>(ViewIds.btn_confirm).background = ContextCompat.getDrawable(requireContext(), DrawableIds.bg_button_enabled)
                        requireView().findViewById<TextView>(ViewIds.tv_source_money_name).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(ViewIds.tv_terms).visibility = View.VISIBLE
                    }
                }

                override fun onError(
                    code: String?,
                    description: String?,
                    requestId: String?,
                    details: String?,
                    response: Response?
                ) {
                    super.onError(code, description, requestId, details, response)
                    hideProgressDialog()
                    // A failed MB balance completes with the MB item, which is shown only when MB
                    // is the default. It disables confirm even if MM had loaded.
                    getItemMB().isGetBalanceSuccess = false
                    onGetBalanceComplete(getItemMB())
                    requireView().findViewById<Button>(ViewIds.btn_confirm).isEnabled = false
                    requireView().findViewById<Button>(ViewIds.btn_confirm).background = ContextCompat.getDrawable(requireContext(), DrawableIds.bg_button_disabled)
                    requireView().findViewById<TextView>(ViewIds.tv_source_money_name).visibility = View.GONE
                    requireView().findViewById<TextView>(ViewIds.tv_terms).visibility = View.GONE
                }

                override fun onSpecialError(code: String?, description: String?) {
                    super.onSpecialError(code, description)
                    hideProgressDialog()
                    getItemMB().isGetBalanceSuccess = false
                    onGetBalanceComplete(getItemMB())
                    requireView().findViewById<Button>(ViewIds.btn_confirm).isEnabled = false
                    requireView().findViewById<Button>(ViewIds.btn_confirm).background = ContextCompat.getDrawable(requireContext(), DrawableIds.bg_button_disabled)
                    requireView().findViewById<TextView>(ViewIds.tv_source_money_name).visibility = View.GONE
                    requireView().findViewById<TextView>(ViewIds.tv_terms).visibility = View.GONE
                }
            })
    }

    /**
     * Resets the selection and keeps the given item only when its bank code matches the default.
     * For example, with default "MB", completing with the MM item leaves the list empty, so
     * confirm shows the notice. Each call creates a new adapter over the same
     * itemMoneySourceComfirmLink list, so later edits followed by notifyDataSetChanged appear
     * without a rebuild.
     */
    private fun onGetBalanceComplete(item: MoneySourcesETC?) {
        itemMoneySourceComfirmLink.clear()
        if (item != null && item.bankCode == bankCodeDefault) {
            updateView(item)
            itemMoneySourceComfirmLink.add(item)
        }
        sourceMoneyETCNewAdapter = SourceMoneyETCNewAdapter(itemMoneySourceComfirmLink)
        sourceMoneyETCNewAdapter!!.setListener(object :
            SourceMoneyETCNewAdapter.OnSourceClickListener {
            override fun onChangeClick() {
                showBottomSheetSourceMoney(listMoneySourceETC)
            }

            // Reload clears the loaded list first; otherwise repeated balance successes would add
            // the same sources again. It then reruns the full fetch if that fetch failed, or only
            // the balance calls if not.
            override fun onDownloadAgainClick() {
                listMoneySourceETC.clear()
                if (isGetSourceMoneyFail()) getAllSourceMoney() else checkGetBalanceMMandMB()

            }
        })
        sourceMoneyETCNewAdapter?.setProgressVisible(true)
        requireView().findViewById<RecyclerView>(ViewIds.rv_source_money).adapter = sourceMoneyETCNewAdapter
        requireView().findViewById<RecyclerView>(ViewIds.rv_source_money).layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        requireView().findViewById<RecyclerView>(ViewIds.rv_source_money).isNestedScrollingEnabled = false
    }

    /**
     * Opens a sheet listing the loaded sources from listMoneySourceETC. An MM placeholder opens
     * the app download prompt, whose button returns through confirmType. Any other choice becomes
     * the only selected item, and the label and check marks are updated.
     */
    private fun showBottomSheetSourceMoney(listSourceMoneyETC: List<MoneySourcesETC>) {
        val dialogShowSourceMoney = DialogShowSourceMoney()
        dialogShowSourceMoney.updateSourceMoneyList(listMoneySourceETC)
        dialogShowSourceMoney.attachListener(object :
            DialogShowSourceMoney.SourceSelectListener {
            override fun onSourceSelected(moneySourcesETC: MoneySourcesETC) {
                if (moneySourcesETC.bankCode == "MM" && moneySourcesETC.isShowFindMore) {
                    val title = getString(StringIds2.download_app_content)
                    val content = getString(StringIds2.btn_download_app)
                    OutsideView.requestVtpDownloadAppDialogNew(title, content, this@ConfirmLinkETCFragment, context!!, OutsideView.APP_STORE, false)
                } else {
                    itemMoneySourceComfirmLink.clear()
                    itemMoneySourceComfirmLink.add(moneySourcesETC)
                    sourceMoneyETCNewAdapter?.notifyDataSetChanged()
                    updateView(moneySourcesETC)
                }
            }
        })
        dialogShowSourceMoney.show(childFragmentManager, "")
    }

    /**
     * Sets the source label for MM or MB, leaving it unchanged for other codes, and marks as
     * checked exactly the loaded entries with the same bank code.
     */
    private fun updateView(item: MoneySourcesETC) {
        if (item.bankCode == "MM") requireView().findViewById<TextView>(ViewIds.tv_source_money_name).text = getString(StringIds2.source_money_mm)
        else if (item.bankCode == "MB") requireView().findViewById<TextView>(ViewIds.tv_source_money_name).text = getString(StringIds2.source_money_mb)
        listMoneySourceETC.forEach {
            it.isChecked = it.bankCode == item.bankCode
        }
    }

    /**
     * Starts the balance chain from MM when an MM entry exists (MM then chains to MB), otherwise
     * from MB. With neither, nothing runs.
     */
    fun checkGetBalanceMMandMB() {
        if (isMM)  getBalanceMM() else if (isMB) getBalanceMB()
    }

    /**
     * Sends the entered OTP with the pin, the server order ID and request ID from
     * createLinkRequest, the vehicles, result and the selected bank code. Success opens
     * ErrorCode.success with contentSuccess, and the two timeout codes plus FAILSE_MM and
     * TIMEOUT_MM go to ErrorCode.timeOut with the response. WRONG_OTP shows the message in a plain
     * dialog, and any other code or a transport error goes to ErrorCode.fail.
     */
    fun callConfirmOTP(otp: String, pin: String, originOrderId: String, originalRequestId: String, contentSuccess : String) {
        showProgressDialog()
        getInfoToClient.confirmLinkRequest(object : GetInfoToClient.CallBack<Any> {
            override fun onSuccess(objectSuccess: ContractInfoResponse) {
                hideProgressDialog()
                when {
                    objectSuccess.status.code == ErrorCode.SUCCESS_ETC -> {
                        ErrorCode.success(getActivity()!!, getString(StringIds2.successful_link), contentSuccess, objectSuccess)
                    }
                    objectSuccess.status.code == ErrorCode.TIMEOUT_ETC || objectSuccess.status.code == ErrorCode.TIMEOUT_INTENAL || objectSuccess.status.code == ErrorCode.FAILSE_MM || objectSuccess.status.code == ErrorCode.TIMEOUT_MM -> {
                        ErrorCode.timeOut(context!!, objectSuccess.status.message, objectSuccess)
                    }
                    else -> {
                        if (objectSuccess.status.code == ErrorCode.WRONG_OTP) {
                            showDialog(objectSuccess.status.message)
                        }else{
                            ErrorCode.fail(getActivity()!!, getString(StringIds2.request_again), objectSuccess)
                        }
                    }
                }
            }

            override fun onError() {
                hideProgressDialog()
                ErrorCode.fail(getActivity()!!, getString(StringIds2.request_again), null)
            }
        }, Toolbox.getOrderIdETC(), accountId, contractId, Toolbox.formatMobileHead84(UserSession.getUser().phoneNumber), "nội dung giao dịch", "thông tin khác", pin, otp, originOrderId, result!!.data.vehicles, result!!,itemMoneySourceComfirmLink[0].bankCode,requestId,originalRequestId)
    }

    /**
     * Nothing to do here, because the download prompt's choice arrives through confirmType.
     */
    override fun confirm() {}
    /**
     * Marks only the row at the given position as checked, then refreshes the adapter.
     */
    override fun onCheck(isCheck: Boolean, position: Int, moneySourceEtc: InfraSource) {
        for (i in listMoneySourceETC.indices) listMoneySourceETC[i].isChecked = i == position
        sourceMoneyETCNewAdapter?.notifyDataSetChanged()
    }

    /**
     * First linking step. Creates a link request under a new ETC order ID, sending contract fields
     * from result (missing ones as empty strings), the vehicles, the selected bank code and the
     * pin. On success it opens the OTP dialog, using this order ID as the OTP order and passing
     * the server's order ID and request ID on for the confirm step.
     */
    fun callOTP(pin: String) {
        val orderId = Toolbox.getOrderIdETC()
        showProgressDialog()
        getInfoToClient.createLinkRequest(object : GetInfoToClient.CallBack<Any> {
            override fun onSuccess(objectSuccess: ContractInfoResponse) {
                hideProgressDialog()
                when {
                    objectSuccess.status.code == ErrorCode.SUCCESS_ETC -> {
                        confirmOTP(pin, orderId, objectSuccess.data.orderId, objectSuccess.status.requestId, itemMoneySourceComfirmLink[0])
                    }
                    objectSuccess.status.code == ErrorCode.TIMEOUT_ETC || objectSuccess.status.code == ErrorCode.TIMEOUT_INTENAL -> {
                        ErrorCode.timeOut(getActivity()!!, objectSuccess.status.message, null)
                    }
                    // For these codes, the message is shown with the status description used as
                    // the clickable hotline.
                    objectSuccess.status.code == "EL0060" || objectSuccess.status.code in listOf("EL0011", "EL0012", "EL0013", "EL0061", "EL0062") ->
                           showDialogNotETC(objectSuccess.status.message,objectSuccess.status.description)
                    else -> {
                        ErrorCode.fail(getActivity()!!, getString(StringIds2.request_again), null)
                    }
                }
            }

            override fun onError() {
                hideProgressDialog()
                ErrorCode.fail(getActivity()!!, getString(StringIds2.request_again), null)
            }
        }, orderId, contractId, Toolbox.formatMobileHead84(UserSession.getUser().phoneNumber), "nội dung giao dịch", "thông tin khác", UserSession.getUser().fullName,result?.data?.contractNo ?: "", result?.data?.contractFullName ?: "",result?.data?.contractAddress ?: "",result?.data?.contractEmail ?: "",result?.data?.contractGender ?: "",result?.data?.contractDob ?: "", result?.data?.contractIdNo ?:"",result?.data?.contractIdType ?: "",result?.data?.contractIdIssueDate ?: "",result?.data?.contractIdIssuePlace ?: "",result?.data?.contractTel ?: "",result?.data?.contractObjetType ?: "",result?.data?.vehicles!!, "","","","","", itemMoneySourceComfirmLink[0].bankCode,pin,result!!,accountId, requestId, itemMoneySourceComfirmLink[0])
    }

    /**
     * Picks the success text by source (MB or otherwise), then opens a six-digit OTP dialog that
     * shows msisdn in local form. Confirm sends the code through callConfirmOTP. Resend runs
     * callOTP again, which creates a new order and, on success, opens a new dialog.
     */
    fun confirmOTP(pin: String, otpOrderId: String, originOrderId: String, originalRequestId: String, itemMoneySource: MoneySourcesETC) {
        val contentSuccess = if (itemMoneySource.bankCode == "MB") getString(StringIds2.lien_ket_epass_thanh_cong)
        else getString(StringIds2.lien_ket_epass_thanh_cong_MM)
        val dialog = DialogInputOTP()
        dialog.bankCode = "VTT"
        dialog.msgConfirm = String.format(getString(StringIds2.otp_content_etc), PhoneUtils.toLocalNumber(msisdn))
        dialog.otpOderId = otpOrderId
        dialog.setSDKEtc(true)
        dialog.setMoneySourcesETC(itemMoneySource)
        dialog.setLengthOTP(6)
        dialog.mDialogResult = object : DialogInputOTP.DialogResult {
            override fun onConfirm(otpCode: String, otpOrderId: String) {
                showProgressDialog()
                callConfirmOTP(otpCode, pin, originOrderId, originalRequestId, contentSuccess)
            }

            override fun onResend(resend: Boolean) {
                callOTP(pin)
            }
        }
        dialog.show(childFragmentManager, "")
    }

    private fun actionCLose() {
        OutsideView.showDialogUnLink(childFragmentManager) {
            EventBus.getDefault().post(ContractInfoResponse("CANCEL_REQUEST"))
            activity?.finish()
        }
    }

    /**
     * Hides any progress dialog first, so every error path that calls this clears the spinner. It
     * needs an attached context, because context!! throws otherwise.
     */
    fun showDialog(msg: String) {
        hideProgressDialog()
        val title: String? = "Thông báo"
        val mDialog = DialogEPassNew(context!!, android.R.style.Theme_Translucent_NoTitleBar)
        mDialog.setTitleText(title)
        mDialog.setContent(msg)
        mDialog.setListener(object : DialogEPassNew.OnConfirmListener {})
        mDialog.show()
    }

    /**
     * APP_STORE opens NativeCall.getCHPlayLink() through an ACTION_VIEW intent, and CLOSE does
     * nothing.
     */
    override fun confirmType(type: String) {
        if (type == OutsideView.APP_STORE){
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(NativeCall.getCHPlayLink())
            startActivity(intent)
        }else if (type == OutsideView.CLOSE){

        }
    }

    /**
     * Joins plate numbers with " | " after every plate except the last. For example, P1, P2, P3
     * gives "P1 | P2 | P3", a single plate gives that plate alone, and an empty list gives "".
     */
    fun getLabelPlate(arrPlate: ArrayList<Vehicle>): String {
        val label = StringBuilder()
        for (i in arrPlate.indices) {
            if (i < arrPlate.size - 1) label.append(arrPlate[i].plateNumber + " | ") else label.append(
                arrPlate[i].plateNumber
            )
        }
        return label.toString()
    }

    fun getItemMM(): MoneySourcesETC {
        return objMM
    }

    fun setItemMM(itemMM: MoneySourcesETC) {
        this.objMM = itemMM
    }

    fun getItemMB(): MoneySourcesETC {
        return objMB
    }

    fun setItemMB(itemMB: MoneySourcesETC) {
        this.objMB = itemMB
    }

    fun isGetSourceMoneyFail(): Boolean {
        return isGetSourceMoneyFail
    }

    fun setGetSourceMoneyFail(getSourceMoneyFail: Boolean) {
        isGetSourceMoneyFail = getSourceMoneyFail
    }

    /**
     * Splitting "A<number>B" on the fixed string gives A and B, which are rendered as A, then the
     * clickable hotline that dials through BaseActivity.makeCall, then B. If the string does not
     * occur, the whole message comes first and the hotline follows it. Text after a second
     * occurrence is dropped, because only parts 0 and 1 are used.
     */
    fun showDialogNotETC(msg: String, hotline : String) {

        // The hotline number in the message is replaced by a clickable hotline
        val list = msg.split("18009000")
        val builder = SimpleSpanBuilder()

        builder.append(list[0])
        builder.append(hotline, object : ClickableSpan() {
            override fun onClick(widget: View) {
                (activity as BaseActivity).makeCall(hotline)
            }
            // super is not called, so the paint's link colour is not applied and the
            // ForegroundColorSpan colour stays. The underline and background tint are cleared.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.bgColor = Color.TRANSPARENT
            }
        }, ForegroundColorSpan(Color.parseColor("#EE0033")))

        // getOrElse yields "" when the string did not occur, so a single-part split does not
        // throw.
        builder.append(list.getOrElse(1) { "" })

        hideProgressDialog()
        hideProgressDialog()
        val title: String? = "Thông báo"
        val mDialog = DialogEPassNew(context!!, android.R.style.Theme_Translucent_NoTitleBar)
        mDialog.setTitleText(title)
        mDialog.setContent(builder.build())
        mDialog.setListener(object : DialogEPassNew.OnConfirmListener {})
        mDialog.show()
    }
}
