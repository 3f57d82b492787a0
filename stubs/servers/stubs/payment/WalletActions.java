/*
 * Replaces (money-in, money-out and bank linking): the web service's BaoViet-bank actions
 * (LINK_BAOVIET_BANK, CANCEL_LINK_BAOVIETBANK, GET_FEE_ADDMONEY_BAOVIET, ADDMONEY_LINK_BAOVIETBANK,
 * GET_FEE_MONEYMINUS_BAOVIET, MONEYMINUS_LINK_BAOVIETBANK, each confirmed by an OTP, the first three
 * through VERIFY_OTP_BAOVIETBANK), the MB card link (ADD_MONEY_SOURCE[_SMS[_OTP]]), the BIDV
 * e-banking link (LINK_BIDV_EBANKING and its bidv/ pages), the international card page (index.jsp)
 * and the service configuration (SUPPORT_LIST_SERVICE).
 */
package stubs.payment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WalletActions {

    /** The service configuration SUPPORT_LIST_SERVICE answers (ServiceConfigResponse fields). */
    public final JsonObject serviceConfig = new JsonObject();
    /** Accounts and cards held at BaoViet bank: number -> account (its holder's name in branch). */
    public final Map<String, Bank.Source> bvbAccounts = new ConcurrentHashMap<>();
    /** MB cards: card number -> {holder identity, card PIN, account number, balance}. */
    public final Map<String, String[]> mbCards = new ConcurrentHashMap<>();
    /** What an OTP confirms (VERIFY_OTP_BAOVIETBANK): order id -> status, msisdn and the request's fields. */
    private final Map<String, Map<String, String>> pending = new ConcurrentHashMap<>();
    private final Bank bank;
    private final String baseUrl;
    private final Gson gson = new Gson();

    WalletActions(Bank bank, String baseUrl) {
        this.bank = bank;
        this.baseUrl = baseUrl;
        serviceConfig.addProperty("countryCode", "VN_CBS"); // international cards are linked (LinkBankFragment)
        // the banks of each feature: VietinBank cards are linked (LINK_BANK), listed and top the wallet up; BIDV and MB
        // pay automatically; MB accounts transfer to MBS
        serviceConfig.addProperty("lstBankSupportLinkBankNew", "VIETINBANK");
        serviceConfig.addProperty("lstBankSupportTransferCard", "VIETINBANK");
        serviceConfig.addProperty("lstBankSupportAutoPay", "BIDV|MB");
        serviceConfig.addProperty("lstBankSupportTransferMbs", "MB");
    }

    public Bank.Source bvbAccount(String number, String holder, long balance) {
        Bank.Source s = new Bank.Source();
        s.bankCode = "BVB";
        s.accountNumber = number;
        s.branch = holder;
        s.balance = balance;
        bvbAccounts.put(number, s);
        return s;
    }

    Map<String, String> serviceConfig() {
        return WalletService.ok("value", serviceConfig.toString());
    }

    /** The action's reply, or null when it is not one of these. */
    Map<String, String> handle(Bank.Customer c, String action, String base, Map<String, String> q) {
        switch (action) {
            case "LINK_BAOVIET_BANK": {
                Bank.Source account = bvbAccounts.get(q.getOrDefault("account_number", ""));
                if (account == null || !account.branch.equalsIgnoreCase(q.getOrDefault("ben_info", ""))) {
                    return WalletService.error("W14", "Thông tin tài khoản không đúng");
                }
                return otp(c, q, "1");
            }
            case "CANCEL_LINK_BAOVIETBANK":
                return bvbLink(c) == null ? WalletService.error("W15", "Không tìm thấy nguồn tiền") : otp(c, q, "3");
            case "GET_FEE_ADDMONEY_BAOVIET":
            case "GET_FEE_MONEYMINUS_BAOVIET":
                // a flat fee: the request has no amount
                return WalletService.ok("fourth", String.valueOf(bvbFee(action)));
            case "ADDMONEY_LINK_BAOVIETBANK":
                return bvbLink(c) == null ? WalletService.error("W15", "Không tìm thấy nguồn tiền") : otp(c, q, "4");
            case "MONEYMINUS_LINK_BAOVIETBANK":
                return withdrawBvb(c, q);
            case "VERIFY_OTP_BAOVIETBANK":
                return verify(c, q);
            case "LINK_BIDV_EBANKING":
                return WalletService.ok("first", baseUrl + "bidv/link.jsp?msisdn=" + c.msisdn);
            default:
                return base.equals("ADD_MONEY_SOURCE") ? addMbCard(c, action, q) : null;
        }
    }

    private static long bvbFee(String action) {
        return WalletService.feeFor(action, 0);
    }

    private Map<String, String> bvbLink(Bank.Customer c) {
        for (Map<String, String> e : c.ebanking) {
            if ("BVB".equals(e.get("bankCode"))) {
                return e;
            }
        }
        return null;
    }

    private Map<String, String> otp(Bank.Customer c, Map<String, String> q, String status) {
        Map<String, String> p = new LinkedHashMap<>(q);
        p.put("status", status);
        p.put("msisdn", c.msisdn);
        pending.put(q.get("order_id"), p);
        Map<String, String> r = WalletService.otpSent(bank, c, q.get("order_id"));
        r.put("order_id", q.get("order_id"));
        return r;
    }

    /** VERIFY_OTP_BAOVIETBANK: status 1 links the account, 3 cancels the link, 4 tops the wallet up from it. */
    private Map<String, String> verify(Bank.Customer c, Map<String, String> q) {
        String id = q.getOrDefault("otp_order_id", "");
        Map<String, String> p = pending.get(id);
        if (p == null || !p.get("msisdn").equals(c.msisdn) || !p.get("status").equals(q.get("status"))) {
            return WalletService.error("W11", "Không tìm thấy giao dịch");
        }
        if (!bank.checkOtp(c.msisdn, id, q.get("otp_code"))) {
            return WalletService.error("W03", "Mã OTP không đúng hoặc đã hết hạn");
        }
        pending.remove(id);
        Map<String, String> link = bvbLink(c);
        switch (p.get("status")) {
            case "1": {
                Map<String, String> source = new LinkedHashMap<>();
                source.put("bankCode", "BVB");
                source.put("accountNumber", p.get("account_number"));
                source.put("cardName", p.get("ben_info"));
                source.put("typeEbanking", p.get("service_type"));
                source.put("tokenId", "BV" + bank.newId());
                if (link != null) {
                    c.ebanking.remove(link);
                }
                c.ebanking.add(source);
                return WalletService.ok("ebankingSource", gson.toJson(c.ebanking));
            }
            case "3":
                c.ebanking.remove(link);
                return WalletService.ok("ebankingSource", gson.toJson(c.ebanking));
            default: { // 4: top-up
                long amount = amount(p.get("trans_amount"));
                long fee = bvbFee("GET_FEE_ADDMONEY_BAOVIET");
                if (link == null || !bank.move(bvbAccounts.get(link.get("accountNumber")), bank.source(c, null, "VTT"), amount, fee)) {
                    return WalletService.error("W05", "Số dư không đủ để thực hiện giao dịch");
                }
                bank.record(c, "ADDMONEY_LINK_BAOVIETBANK", id, amount, fee, p.get("ben_info"));
                return WalletService.ok();
            }
        }
    }

    /** MONEYMINUS_LINK_BAOVIETBANK: the PIN, then the same request again with the OTP sent for the first order id. */
    private Map<String, String> withdrawBvb(Bank.Customer c, Map<String, String> q) {
        Map<String, String> link = bvbLink(c);
        if (link == null) {
            return WalletService.error("W15", "Không tìm thấy nguồn tiền");
        }
        String check = bank.checkPin(c, q.get("pin"));
        if (!check.equals("OK")) {
            return WalletService.pinError(check);
        }
        if (q.get("otp_code") == null) {
            return otp(c, q, "5");
        }
        String id = q.getOrDefault("otp_order_id", "");
        if (!bank.checkOtp(c.msisdn, id, q.get("otp_code"))) {
            return WalletService.error("W03", "Mã OTP không đúng hoặc đã hết hạn");
        }
        pending.remove(id);
        long amount = amount(q.get("trans_amount"));
        long fee = bvbFee("GET_FEE_MONEYMINUS_BAOVIET");
        if (amount <= 0 || !bank.move(bank.source(c, null, "VTT"), bvbAccounts.get(link.get("accountNumber")), amount, fee)) {
            return WalletService.error("W05", "Số dư không đủ để thực hiện giao dịch");
        }
        bank.record(c, "MONEYMINUS_LINK_BAOVIETBANK", q.get("order_id"), amount, fee, q.get("ben_info"));
        return WalletService.ok();
    }

    /**
     * ADD_MONEY_SOURCE[_SMS[_OTP]]: an MB card (money_source) checked by the holder's identity number and the card
     * PIN, after the wallet PIN (or the OTP of the first order id); the card's account becomes a money source.
     * primary: the session.
     */
    private Map<String, String> addMbCard(Bank.Customer c, String action, Map<String, String> q) {
        if (action.endsWith("_OTP")) {
            if (!bank.checkOtp(c.msisdn, q.get("otp_order_id"), q.get("otp_code"))) {
                return WalletService.error("W03", "Mã OTP không đúng hoặc đã hết hạn");
            }
        } else {
            String check = bank.checkPin(c, q.get("pin"));
            if (!check.equals("OK")) {
                return WalletService.pinError(check);
            }
        }
        String[] card = mbCards.get(q.getOrDefault("money_source", ""));
        if (card == null || !card[0].equals(q.get("cust_identify")) || !card[1].equals(q.get("card_pin"))) {
            return WalletService.error("W14", "Thông tin thẻ không đúng");
        }
        if (action.endsWith("_SMS")) {
            return WalletService.otpSent(bank, c, q.get("order_id"));
        }
        if (bank.source(c, card[2], null) == null) {
            bank.addSource(c.msisdn, "MB", card[2], Long.parseLong(card[3]));
        }
        return WalletService.ok("primary", q.get("session_id"), "secondary", "MB");
    }

    /**
     * bidv/link.jsp: BIDV's e-banking sign-in (account number and the holder's identity number); bidv/confirm.jsp
     * links a BIDV account of that customer as e-banking and goes on to bidv/success.jsp?accno=.
     */
    void bidvPage(HttpExchange ex) throws Exception {
        Map<String, String> q = PaymentServer.query(ex);
        String path = ex.getRequestURI().getPath();
        Bank.Customer c = bank.customer(q.getOrDefault("msisdn", ""));
        if (path.endsWith("/confirm.jsp") && c != null) {
            Bank.Source account = bank.source(c, q.get("accno"), "-");
            if (account != null && "BIDV".equals(account.bankCode) && q.getOrDefault("identify", "").equals(c.identify)) {
                Map<String, String> source = new LinkedHashMap<>();
                source.put("bankCode", "BIDV");
                source.put("accountNumber", account.accountNumber);
                source.put("typeEbanking", "ACCOUNT");
                source.put("tokenId", "BD" + bank.newId());
                c.ebanking.add(source);
                ex.getResponseHeaders().set("Location", baseUrl + "bidv/success.jsp?accno=" + account.accountNumber);
                PaymentServer.send(ex, 302, "text/html; charset=utf-8", "");
                return;
            }
        }
        String html = path.endsWith("/success.jsp") ? "<html><body>Liên kết thành công</body></html>"
                : "<html><body><form method=\"get\" action=\"confirm.jsp\">"
                + "<input type=\"hidden\" name=\"msisdn\" value=\"" + WalletService.escape(q.getOrDefault("msisdn", "")) + "\"/>"
                + "<input name=\"accno\"/><input name=\"identify\"/><button type=\"submit\">Liên kết</button></form>"
                + (path.endsWith("/confirm.jsp") ? "<p>Thông tin tài khoản không đúng</p>" : "") + "</body></html>";
        PaymentServer.send(ex, 200, "text/html; charset=utf-8", html);
    }

    /**
     * index.jsp?msisdn=phone___session___device: the international card form; a card posted with the session adds
     * it to the account as a CBS source (the app reloads the user info when the user leaves the page).
     */
    void cardPage(HttpExchange ex) throws Exception {
        Map<String, String> q = PaymentServer.query(ex);
        String[] who = q.getOrDefault("msisdn", "").split("___");
        Bank.Customer c = who.length > 1 ? bank.sessionCustomer(who[1]) : null;
        String card = q.getOrDefault("card_number", "").replaceAll("\\D", "");
        String html;
        if (c == null) {
            html = "<html><body>Phiên làm việc đã hết hạn</body></html>";
        } else if (card.length() >= 13 && q.getOrDefault("expiry", "").matches("\\d\\d/\\d\\d")) {
            bank.addSource(c.msisdn, "CBS", card.substring(0, 6) + "******" + card.substring(card.length() - 4), 0);
            html = "<html><body>Thêm thẻ thành công</body></html>";
        } else {
            html = "<html><body><form method=\"get\" action=\"index.jsp\">"
                    + "<input type=\"hidden\" name=\"msisdn\" value=\"" + WalletService.escape(q.get("msisdn")) + "\"/>"
                    + "<input name=\"card_number\"/><input name=\"expiry\"/><input name=\"card_holder\"/>"
                    + "<button type=\"submit\">Thêm thẻ</button></form></body></html>";
        }
        PaymentServer.send(ex, 200, "text/html; charset=utf-8", html);
    }

    private static long amount(String s) {
        try {
            return Long.parseLong(s.replaceAll("[.,\\s]", ""));
        } catch (Exception e) {
            return 0;
        }
    }
}
