/*
 * Replaces: the wallet's transaction history of the web service. GET_VTP_FEATURES lists the
 * services the history can be filtered by (each with its process codes = actions);
 * GET_HISTORY_VTP answers the account's transactions, newest first, within start_date..end_date
 * (yyyy-MM-dd) and the chosen process / service codes, 20 a page, with the service's name (the
 * row's title), the display type that picks the detail rows and whether the row spent money.
 */
package stubs.payment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class History {

    static final int PAGE = 20;

    /** featureId, name, service code, process codes (actions). */
    static final String[][] FEATURES = {
            {"1", "Chuyển tiền", "TRANSFER", "MONEY_TRANSFER_INSIDE,MONEY_TRANSFER_OUTSIDE,MONEY_TRANSFER_ACCOUNT_NUMBER,MONEY_TRANSFER_TO_BANKPLUS_VIETTEL,MONEY_TRANSFER_CMT_VIETTEL,PAYMENT_CARD_VISA"},
            {"2", "Nạp tiền", "TOPUP", "RECHARGE_WALLET,RECHARGE_BANK,ADDMONEY_LINK_BAOVIETBANK,RECHARGE_BIDV_EBANKING"},
            {"3", "Rút tiền", "WITHDRAW", "WITHDRAWAL,MONEYMINUS_LINK_BAOVIETBANK,WITHDRAW_WALLET_TO_BIDV"},
            {"4", "Viễn thông", "TELCO", "TELCO_PAYMENT,TELCO_PAYMENT_ALL,TELCO_PAYMENT_PRI,BUY_DATA,RECHARGE_CARD,GET_PREPAID"},
            {"5", "Thanh toán hóa đơn", "BILL", "BILL_PAYMENT,BILL_PAYMENT_EXTERNAL,BILLING_PAYMENT_FINANCE,BILL_PAYMENT_SSC"},
            {"6", "Thanh toán QR", "QRPAY", "PAYMENT_ACCEPTTANCE,PAYMENT_ACCEPTTANCE_NEW,PAYMENT_MERCHANT"},
    };

    private History() {
    }

    static Map<String, String> features() {
        JsonArray list = new JsonArray();
        for (String[] f : FEATURES) {
            JsonObject o = new JsonObject();
            o.addProperty("featureId", Integer.parseInt(f[0]));
            o.addProperty("featureName", f[1]);
            o.addProperty("listServiceCode", f[2]);
            o.addProperty("listProcessCode", f[3]);
            list.add(o);
        }
        Map<String, String> r = WalletService.ok();
        r.put("{json}", "{\"response_code\":\"00\",\"listVTPFeature\":" + list + "}");
        return r;
    }

    /** The action without its _SMS / _SMS_OTP / _OTP step. */
    static String base(String action) {
        return action.replaceAll("(_SMS_OTP|_SMS|_OTP)$", "");
    }

    /** Whether a transaction passes the filter: date range (inclusive) and the chosen codes. */
    static boolean matches(Map<String, String> h, String from, String to, String processCodes, String serviceCodes) {
        String day = day(h.get("time"));
        if (from != null && !from.isEmpty() && day.compareTo(from) < 0 || to != null && !to.isEmpty() && day.compareTo(to) > 0) {
            return false;
        }
        Set<String> codes = new HashSet<>();
        for (String list : new String[]{processCodes, serviceCodes}) {
            if (list != null) {
                for (String code : list.split(",")) {
                    if (!code.trim().isEmpty()) {
                        codes.add(code.trim());
                    }
                }
            }
        }
        return codes.isEmpty() || codes.contains(base(h.get("action"))) || codes.contains(serviceCode(base(h.get("action"))));
    }

    static String serviceCode(String action) {
        for (String[] f : FEATURES) {
            if (Arrays.asList(f[3].split(",")).contains(action)) {
                return f[2];
            }
        }
        return "OTHER";
    }

    /** The name of the action's service (its feature's), shown as the row's title; "" outside them. */
    static String serviceName(String action) {
        for (String[] f : FEATURES) {
            if (Arrays.asList(f[3].split(",")).contains(action)) {
                return f[1];
            }
        }
        return "";
    }

    /** The detail layout: 1 transfer to a wallet phone, 2 to a bank account, 7 telco, else the generic one. */
    static String displayType(String action) {
        switch (serviceCode(action)) {
            case "TRANSFER":
                return action.equals("MONEY_TRANSFER_INSIDE") || action.equals("MONEY_TRANSFER_TO_BANKPLUS_VIETTEL") ? "1" : "2";
            case "TELCO":
                return "7";
            default:
                return "";
        }
    }

    static Map<String, String> page(Bank.Customer c, Map<String, String> q) {
        int page = 0;
        try {
            page = Integer.parseInt(q.getOrDefault("page", "0"));
        } catch (NumberFormatException e) {
            // first page
        }
        JsonArray list = new JsonArray();
        int skipped = 0;
        List<Map<String, String>> history = c.history;
        for (int i = history.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            Map<String, String> h = history.get(i);
            if (!matches(h, q.get("start_date"), q.get("end_date"), q.get("process_code"), q.get("service_code")) || skipped++ < page * PAGE) {
                continue;
            }
            String action = base(h.get("action"));
            JsonObject o = new JsonObject();
            o.addProperty("request_id", h.get("order_id"));
            o.addProperty("transaction_amount", h.get("amount"));
            o.addProperty("transaction_fee", h.get("fee"));
            o.addProperty("transaction_title", action);
            o.addProperty("feature_name", serviceName(action));
            // a transaction sent without content was recorded with its action code: the service's name stands there
            o.addProperty("transaction_content", h.get("content").equals(action) ? serviceName(action) : h.get("content"));
            o.addProperty("transaction_time", day(h.get("time")) + h.get("time").substring(10));
            o.addProperty("transaction_status", "SUCCESS");
            o.addProperty("process_code", action);
            o.addProperty("service_code", serviceCode(action));
            o.addProperty("display_type", displayType(action));
            o.addProperty("is_spend_money_transaction", !serviceCode(action).equals("TOPUP")); // a top-up brings money in
            o.addProperty("money_source_bank_code", h.getOrDefault("bank_code", ""));
            o.addProperty("ben_msisdn", h.getOrDefault("ben", ""));
            o.addProperty("customer_name", h.getOrDefault("ben", ""));
            list.add(o);
        }
        Map<String, String> r = WalletService.ok();
        r.put("{json}", "{\"response_code\":\"00\",\"listVTPTransactionHistory\":" + list + "}");
        return r;
    }

    /** "dd/MM/yyyy HH:mm:ss" -> "yyyy-MM-dd". */
    static String day(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("dd/MM/yyyy").parse(time.substring(0, 10)));
        } catch (ParseException e) {
            return time;
        }
    }
}
