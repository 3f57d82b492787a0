/*
 * Replaces (money-in, money-out and bank linking): the web service's bank-link and Napas
 * actions. GET_CONFIG_BANK (the fields a bank's link form asks for), LINK_BANK(_OTP) (a card
 * linked to the wallet after an OTP, checked against the holder's identity number; it becomes an
 * e-banking source of the account, which UN_LINK_BANK unlinks and RECHARGE_BANK tops the wallet up from), NAPAS_INIT_TRANSACTION (the fee of a Napas card payment and
 * the transaction the Napas page completes) and the completion of that page (napasPaid: the wallet
 * is credited when the payment was a top-up); REGISTER_SERVICE_BANKPLUS (the Bankplus package); the Bankplus upgrade of a logged-in wallet; GET_PAY_AREAS (the districts and wards cash is collected in).
 */
package stubs.payment;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

class BankLinks {

    /**
     * Pay areas below a province (its 4-character pay code in the app's city.json) or a district:
     * a district's code is its province's and 3 more characters, a ward's its district's and 2 more.
     */
    static final Map<String, String> AREAS = Map.of(
            "T001", "T001001|Quận Ba Đình#T001002|Quận Hoàn Kiếm#T001005|Quận Cầu Giấy",
            "T002", "T002760|Quận 1#T002769|Thành phố Thủ Đức",
            "T001001", "T00100101|Phường Phúc Xá#T00100104|Phường Trúc Bạch",
            "T001005", "T00100556|Phường Nghĩa Đô#T00100560|Phường Dịch Vọng",
            "T002760", "T00276034|Phường Tân Định#T00276037|Phường Đa Kao");
    private final Bank bank;
    private final Gson gson = new Gson();

    BankLinks(Bank bank) {
        this.bank = bank;
    }

    Map<String, String> handle(Bank.Customer c, String action, Map<String, String> q) {
        if (action.startsWith("REGISTER_SERVICE_BANKPLUS")) {
            return bankplusPackage(c, action, q);
        }
        switch (action) {
            case "GET_PAY_AREAS":
                // the districts of a province or the wards of a district: "payCode|name#..."
                return WalletService.ok("text", AREAS.getOrDefault(q.getOrDefault("pay_area_code", ""), ""));
            case "GET_CONFIG_BANK":
                // VietinBank cards ask for neither the issue date nor the bank's phone number
                return WalletService.ok("minValue", "0", "maxValue", "0");
            case "LINK_BANK":
                if (c.identify != null && !c.identify.equals(q.get("cust_identify"))) {
                    return WalletService.error("W14", "Số giấy tờ không khớp với thông tin chủ thẻ");
                }
                Map<String, String> r = WalletService.otpSent(bank, c, q.get("order_id"));
                r.put("value", q.get("order_id"));
                return r;
            case "LINK_BANK_OTP": {
                if (!bank.checkOtp(c.msisdn, q.get("otp_order_id"), q.get("otp_code"))) {
                    return WalletService.error("W03", "Mã OTP không đúng hoặc đã hết hạn");
                }
                String card = q.getOrDefault("account_number", "");
                Map<String, String> source = new LinkedHashMap<>();
                source.put("bankCode", q.get("money_source_bank_code"));
                source.put("accountNumber", card.length() > 10 ? card.substring(0, 6) + "******" + card.substring(card.length() - 4) : card);
                source.put("cardNumber", source.get("accountNumber"));
                source.put("cardName", q.get("ben_name"));
                source.put("typeEbanking", q.get("transfer_type"));
                source.put("tokenId", "TK" + bank.newId());
                c.ebanking.add(source);
                return WalletService.ok("ebankingSource", gson.toJson(source), "value", source.get("tokenId"));
            }
            default: { // NAPAS_INIT_TRANSACTION
                long amount = amount(q.get("trans_amount"));
                long fee = WalletService.feeFor(q.getOrDefault("service_type", ""), amount);
                String id = "NP" + bank.newId();
                Map<String, String> pending = new LinkedHashMap<>();
                pending.put("msisdn", c.msisdn);
                pending.put("amount", String.valueOf(amount));
                pending.put("fee", String.valueOf(fee));
                pending.put("service_type", q.get("service_type"));
                bank.napasPending.put(id, pending);
                // BankInfo fields: branchCode = fee, bankName = discount, bankCode = discount rate, branchName = total
                String info = "{\"branchCode\":\"" + fee + "\",\"bankName\":\"0\",\"bankCode\":\"0.0\",\"branchName\":\"" + (amount + fee) + "\"}";
                return WalletService.ok("first", String.valueOf(fee), "second", info, "third", id);
            }
        }
    }

    /**
     * REGISTER_SERVICE_BANKPLUS[_SMS[_OTP]]: the Bankplus package (service_type) of the wallet (bank_code VTT) or
     * of the MB account; the PIN first, then, for the SMS variant, the OTP sent for the first order id.
     */
    private Map<String, String> bankplusPackage(Bank.Customer c, String action, Map<String, String> q) {
        if (action.endsWith("_OTP")) {
            if (!bank.checkOtp(c.msisdn, q.get("otp_order_id"), q.get("otp_code"))) {
                return WalletService.error("W03", "Mã OTP không đúng hoặc đã hết hạn");
            }
        } else {
            String check = bank.checkPin(c, q.get("pin"));
            if (!check.equals("OK")) {
                return WalletService.pinError(check);
            }
            if (action.endsWith("_SMS")) {
                return WalletService.otpSent(bank, c, q.get("order_id"));
            }
        }
        Bank.Source s = bank.source(c, null, q.getOrDefault("bank_code", "VTT"));
        if (s == null) {
            return WalletService.error("W15", "Không tìm thấy nguồn tiền");
        }
        s.bankPlusPackage = q.get("service_type");
        return WalletService.ok();
    }

    /**
     * A logged-in wallet registering Bankplus (REGISTER_BANKPLUS_VIETTEL_WITHOUT_BANK*): its new PIN (new_pin),
     * after the OTP for the SMS variant; the wallet gets the Start package. Null when done, else the refusal.
     */
    Map<String, String> upgrade(Bank.Customer c, String variant, Map<String, String> q) {
        if (q.get("new_pin") == null || !q.get("new_pin").matches("\\d{6}")) {
            return WalletService.error("W08", "Mật khẩu phải gồm 6 chữ số");
        }
        if (variant.equals("SMS")) {
            return WalletService.otpSent(bank, c, q.get("order_id"));
        }
        if (variant.equals("CONFIRM") && !bank.checkOtp(c.msisdn, q.get("otp_order_id"), q.get("otp_code"))) {
            return WalletService.error("W03", "Mã OTP không đúng hoặc đã hết hạn");
        }
        c.pin = q.get("new_pin");
        bank.source(c, null, "VTT").bankPlusPackage = "VTT_BANKPLUS_START";
        return null;
    }

    /** The Napas page's success: user_info "name__device__[PAY__]transaction" of a top-up credits the wallet. */
    static void napasPaid(Bank bank, Map<String, String> q) {
        String info = q.getOrDefault("user_info", "");
        Map<String, String> p = bank.napasPending.remove(info.substring(info.lastIndexOf("__") + 2));
        if (p == null) {
            return;
        }
        Bank.Customer c = bank.customer(p.get("msisdn"));
        Bank.Source wallet = bank.source(c, null, "VTT");
        long amount = Long.parseLong(p.get("amount"));
        if ("RECHARGE".equals(p.get("service_type"))) {
            synchronized (bank) {
                wallet.balance += amount;
            }
            Bank.post(wallet, "C", amount);
        }
        bank.record(c, "NAPAS_" + p.get("service_type"), q.get("napas_order_id"), amount, Long.parseLong(p.get("fee")), "Napas");
    }

    /** The customer's card linked through LINK_BANK that a request names (account_number, money_source_bank_code), or null. */
    static Map<String, String> linked(Bank.Customer c, Map<String, String> q) {
        for (Map<String, String> link : c.ebanking) {
            if (link.get("accountNumber").equals(q.get("account_number")) && link.get("bankCode").equals(q.get("money_source_bank_code"))) {
                return link;
            }
        }
        return null;
    }

    private static long amount(String s) {
        try {
            return Long.parseLong(s.replaceAll("[.,\\s]", ""));
        } catch (Exception e) {
            return 0;
        }
    }
}
