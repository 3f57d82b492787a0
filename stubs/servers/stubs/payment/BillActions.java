/*
 * Replaces: the web service's actions of the auto-pay, school-fee, telco-service and data-package
 * screens (area: telco) that WalletService.handle does not answer itself: the SMS/OTP steps of
 * INSERT_MY_BUILD / UPDATE_MY_BUILD (PIN, then the OTP, then the bill is saved), the water suppliers
 * by province.
 */
package stubs.payment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class BillActions {

    private BillActions() {
    }

    /** The answer to one of these actions, or null when the action is not one of them. */
    static Map<String, String> handle(WalletService ws, Bank bank, Bank.Customer c, String action, Map<String, String> q) {
        switch (action) {
            case "INSERT_MY_BUILD_SMS":
            case "UPDATE_MY_BUILD_SMS": {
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
                // the success screen sends the OTP as card_pin (its otp_code holds another field)
                if (!bank.checkOtp(c.msisdn, q.get("otp_order_id"), q.get("otp_code"))
                        && !bank.checkOtp(c.msisdn, q.get("otp_order_id"), q.get("card_pin"))) {
                    return WalletService.error("W03", "Mã OTP không đúng hoặc đã hết hạn");
                }
                return ws.handle(action.substring(0, action.length() - 8), q);
            case "GET_LIST_WATER_SUPPLIER_NEWS":
                return waterSuppliers(bank, q.get("province_code"));
            default:
                return null;
        }
    }

    /** The saved bills as the bill screens read them (ServiceBill: code, serviceType, address, customerName, paid). */
    static String savedBills(Bank.Customer c) {
        JsonArray list = new JsonArray();
        for (Map<String, String> b : c.savedBills) {
            JsonObject o = new JsonObject();
            o.addProperty("code", b.get("my_build_id"));
            o.addProperty("serviceType", b.getOrDefault("service_code", ""));
            o.addProperty("address", b.getOrDefault("bill_code", ""));
            o.addProperty("customerName", b.getOrDefault("cust_name", ""));
            o.addProperty("paid", "1".equals(b.get("is_register_autopay")));
            list.add(o);
        }
        return list.toString();
    }

    /**
     * With a province code: its suppliers as products (type = name, date = supplier code, status =
     * the guide image of the customer code); else the provinces that have suppliers as items.
     */
    private static Map<String, String> waterSuppliers(Bank bank, String province) {
        JsonArray list = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (Map.Entry<String, String[]> e : bank.waterSuppliers.entrySet()) {
            String[] s = e.getValue();
            JsonObject o = new JsonObject();
            if (province == null) {
                if (!seen.add(s[1])) {
                    continue;
                }
                o.addProperty("key", s[1]);
                o.addProperty("value", s[2]);
            } else if (s[1].equals(province)) {
                o.addProperty("type", s[0]);
                o.addProperty("date", e.getKey());
                o.addProperty("status", s[3]);
            } else {
                continue;
            }
            list.add(o);
        }
        Map<String, String> r = WalletService.ok();
        r.put("{json}", "{\"response_code\":\"00\",\"" + (province == null ? "items" : "products") + "\":" + list + "}");
        return r;
    }
}
