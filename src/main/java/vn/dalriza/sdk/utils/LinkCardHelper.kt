/*
 * Starts the card-linking flow for a phone number. If a preference flag keyed by bank, account
 * type and phone is already set, it opens LinkCardToVTTActivity with link parameters. Otherwise it
 * opens AcceptRuleActivity for a result with code 10001, passing the rules text and the same flag
 * key.
 */
package vn.dalriza.sdk.utils

import android.content.Intent
import params.BankLinkParams
import vn.dalriza.sdk.BaseActivity
import vn.dalriza.sdk.DrawableIds
import vn.dalriza.sdk.activities.AcceptRuleActivity
import vn.dalriza.sdk.activities.LinkCardToVTTActivity
import vn.dalriza.sdk.model.AcceptRule

object LinkCardHelper {

    @JvmStatic
    fun openLinkCardFlow(
        phoneNumber: String,
        activity: BaseActivity,
        onFinish: LinkCardToVTTActivity.OnCloseListener
    ) {
        // defaultBankCode is always VIETINBANK in this SDK
        val defaultBankCode = "VIETINBANK"
        // With the fixed VIETINBANK code the ABB checks never match, so accountType is "CARD" and
        // appBankCode is "VIETINBANK".
        val accountType = if ("ABB" == defaultBankCode || "ABBANK" == defaultBankCode) "ACCOUNT" else "CARD"
        val appBankCode = if ("ABB" == defaultBankCode || "ABBANK" == defaultBankCode) "ABBANK" else "VIETINBANK"
        val token = Toolbox.getShortBankNameWithBankCode(appBankCode)
        // Key example: phone "123" gives "VTT_VIETINBANKCARD123".
        val configBankEnable = "VTT_$appBankCode$accountType$phoneNumber"

        if (PrefsStore.getBooleanPref(configBankEnable)) {
            val linkVtt = BankLinkParams(
                "DALRIZA",
                "VTT",
                appBankCode,
                accountType,
                token
            )
            val dialog = LinkCardToVTTActivity()
            val intent = Intent(activity, LinkCardToVTTActivity::class.java)
            intent.putExtra("default_request", linkVtt)
            dialog.setCloseListener(onFinish)
            activity.startActivity(intent)
        } else {
            // Open AcceptRuleActivity
            val alert = AcceptRule(
                "Điều kiện liên kết thẻ ngân hàng",
                DrawableIds.acceptRuleIcon,
                "Thẻ của bạn sẽ liên kết thành công khi số điện thoại đăng ký tại VietinBank phải là số điện thoại đăng ký DalriZa.",
                configBankEnable
            )
            val intent = Intent(activity, AcceptRuleActivity::class.java)
            intent.putExtra("RULE_DATA", alert)
            // The result comes back to the calling activity under request code 10001.
            activity.startActivityForResult(intent, 10001)
        }
    }
}
