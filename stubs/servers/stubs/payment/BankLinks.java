/*
 * Replaces (money-in, money-out and bank linking, issue 14): the web service's bank-link and Napas
 * actions. GET_CONFIG_BANK (the fields a bank's link form asks for), LINK_BANK(_OTP) (a card
 * linked to the wallet after an OTP, checked against the holder's identity number; it becomes an
 * e-banking source of the account), NAPAS_INIT_TRANSACTION (the fee of a Napas card payment and
 * the transaction the Napas page completes) and the completion of that page (napasPaid: the wallet
 * is credited when the payment was a top-up).
 */
package stubs.payment;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

class BankLinks {

    private final Bank bank;
    private final Gson gson = new Gson();

    BankLinks(Bank bank) {
        this.bank = bank;
    }

    Map<String, String> handle(Bank.Customer c, String action, Map<String, String> q) {
        switch (action) {
            case "GET_CONFIG_BANK":
                // VietinBank cards ask for neither the issue date nor the bank's phone number
                return WalletService.ok("minValue", "0", "maxValue", "0");
            case "LINK_BANK":
                if (c.identify != null && !c.identify.equals(q.get("cust_identify"))) {
                    return WalletService.error("W14", "Số giấy tờ không khớp với thông tin chủ thẻ");
                }
                bank.issueOtp(c.msisdn, q.get("order_id"));
                Map<String, String> r = WalletService.error("OTP", "Mã OTP đã được gửi tới số điện thoại " + c.msisdn);
                r.put("msg_confirm", r.get("error_code_detail"));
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

    private static long amount(String s) {
        try {
            return Long.parseLong(s.replaceAll("[.,\\s]", ""));
        } catch (Exception e) {
            return 0;
        }
    }
}
