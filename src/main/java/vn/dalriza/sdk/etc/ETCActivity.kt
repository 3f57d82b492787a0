/*
 * Reads contract, ticket and session details from the launching intent, then runs a fixed chain of
 * calls before opening a screen. onCreate calls checkLinkETC, which decides whether authentication
 * is needed and then calls setupSoftware. When that succeeds, the result is stored and
 * checkSessionLogin runs; its success, or special error "09", passes the service extra to
 * getThreadService. getThreadService either hands off to a login or register step or adds a
 * confirm fragment for buying or extending a ticket. Other API errors stop the chain, most of them
 * by showing the message in a dialog.
 */
package vn.dalriza.sdk.etc

import android.os.Bundle
import androidx.annotation.Keep
import com.obritec.vtpay.fragment.etc.model.response.ContractInfoResponse
import vn.dalriza.sdk.BaseActivity
import vn.dalriza.sdk.BaseFragment2
import vn.dalriza.sdk.ViewIds
import vn.dalriza.sdk.ViewIds2
import vn.dalriza.sdk.dialog.DialogEPassNew
import vn.dalriza.sdk.etc.buyticket.ConfirmPaymentFragment
import vn.dalriza.sdk.etc.extend.ConfirmExtendFragment
import vn.dalriza.sdk.etc.model.`object`.DataTicket
import vn.dalriza.sdk.model.response.Response
import vn.dalriza.sdk.model.response.SetupSoftwareResponse
import vn.dalriza.sdk.model.response.UserSession
import vn.dalriza.sdk.utils.PrefsStore
import vn.dalriza.sdk.utils.Toolbox
import vn.dalriza.sdk.ws.API
import vn.dalriza.sdk.ws.RequestCallback

@Keep
class ETCActivity: BaseActivity() {

    /**
     * Like the other String fields, this is filled from intent extras in onCreate. An absent extra
     * becomes the text "null", because toString() on a null String? returns "null".
     */
    var etcOrderId: String = ""

    var service: String = ""

    /**
     * This is lateinit: if the extra is missing, the !! in onCreate throws inside its try, the
     * field stays uninitialized and a later read throws.
     */
    lateinit var dataTicket: DataTicket

    var phone: String = ""

    lateinit var contractInfoResponse: ContractInfoResponse

    var contractId: String = ""

    var contractNo: String = ""

    var plateNumber: String = ""

    var plateType: String = ""

    lateinit var token: String

    lateinit var contractFullName: String

    /**
     * Set by checkLinkETC or by error "09" in checkSessionLogin. While it is true,
     * getThreadService sends every service except LINK_ETC and UNLINK_ETC to requestLoginETC.
     */
    var requireAuthencation = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ViewIds2.ACTIVITY_ETC)
        Toolbox.setStatusBarHomeTransparent(this)
        Toolbox.setNavigationBarTransparent(this)
        val bundle = intent.extras
        // Each extra is read in its own try, so one missing or wrongly typed value does not stop
        // the rest from loading.
        try {
            etcOrderId = bundle?.getString("etcOrderId").toString()
        } catch (e: Exception) {

        }
        try {
            service = bundle?.getString("service").toString()
        } catch (e: Exception) {

        }
        try {
            dataTicket = (bundle?.getSerializable("dataTicket") as DataTicket?)!!
        } catch (e: Exception) {

        }
        try {
            phone = bundle?.getSerializable("phone").toString()
        } catch (e: Exception) {

        }
        try {
            contractInfoResponse = (bundle?.getSerializable("contractInfoResponse") as ContractInfoResponse?)!!
        } catch (e: Exception) {

        }
        try {
            contractId = bundle?.getString("contractId").toString()
        } catch (e: Exception) {

        }
        try {
            contractNo = bundle?.getString("contractNo").toString()
        } catch (e: Exception) {

        }
        try {
            plateNumber = bundle?.getString("plateNumber").toString()
        } catch (e: Exception) {

        }
        try {
            plateType = bundle?.getString("plateType").toString()
        } catch (e: Exception) {

        }
        try {
            token = bundle?.getString("token").toString()
        } catch (e: Exception) {

        }
        try {
            contractFullName = bundle?.getString("contractFullName").toString()
        } catch (e: Exception) {

        }
        checkLinkETC()
    }

    // Authentication is required unless the session belongs to this phone and carries a name
    fun checkLinkETC() {
        showProgressDialog()
        var fullNameVtp = UserSession.getInstance().fullName
        // Both numbers go through formatMobileHead84 before they are compared. A mismatch clears
        // the name, so the check below sets requireAuthencation.
        if (Toolbox.formatMobileHead84(phone).equals(Toolbox.formatMobileHead84(UserSession.getInstance().phoneNumber)) == false) {
            fullNameVtp = ""
        }
        if ("".equals(fullNameVtp)) {
            requireAuthencation = true
        }
        setupSoftware()
    }

    private fun setupSoftware(){
        showProgressDialog()
        API.setupSoftware(object : RequestCallback<SetupSoftwareResponse>() {
            override fun onSuccess(setupSoftwareResponse: SetupSoftwareResponse?) {
                PrefsStore.saveSetupSoftware(setupSoftwareResponse)
                hideProgressDialog()
                // The session check runs only after the setup response has been saved.
                checkSessionLogin()
            }

            override fun onError(errorCode: String, message: String, reason: String?, description: String?, response: Response?) {
                hideProgressDialog()
                showDialog(message)
            }

            override fun onSpecialError(errorCode: String, message: String) {
                hideProgressDialog()
                showDialog(message)
            }

        })
    }

    fun checkSessionLogin() {
        showProgressDialog()
        API.checkSession(object : RequestCallback<Response>() {
            override fun onSuccess(response: Response?) {
                hideProgressDialog()
                getThreadService(service)
            }

            override fun onError(errorCode: String?, message: String?, reason: String?, description: String?, response: Response?) {
                super.onError(errorCode, message, reason, description, response)
                hideProgressDialog()
                showDialog(message!!)
            }

            override fun onSpecialError(errorCode: String?, message: String?) {
                super.onSpecialError(errorCode, message)
                hideProgressDialog()
                // Error code "09" lets the flow continue with authentication forced; any other
                // special code only hides the progress dialog.
                if("09".equals(errorCode)){
                    requireAuthencation = true
                    getThreadService(service)
                }
            }

        })
    }

    /**
     * Shows msg in a DialogEPassNew; the error callbacks that end the chain use it.
     */
    fun showDialog(msg:String){
        val dialogNotEnoughMoney = DialogEPassNew(this, android.R.style.Theme_Translucent_NoTitleBar)
        dialogNotEnoughMoney.setContent(msg)
        dialogNotEnoughMoney.setTitleText("Thông báo")
        dialogNotEnoughMoney.setOpenEtc(true)
        dialogNotEnoughMoney.setListener(object : DialogEPassNew.OnConfirmListener {})
        dialogNotEnoughMoney.show()
    }

    /**
     * LINK_ETC and UNLINK_ETC are checked before requireAuthencation, so they are never redirected
     * to requestLoginETC. CANCEL reaches requestLoginETC with or without the flag. Any other value
     * does nothing unless requireAuthencation is true.
     */
    fun getThreadService(typePayment:String){
        var fragmentPayment: BaseFragment2
        if(typePayment.equals(ServiceList.LINK_ETC)){
            checkRegisterVtp(contractId, dataTicket)
            return
        }else if(typePayment.equals(ServiceList.UNLINK_ETC)){
            requestLoginToUnlinkETC(service,contractId,phone,token,dataTicket)
            return
        }else if(requireAuthencation && typePayment.equals(ServiceList.CANCEL) == false){
            requestLoginETC(dataTicket,phone,contractInfoResponse,typePayment,etcOrderId)
            return
        }
        // Reached only when no login is required. The ticket, order id and contract data are
        // handed to the fragment before it is added.
        if(typePayment.equals(ServiceList.BUY_TICKET)){
            fragmentPayment = ConfirmPaymentFragment()
            (fragmentPayment as ConfirmPaymentFragment).setData(dataTicket)
            (fragmentPayment as ConfirmPaymentFragment).etcOrderId = etcOrderId
            (fragmentPayment as ConfirmPaymentFragment).setResponneLink(contractInfoResponse)
            addFragment(fragmentPayment)
        }else if(typePayment.equals(ServiceList.EXTEND)){
            fragmentPayment = ConfirmExtendFragment()
            (fragmentPayment as ConfirmExtendFragment).setData(dataTicket)
            (fragmentPayment as ConfirmExtendFragment).setResponneLink(contractInfoResponse)
            addFragment(fragmentPayment)
        }else if(typePayment.equals(ServiceList.CANCEL)){
            requestLoginETC(dataTicket,phone,contractInfoResponse,typePayment,etcOrderId)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        try {
            // This runs after super.onBackPressed, so it looks at whatever fragment the container
            // now holds. If that is a confirm fragment the activity finishes; a null or another
            // type fails the cast and is ignored.
            val baseFragment: BaseFragment2 = supportFragmentManager.findFragmentById(ViewIds.FRAGMENT_CONTAINER) as BaseFragment2
            if ((baseFragment is ConfirmPaymentFragment) || (baseFragment is ConfirmExtendFragment) ) {
                finish()
            }
        } catch (ignored: Exception) {
        }

    }

}
