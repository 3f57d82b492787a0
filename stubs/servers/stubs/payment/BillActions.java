/*
 * Replaces: the web service's actions of the auto-pay, school-fee, telco-service and data-package
 * screens (area: telco) that WalletService.handle does not answer itself: the SMS/OTP steps of
 * INSERT_MY_BUILD / UPDATE_MY_BUILD (PIN, then the OTP, then the bill is saved).
 */
package stubs.payment;

import java.util.Map;

final class BillActions {

    private BillActions() {
    }

    /** The answer to one of these actions, or null when the action is not one of them. */
    static Map<String, String> handle(WalletService ws, Bank bank, Bank.Customer c, String action, Map<String, String> q) {
        switch (action) {
            case "INSERT_MY_BUILD_SMS":
            case "UPDATE_MY_BUILD_SMS": {
                // the success screen sends its OTP again under this action, as card_pin, with the first order id
                if (q.get("otp_order_id") != null && !q.get("otp_order_id").isEmpty()) {
                    if (!bank.checkOtp(c.msisdn, q.get("otp_order_id"), q.get("card_pin"))) {
                        return WalletService.error("W03", "Mã OTP không đúng hoặc đã hết hạn");
                    }
                    return ws.handle(action.substring(0, action.length() - 4), q);
                }
                if (q.get("pin") != null && !q.get("pin").isEmpty() && !bank.checkPin(c, q.get("pin")).equals("OK")) {
                    return WalletService.error("W01", "Mật khẩu không đúng");
                }
                bank.issueOtp(c.msisdn, q.get("order_id"));
                Map<String, String> r = WalletService.error("OTP", "Mã OTP đã được gửi tới số điện thoại " + c.msisdn);
                r.put("msg_confirm", r.get("error_code_detail"));
                r.put("otp_order_id", q.get("order_id"));
                return r;
            }
            case "INSERT_MY_BUILD_SMS_OTP":
            case "UPDATE_MY_BUILD_SMS_OTP":
                if (!bank.checkOtp(c.msisdn, q.get("otp_order_id"), q.get("otp_code"))) {
                    return WalletService.error("W03", "Mã OTP không đúng hoặc đã hết hạn");
                }
                return ws.handle(action.substring(0, action.length() - 8), q);
            default:
                return null;
        }
    }
}
