/*
 * Runs a PIN entry screen that signs a given phone number in with a six-digit PIN, then opens the
 * flow chosen by the service set before the screen is shown. Each keystroke rebuilds a list of dot
 * models that a PinAdapter renders. A full PIN goes through validateFields into signIn. Sign-in
 * errors either open an OTP dialog whose callback calls signIn again, or show the error. A
 * successful login reaches threadInputPin, which routes to cancel, unlink, extend, buy-ticket or
 * link confirmation; unlink chains getBankCodeLinked, getAccountId, a check-cancel call and
 * cancelLinkETC. Callers must supply phone, service, data, response and the lateinit ids a route
 * reads before that route runs, since unset lateinit fields throw when read.
 */
package vn.dalriza.sdk.etc

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.Keep

import app.peltarix.model.DotPassModel

import butterknife.ButterKnife

import com.obritec.vtpay.fragment.etc.model.response.ContractInfoResponse
import com.obritec.vtpay.fragment.etc.model.response.ErrorCode
import com.google.gson.reflect.TypeToken
import com.rengwuxian.materialedittext.MaterialEditText

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import vn.dalriza.sdk.BaseActivity
import vn.dalriza.sdk.BaseFragment2
import vn.dalriza.sdk.StringIds2
import vn.dalriza.sdk.DalriZaSDK
import vn.dalriza.sdk.ViewIds
import vn.dalriza.sdk.ViewIds2
import vn.dalriza.sdk.adapter.PinAdapter
import vn.dalriza.sdk.dialog.DialogEPassNew
import vn.dalriza.sdk.dialog.DialogInputOTP
import vn.dalriza.sdk.etc.api.GetInfoToClient
import vn.dalriza.sdk.etc.buyticket.ConfirmPaymentFragment
import vn.dalriza.sdk.etc.cancel.ConfirmCancel
import vn.dalriza.sdk.etc.extend.ConfirmExtendFragment
import vn.dalriza.sdk.etc.linkETC.ConfirmLinkETCFragment
import vn.dalriza.sdk.etc.model.`object`.DataTicket
import vn.dalriza.sdk.model.MoneySource
import vn.dalriza.sdk.model.authentication.SignInResponse
import vn.dalriza.sdk.model.authentication.ValidateCustomerRequest
import vn.dalriza.sdk.model.authentication.ValidateCustomerResponse
import vn.dalriza.sdk.model.response.UserSession
import vn.dalriza.sdk.network.Resource
import vn.dalriza.sdk.network.ResponseCode
import vn.dalriza.sdk.network.RetrofitClient
import vn.dalriza.sdk.network.RetryInterceptor
import vn.dalriza.sdk.network.api.AuthenticationApi
import vn.dalriza.sdk.utils.ActiveUtils
import vn.dalriza.sdk.utils.PhoneUtils
import vn.dalriza.sdk.utils.PrefsStore
import vn.dalriza.sdk.utils.Toolbox
import vn.dalriza.sdk.view.MyRecycleView

import cymevan.ResourcePresenter

import org.greenrobot.eventbus.EventBus

/**
 * Fragment that owns the PIN field, the dot list mirroring it, and the values each follow-up flow
 * needs once login completes.
 */
@Keep
class LoginETCFragment : BaseFragment2() {

    private var mContext: Context? = null
    /**
     * One model per PIN slot, rebuilt on every text change: typed characters get state 1 while
     * isShow is false or 3 while it is true, and free slots get state 2 with a space, padding the
     * list to six.
     */
    private val arrDot = ArrayList<DotPassModel>()
    /**
     * Cleared by any sign-in error other than an OTP request and set again on every text change;
     * selectPassword empties the field only while it is false.
     */
    var isCorrectPin = true
    private lateinit var adapter: PinAdapter
    private var mPhoneNumber: String = ""
    /**
     * True while typed characters are displayed; onTextChanged reads it to pick state 3 or 1 for
     * new entries.
     */
    var isShow = false
    /**
     * Always true here, so the six-character gates in afterTextChanged and validateFields are
     * always active.
     */
    private val isUserMustFillFullPassword = true
    /**
     * Comes from setResponseLink, or is replaced by CancelCheckCallback during unlink; it is
     * passed on to the extend, buy-ticket, link and cancel flows.
     */
    private lateinit var response: ContractInfoResponse
    /**
     * These ids are lateinit with no default, so they must be assigned from outside before the
     * routes that read them; for example, LINK_ETC reads contractId, accountId and requestId.
     */
    lateinit var contractId: String
    lateinit var etcOrderId: String
    lateinit var token: String
    lateinit var accountId: String
    lateinit var requestId: String
    /**
     * Compared against ServiceList constants in threadInputPin to choose the follow-up flow.
     */
    private var service: String = ""
    private var dataTicket: DataTicket = DataTicket()

    /**
     * Holds the last trimmed PIN that validateFields submitted; the extend, buy-ticket, link and
     * unlink routes read it instead of the pin argument.
     */
    private lateinit var param: String

    /**
     * Required so the framework calls onPrepareOptionsMenu, which is where the action bar is shown
     * and titled.
     */
    init {
        setHasOptionsMenu(true)
    }

    /**
     * Casts the host to BaseActivity, so this fragment works only inside one.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        (activity as BaseActivity).supportActionBar!!.show()
        (activity as BaseActivity).setActionBarTitle(getString(StringIds2.login_etc_title))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    /**
     * Binds ButterKnife to the inflated view; every later control is still looked up through
     * requireView, so those calls are valid only between onViewCreated and view destruction.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(ViewIds2.FRAGMENT_LOGIN_ETC, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run here rather than in onCreateView, because initView uses requireView.
        initView()
    }

    /**
     * Switches to displaying typed characters. Every filled slot moves to state 3 and empty slots
     * keep state 2; for example, states [1,1,2,2,2,2] become [3,3,2,2,2,2].
     */
    private fun actionHidePass() {
        requireView().findViewById<ImageView>(ViewIds.ivShowPass).visibility = View.GONE
        requireView().findViewById<ImageView>(ViewIds.ivHidePass).visibility = View.VISIBLE
        isShow = true
        for (i in 0 until arrDot.size) {
            if (arrDot[i].pinLength != 2) {
                arrDot[i].pinLength = 3
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Reverse of actionHidePass: filled slots return to state 1, and the show icon comes back.
     */
    private fun actionShowPass() {
        requireView().findViewById<ImageView>(ViewIds.ivShowPass).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.ivHidePass).visibility = View.GONE
        isShow = false
        for (i in 0 until arrDot.size) {
            if (arrDot[i].pinLength != 2) {
                arrDot[i].pinLength = 1
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Opens the same dialog class used by showDialog, without content or title and with an empty
     * listener.
     */
    private fun forgotPassword() {
        val depn = DialogEPassNew(
            getMainActivity(),
            android.R.style.Theme_Translucent_NoTitleBar
        )
        depn.setListener(object : DialogEPassNew.OnConfirmListener {
        })
        depn.show()
    }

    /**
     * Wires all listeners. It runs at the end of initView, because onTextChanged uses adapter,
     * which must be assigned first.
     */
    private fun initControl() {
        requireView().findViewById<MaterialEditText>(ViewIds.edtPin).addTextChangedListener(object : TextWatcher {
            // Keeps the confirm button at half alpha and unclickable until the field holds six
            // characters.
            override fun afterTextChanged(s: Editable) {
                val button = requireView().findViewById<Button>(ViewIds.btnConfirm)
                if (isUserMustFillFullPassword && requireView().findViewById<MaterialEditText>(ViewIds.edtPin).text.toString().length < 6) {
                    button.alpha = 0.5f
                    button.isClickable = false
                } else {
                    button.alpha = 1f
                    button.isClickable = true
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Rebuilds arrDot from scratch. For "123" with isShow false, it adds three state-1
            // entries and then, for i in 4..6, three padding entries, six in total; input longer
            // than six gets no padding.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val pin = s.toString()
                arrDot.clear()
                val state = if (isShow) 3 else 1
                for (ch in pin.toCharArray()) {
                    arrDot.add(DotPassModel(state, ch))
                }
                for (i in arrDot.size + 1..6) {
                    arrDot.add(DotPassModel(2, ' '))
                }
                // A new keystroke counts as a fresh attempt, so a later tap on the slots no longer
                // wipes the field.
                isCorrectPin = true
                adapter.notifyDataSetChanged()
                // Reaching exactly six characters submits automatically; any other length hides
                // the PIN error text.
                if (s.length == 6) {
                    validateFields()
                } else requireView().findViewById<TextView>(ViewIds.tvPinError).visibility = View.GONE
                // An empty field shows the cursor and hides the show icon; once text exists, the
                // dots stand in for the cursor.
                if (s.isEmpty()) {
                    requireView().findViewById<MaterialEditText>(ViewIds.edtPin).isCursorVisible = true
                    requireView().findViewById<ImageView>(ViewIds.ivShowPass).visibility = View.GONE
                } else {
                    requireView().findViewById<MaterialEditText>(ViewIds.edtPin).isCursorVisible = false
                    requireView().findViewById<ImageView>(ViewIds.ivShowPass).visibility = View.VISIBLE
                }
            }
        })
        // The Done action submits too; returning false leaves the default editor action handling
        // in place.
        requireView().findViewById<MaterialEditText>(ViewIds.edtPin).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) validateFields()
            false
        }
        requireView().findViewById<TextView>(ViewIds.tvForgotPin).setOnClickListener { forgotPassword() }
        requireView().findViewById<Button>(ViewIds.btnConfirm).setOnClickListener { validateFields() }
        requireView().findViewById<RelativeLayout>(ViewIds.layoutPin).setOnClickListener { selectPassword() }
        // Posts a ContractInfoResponse built from "CANCEL_REQUEST" on the default EventBus, then
        // finishes the host, which must be an ETCActivity for the cast to succeed.
        requireView().findViewById<ImageView>(ViewIds.ivClose).setOnClickListener {
            EventBus.getDefault().post(ContractInfoResponse("CANCEL_REQUEST"))
            (activity as ETCActivity).finish()
        }
        requireView().findViewById<ImageView>(ViewIds.ivShowPass).setOnClickListener { actionHidePass() }
        requireView().findViewById<ImageView>(ViewIds.ivHidePass).setOnClickListener { actionShowPass() }
    }

    /**
     * Called from the PIN layout and from every dot. After a failed attempt it clears the field,
     * then focuses it with the caret at the end and raises the keyboard.
     */
    private fun selectPassword() {
        val editText = requireView().findViewById<MaterialEditText>(ViewIds.edtPin)
        if (!isCorrectPin) {
            editText.setText("")
        }
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        editText.setSelection(editText.text.toString().length)
        Toolbox.showSoftKeyboard(activity, editText)
    }

    /**
     * Hands the credentials to ActiveUtils.signIn with the listener below. validateFields passes
     * empty OTP values on a first attempt, and OtpInputCallback passes the entered code on a
     * retry.
     */
    fun signIn(phoneNumber: String, password: String, otpCode: String, otpOrderId: String) {
        val listener = object : ActiveUtils.SignInListener<SignInResponse?> {
            override fun onSignInSuccess(response: SignInResponse?) {
            }

            override fun onSignInError(errorCode: String?, message: String?, otpOrderId: String?) {
                // The OTP-required code opens a four-digit OTP dialog. Its OtpInputCallback keeps
                // the phone and PIN so it can call signIn again with the code.
                if (ResponseCode.AUTHENTICATION_VERIFY_OTP.code == errorCode) {
                    val otpDialog = DialogInputOTP()
                    otpDialog.setSDKEtc(true)
                    otpDialog.bankCode = "VTT"
                    otpDialog.otpOderId = otpOrderId
                    otpDialog.setLengthOTP(4)
                    otpDialog.msgConfirm =
                        String.format(getString(StringIds2.vt_login_etc_sdk), PhoneUtils.toLocalNumber(phoneNumber))
                    otpDialog.mDialogResult =
                        OtpInputCallback(
                            this@LoginETCFragment,
                            phoneNumber,
                            password
                        )
                    // Uses the deprecated fragmentManager with !!, so it fails if the fragment is
                    // not attached.
                    otpDialog.show(fragmentManager!!, "")
                    Toolbox.showSoftKeyboard(requireActivity())
                } else {
                    // Known wrong-PIN codes show the message inline under the PIN; any other code
                    // shows a dialog, and message must be non-null there.
                    isCorrectPin = false
                    if (errorCode == ErrorCode.WRONG_PIN_LOGIN_SDK || errorCode == ErrorCode.WRON_PIN_CONFIRM) {
                        requireView().findViewById<TextView>(ViewIds.tvPinError).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(ViewIds.tvPinError).text = message
                    } else {
                        showDialog(
                            message!!,
                            getString(StringIds2.vt_title_notify)
                        )
                    }
                }
            }

            // Parses the session's moneySources JSON through MoneySourceListToken. When the first
            // source's package is "VTT_BANKPLUS_VDS", login stops with a dialog. Any other package
            // completes login, with LoginResultCallback routing afterwards. A missing or empty
            // list shows a different dialog.
            override fun onGetOldWsInfoSuccess(userInfo: UserSession) {
                val moneySources: ArrayList<MoneySource> = Toolbox.gson().fromJson(
                    userInfo.moneySources,
                    MoneySourceListToken().type
                )
                if (!Toolbox.isEmpty(moneySources) && moneySources.size > 0) {
                    if (moneySources[0].bankPlusPackage.equals("VTT_BANKPLUS_VDS")) {
                        showDialog(
                            getString(StringIds2.identifi_suggest),
                            getString(StringIds2.unidentifi_acc)
                        )
                    } else {
                        Toolbox.loginSuccess(
                            getMainActivity(),
                            userInfo,
                            LoginResultCallback(this@LoginETCFragment, password)
                        )
                    }
                } else {
                    showDialog(
                        getString(StringIds2.request_mm),
                        getString(StringIds2.vt_title_notify)
                    )
                }
            }
        }
        ActiveUtils.signIn(phoneNumber, password, otpCode, otpOrderId, listener, getMainActivity())
    }

    /**
     * Submits only when the field holds at least six non-whitespace-bounded characters; shorter
     * input returns without any message.
     */
    private fun validateFields() {
        if (isUserMustFillFullPassword && requireView().findViewById<MaterialEditText>(ViewIds.edtPin).text.toString().trim().length < 6
        ) {
            return
        }
        var result = requireView().findViewById<MaterialEditText>(ViewIds.edtPin).text.toString()
        var isInputValid = true

        val str = result
        var start = 0
        var end = str.length - 1
        var startFound = false

        // Trims leading and trailing characters up to and including the space
        while (start <= end) {
            // Each pass tests either the start or the end index. For " 123456\n", start moves to
            // 1, startFound flips at '1', then end steps back from 7 to 6 past the newline,
            // leaving "123456".
            val index = if (startFound) end else start
            // Any character with a code at or below a space counts as trimmable, which includes
            // control characters.
            val match = str.get(index).toInt() <= ' '.toInt()
            if (!startFound) {
                if (!match) startFound = true else start++
            } else {
                if (match) end-- else break
            }
        }

        result = str.subSequence(start, end + 1).toString()

        // Empty input marks the field with an error, refocuses it, and skips the rest of the
        // checks.
        if (Toolbox.isEmpty(result)) {
            Toolbox.setViewError(
                requireView().findViewById<MaterialEditText>(ViewIds.edtPin), StringIds2.empty_pin_error
            )
            requireView().findViewById<MaterialEditText>(ViewIds.edtPin).requestFocus()
            isInputValid = false
        }
        if (isInputValid) {
            // After trimming, fewer than six characters sets a short-PIN error and returns without
            // signing in.
            if (result.length < 6) {
                Toolbox.setViewError(
                    requireView().findViewById<MaterialEditText>(ViewIds.edtPin), StringIds2.short_pin_error
                )
                requireView().findViewById<MaterialEditText>(ViewIds.edtPin).requestFocus()
                return
            }
            hideKeyboard()
            signIn(mPhoneNumber, result, "", "")
            // Stored for later routing. It is assigned after signIn is called, so the flows
            // reached from the login callbacks read it from here.
            param = result
        }
    }

    fun setService(service: String) {
        this.service = service
    }

    fun setData(dataTicket: DataTicket) {
        this.dataTicket = dataTicket
    }

    /**
     * Runs after login succeeds. CANCEL uses the pin argument, while EXTEND, BUY_TICKET and
     * LINK_ETC remove this fragment and open their confirmation fragment with param and response.
     */
    fun threadInputPin(dataTicket: DataTicket, pin: String) {
        if (service == ServiceList.CANCEL) {
            initCancelLink(pin)
        } else if (service == ServiceList.UNLINK_ETC) {
            // The value from getOrderIdETC is passed as the orderId argument of getBankCodeLinked.
            val bankCodeLinked = Toolbox.getOrderIdETC()
            getBankCodeLinked(bankCodeLinked, dataTicket)
        } else if (service == ServiceList.EXTEND) {
            (activity as BaseActivity).removeFragment(this)
            val request = ConfirmExtendFragment()
            request.setData(dataTicket)
            request.setPass(param)
            request.setResponneLink(response)
            getMainActivity().addFragment(request)
        } else if (service == ServiceList.BUY_TICKET) {
            (activity as BaseActivity).removeFragment(this)
            val request = ConfirmPaymentFragment()
            request.setData(dataTicket)
            request.setPass(param)
            request.etcOrderId = etcOrderId
            request.setResponneLink(response)
            getMainActivity().addFragment(request)
        } else if (service == ServiceList.LINK_ETC) {
            (activity as BaseActivity).removeFragment(this)
            val request = ConfirmLinkETCFragment()
            request.contractId = contractId
            request.pin = param
            request.result = response
            request.msisdn = mPhoneNumber
            request.accountId = accountId
            request.requestId = requestId
            getMainActivity().addFragment(request)
        }
    }

    /**
     * Works out the account number from the linked bank code: "MM" uses the phone number formatted
     * with the 84 prefix, and "MB" uses the formatted card number with dashes removed, or an empty
     * string if formatting throws. Any other code leaves it empty. It then sends the cancel-link
     * request, taking the request id from result.status.
     */
    fun cancelLinkETC(pin: String, accountId: String, token: String, result: ContractInfoResponse, bankCodeLinked: String) {
        val getInfoToClient = GetInfoToClient()
        val moneySrc = Toolbox.getMoneySrc("VTT")
        val accountNumber: String = if (bankCodeLinked == "MM") {
            Toolbox.formatMobileHead84(mPhoneNumber)
        } else if (bankCodeLinked == "MB") {
            try {
                Toolbox.formatCreditCard(moneySrc.accountNumber).replace("-".toRegex(), "")
            } catch (e: Exception) {
                ""
            }
        } else {
            ""
        }
        getInfoToClient.confirmCancelLinkDalriZa(
            object : GetInfoToClient.CallBack<Any> {

                override fun onError() {
                    hideProgressDialog()
                    ErrorCode.fail(context!!, getString(StringIds2.request_again), null)
                }

                override fun onSuccess(result: ContractInfoResponse) {
                    hideProgressDialog()
                    requireActivity()?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                    hideKeyboard()
                    // Success shows the unlink confirmation. The four timeout and failure codes go
                    // to ErrorCode.timeOut. Wrong-PIN and cancelled-contract codes show their
                    // message, and any other code shows a generic retry failure.
                    if (result.status.code == ErrorCode.SUCCESS_ETC) {
                        ErrorCode.success(
                            activity!!,
                            getString(StringIds2.successful_unlink), "", result
                        )
                    } else if (result.status.code == ErrorCode.TIMEOUT_ETC || result.status.code == ErrorCode.TIMEOUT_INTENAL ||
                        result.status.code == ErrorCode.TIMEOUT_MM || result.status.code == ErrorCode.FAILSE_MM
                    ) {
                        ErrorCode.timeOut(context!!, result.status.message, result)
                    } else if (result.status.code == ErrorCode.WRONG_PIN || result.status.code == ErrorCode.WRON_PIN_CONFIRM ||
                        result.status.code == ErrorCode.CANCELLED_CONTRACT
                    ) {
                        showDialog(result.status.message, getString(StringIds2.vt_title_notify))
                    } else {
                        ErrorCode.fail(context!!, getString(StringIds2.request_again), result)
                    }
                }
            },
            Toolbox.getOrderIdETC(),
            contractId,
            Toolbox.formatMobileHead84(UserSession.getUser().phoneNumber),
            token,
            "nội dung giao dịch",
            "thông tin khác",
            pin,
            accountId,
            accountNumber,
            result.status.requestId,
            bankCodeLinked
        )
    }

    /**
     * Looks up the bank code of the existing link for the given order id. Nothing further happens
     * if data or bankCode is null; otherwise getAccountId continues with the stored param.
     */
    fun getBankCodeLinked(orderId: String, dataTicket: DataTicket) {
        DalriZaSDK.getInstance().sdkQueryLink(
            object : GetInfoToClient.CallBack<Any> {
                override fun onError() {
                    showDialog("Có lỗi trong quá trình thực hiện truy vấn...", "Thông báo")
                }

                override fun onSuccess(result: ContractInfoResponse) {
                    if (result.data != null && result.data.bankCode != null) {
                        getAccountId(param, result.data.bankCode)
                    }
                }
            }, orderId, dataTicket
        )
    }

    /**
     * Builds a new OkHttp client on every call, with 30-second connect, read and write timeouts
     * plus retry and logging interceptors. It then calls validateCustomer with the phone number
     * formatted with the 84 prefix.
     */
    fun getAccountId(param: String, bankCodeLinked: String) {
        val client = OkHttpClient().newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(RetryInterceptor())
        client.addInterceptor(RetrofitClient.provideLoggingInterceptor())
        val retrofit = RetrofitClient.provideNewRetrofit(client.build())
        val api = retrofit.create(AuthenticationApi::class.java)
        val `object` = api.validateCustomer(
            ValidateCustomerRequest(
                username = Toolbox.formatMobileHead84(mPhoneNumber)
            )
        )
        `object`
            .request(object : ResourcePresenter<ValidateCustomerResponse?>() {
                // The progress dialog opened here is closed by showMessage, or later by
                // CancelCheckCallback once the check-cancel call returns.
                override fun showLoading() {
                    showProgressDialog()
                }

                override fun hideLoading(show: Boolean) {
                }

                override fun showMessage(resource: Resource<ValidateCustomerResponse?>) {
                    hideProgressDialog()
                }

                override fun onResult(resource: Resource<ValidateCustomerResponse?>) {
                    super.onResult(resource)
                    // Assumes both the resource and its inner data are present, and throws
                    // otherwise; the returned accountId is stored on the fragment for
                    // cancelLinkETC.
                    val data = resource.data!!.data!!
                    accountId = data.accountId.toString()
                    val moneySrc = Toolbox.getMoneySrc("VTT")
                    var accountNumber = ""
                    // lay source theo banking da link
                    if (bankCodeLinked == "MM") {
                        accountNumber = Toolbox.formatMobileHead84(mPhoneNumber)
                    } else if (bankCodeLinked == "MB") {
                        try {
                            accountNumber = Toolbox.formatCreditCard(moneySrc.accountNumber).replace("-".toRegex(), "")
                        } catch (e: Exception) {
                        }
                    }
                    // Passes the fragment's token, which is lateinit, so it must be set before the
                    // unlink route runs.
                    DalriZaSDK.getInstance().sdkCheckCancel(
                        CancelCheckCallback(this@LoginETCFragment, param, bankCodeLinked),
                        dataTicket,
                        accountId,
                        accountNumber,
                        token,
                        bankCodeLinked,
                        param
                    )
                }
            })
    }

    fun setPhone(phoneNumber: String) {
        mPhoneNumber = phoneNumber
    }

    /**
     * Appends six padding slots to arrDot without clearing it, assigns the adapter, and only then
     * calls initControl, whose listeners depend on the adapter.
     */
    fun initView() {
        requireView().findViewById<TextView>(ViewIds.tvGreeting).text = "Xin chào, " + Toolbox.formatPhoneNumber(mPhoneNumber)
        requireView().findViewById<MaterialEditText>(ViewIds.edtPin).requestFocus()
        Toolbox.showSoftKeyboard(requireActivity(), requireView().findViewById<MaterialEditText>(ViewIds.edtPin))
        requireView().findViewById<MaterialEditText>(ViewIds.edtPin).isCursorVisible = true
        for (i in 0..5) {
            arrDot.add(DotPassModel(2, ' '))
        }
        adapter = PinAdapter(context, arrDot)
        adapter.setListener(object : PinAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                selectPassword()
            }
        })
        requireView().findViewById<MyRecycleView>(ViewIds.rvPin).adapter = adapter
        initControl()
    }

    /**
     * Shows progress, then builds ConfirmCancel with the PIN, dataTicket, response and context;
     * its callback closes the progress and reports the outcome.
     */
    fun initCancelLink(pin: String) {
        showProgressDialog()
        val confirmCancel = ConfirmCancel(
            object : ConfirmCancel.CancelCallback {
                override fun onSuccess() {
                    hideProgressDialog()
                    ErrorCode.success(
                        activity!!,
                        getString(StringIds2.cancel_successful), "", null
                    )
                }

                override fun onFailure(msg: String, errorCode: String) {
                    hideProgressDialog()
                    // For these specific codes the server message is shown as is; any other code
                    // shows a generic retry failure.
                    if (errorCode == ErrorCode.WRONG_OTP || errorCode == ErrorCode.WRONG_PIN || errorCode == ErrorCode.WRON_PIN_CONFIRM || errorCode == ErrorCode.EXIST_TICKET_PAYMENT || errorCode == ErrorCode.EXIST_TICKET_EXTENDS || errorCode == ErrorCode.INFO_RENEW_NOT_CORRECT) {
                        showDialog(
                            msg,
                            getString(StringIds2.vt_title_notify)
                        )
                    } else {
                        ErrorCode.fail(activity!!, getString(StringIds2.request_again), null)
                    }
                }
            },
            pin,
            dataTicket,
            response,
            context!!
        )
        confirmCancel.unsubscribe()
    }

    fun setResponseLink(response: ContractInfoResponse) {
        this.response = response
    }

    /**
     * Reads context with !!, so calling it after the fragment detaches throws.
     */
    fun showDialog(msg: String, title: String) {
        val depn = DialogEPassNew(
            context!!,
            android.R.style.Theme_Translucent_NoTitleBar
        )
        depn.setContent(msg)
        depn.setTitleText(title)
        depn.setListener(object : DialogEPassNew.OnConfirmListener {})
        depn.show()
    }

    /**
     * Continues the unlink chain after the check-cancel call. On success it tags the result as
     * UNLINK_ETC, copies the order id from the fragment's dataTicket, and stores it as response.
     * Only status "00" proceeds to cancelLinkETC.
     */
    class CancelCheckCallback(private val fragment: LoginETCFragment, private val pin: String, private val bankCodeLinked: String) : GetInfoToClient.CallBack<Any> {
        override fun onError() {
            //hide loading
            fragment.hideProgressDialog()
            fragment.showDialog("Lỗi kết nối", "Thông báo")
        }

        override fun onSuccess(result: ContractInfoResponse) {
            //hide loading
            fragment.hideProgressDialog()
            result.typeCallback = ServiceList.UNLINK_ETC
            result.data.orderId = fragment.dataTicket.orderId
            fragment.response = result
            if ("00" == result.status.code) {
                fragment.cancelLinkETC(pin, fragment.accountId, fragment.token, result, bankCodeLinked)
            } else {
                fragment.showDialog(result.status.message, "Thông báo")
            }
        }
    }

    /**
     * Bridges the OTP dialog back into signIn with the phone and PIN it captured. Confirm sends
     * the entered code and order id, while resend repeats the first attempt with empty OTP values.
     */
    class OtpInputCallback(private val fragment: LoginETCFragment, private val phone: String, private val pin: String) : DialogInputOTP.DialogResult {
        override fun onConfirm(otpCode: String, otpOrderId: String) {
            fragment.hideKeyboard()
            fragment.signIn(phone, pin, otpCode, otpOrderId)
        }

        override fun onResend(resend: Boolean) {
            fragment.hideKeyboard()
            fragment.signIn(phone, pin, "", "")
        }
    }

    /**
     * On refresh, it stores the new session id before routing through threadInputPin. A null
     * session throws here. On failure it shows the message, and its OK action finishes the main
     * activity.
     */
    class LoginResultCallback(private val fragment: LoginETCFragment, private val pin: String) : BaseActivity.RefreshTokenCallback {
        override fun onRefreshed(userSession: UserSession?) {
            PrefsStore.setSession(userSession!!.sessionId)
            fragment.threadInputPin(fragment.dataTicket, pin)
        }

        override fun onRefreshFailed(message: String) {
            fragment.showMessageWithAction(fragment.getString(StringIds2.vt_title_notify), message,
                fragment.getString(android.R.string.ok),
                { dialog -> finishMainActivity(fragment, dialog) },
                false)
        }

        private fun finishMainActivity(fragment: LoginETCFragment, dialog: DialogInterface) {
            fragment.getMainActivity().finish()
        }
    }

    /**
     * A TypeToken subclass that carries the generic list type to Gson, so moneySources parses into
     * MoneySource objects.
     */
    internal class MoneySourceListToken : TypeToken<ArrayList<MoneySource>>()
}
