/*
 * Replaces: the web service's actions of the auto-pay, school-fee, telco-service and data-package
 * screens (area: telco) that WalletService.handle does not answer itself: the SMS/OTP steps of
 * INSERT_MY_BUILD / UPDATE_MY_BUILD (PIN, then the OTP, then the bill is saved), the water suppliers
 * by province, the data packages of a phone (GET_INFO_BUY_DATA) and what BUY_DATA does to them, the
 * Viettel Privilege points (GET_PRIVILEGE_POINT) and the top-ups paid with them (TELCO_PAYMENT_PRI).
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
                Map<String, String> r = WalletService.otpSent(bank, c, q.get("order_id"));
                r.put("otp_order_id", q.get("order_id"));
                return r;
            }
            case "INSERT_MY_BUILD_SMS_OTP":
            case "UPDATE_MY_BUILD_SMS_OTP":
                if (!bank.checkOtp(c.msisdn, q.get("otp_order_id"), q.get("otp_code"))) {
                    return WalletService.error("W03", "Mã OTP không đúng hoặc đã hết hạn");
                }
                return ws.handle(action.substring(0, action.length() - 8), q);
            case "GET_INFO_BUY_DATA":
                return dataInfo(bank, q.get("bill_code"));
            case "BUY_DATA":
            case "BUY_DATA_SMS":
            case "BUY_DATA_SMS_OTP": {
                String[] wanted = q.getOrDefault("tid_number", "").split(";");
                // the payment itself is WalletService.money's; a package must exist
                return bank.dataPackages.containsKey(wanted[0]) ? null : WalletService.error("W20", "Gói cước không tồn tại");
            }
            case "GET_LIST_WATER_SUPPLIER_NEWS":
                return waterSuppliers(bank, q.get("province_code"));
            case "GET_PRIVILEGE_POINT":
                // first = the points left (the most a top-up may use), second = fee, third = bonus % (2x endowed)
                return WalletService.ok("first", String.valueOf(bank.privilegePoints.getOrDefault(c.msisdn, 0L)), "second", "0", "third", "100");
            case "TELCO_PAYMENT_PRI":
            case "TELCO_PAYMENT_PRI_SMS":
            case "TELCO_PAYMENT_PRI_SMS_OTP": {
                // the amount paid comes as pri_amount; WalletService.money moves it, paid() takes the points
                long paid = Long.parseLong("0" + q.getOrDefault("pri_amount", "").replaceAll("\\D", ""));
                if (paid > bank.privilegePoints.getOrDefault(c.msisdn, 0L)) {
                    return WalletService.error("W21", "Số điểm ưu đãi không đủ");
                }
                q.put("trans_amount", String.valueOf(paid));
                return null;
            }
            default:
                return null;
        }
    }

    /**
     * GET_INFO_BUY_DATA: status = the phone's "PACKAGE;KB left;expiry", records = the packages
     * (name, code = display name, phone = package code, email = price, address = description).
     */
    private static Map<String, String> dataInfo(Bank bank, String phone) {
        String[] plan = bank.dataPlans.getOrDefault(Bank.normalize(phone == null ? "" : phone), new String[]{"", "0", ""});
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String[]> e : bank.dataPackages.entrySet()) {
            String[] p = e.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("name", e.getKey());
            o.addProperty("code", p[0]);
            o.addProperty("phone", p[1]);
            o.addProperty("email", p[2]);
            o.addProperty("address", p[5]);
            list.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("response_code", "00");
        r.addProperty("status", String.join(";", plan));
        r.add("records", list);
        Map<String, String> reply = WalletService.ok();
        reply.put("{json}", r.toString());
        return reply;
    }

    /**
     * After a paid BUY_DATA: "NAME;1" adds the package's data to the phone's, "NAME;0" changes the
     * phone's package to it (its data, valid for its days from now).
     */
    static void paid(Bank bank, String base, Map<String, String> q) {
        Bank.Customer payer = bank.sessionCustomer(q.get("session_id"));
        if (base.equals("TELCO_PAYMENT_PRI") && payer != null) {
            bank.privilegePoints.merge(payer.msisdn, -Long.parseLong(q.get("trans_amount")), Long::sum);
        }
        if (!base.equals("BUY_DATA")) {
            return;
        }
        String[] wanted = q.getOrDefault("tid_number", "").split(";");
        String[] p = bank.dataPackages.get(wanted[0]);
        String phone = Bank.normalize(q.getOrDefault("bill_code", ""));
        String[] plan = bank.dataPlans.get(phone);
        if (wanted.length > 1 && wanted[1].equals("1") && plan != null) {
            plan[1] = String.valueOf(Long.parseLong(plan[1]) + Long.parseLong(p[3]));
            return;
        }
        String expiry = new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + Long.parseLong(p[4]) * 86_400_000L));
        bank.dataPlans.put(phone, new String[]{wanted[0], p[3], expiry});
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
