/*
 * Replaces: the payment web service (the SOAP "WalletService" of vn.dalriza.sdk.ws) and its
 * uploads. A call is POST {base}services/WalletService with <cmd>, <encrypted> (RSA with the
 * server key, or URL-encoded before SETUP_SOFTWARE) and <signature> (the client key); the reply's
 * <return> holds "encrypted=..&signature=.." (RSA with the client key, signed by the server) or,
 * for unkeyed calls, the plain "key=value&..." text. Every reply is kept by order_id for
 * GET_TRANSACTION_INFO (W04 while the order is still being processed).
 */
package stubs.payment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WalletService {

    private final Bank bank;
    private final Gson gson = new Gson();
    private final String[] serverKeys;
    /** Key pair {public, private} handed to each device (imei) by SETUP_SOFTWARE. */
    private final Map<String, String[]> clientKeys = new ConcurrentHashMap<>();
    /** The app secret of the pass_word HMAC; null = not checked. */
    public volatile String appKey;

    /** Actions that need no session. */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "SETUP_SOFTWARE", "GET_VERSION", "CHECK_REGISTER_VIETTEL_PAY", "LOGIN_VIETTEL_PAY", "LOGIN_VIETTEL_PAY_OTP",
            "CUST_INFO_SMS", "CUST_INFO_SMS_OTP", "REGISTER_VIETTEL_PAY", "REGISTER_BANKPLUS_VIETTEL_WITHOUT_BANK_NEW",
            "REGISTER_BANKPLUS_VIETTEL_WITHOUT_BANK_SMS", "REGISTER_BANKPLUS_VIETTEL_WITHOUT_BANK_SMS_OTP",
            "DETECT_MOBILE_NEW", "GET_TRANSACTION_INFO", "CHECK_RESET_PIN", "RESET_PIN", "ACTIVE_ACCOUNT", "SET_PIN",
            "SET_PIN_VIETTEL_PAY", "GET_DATA_LOGIN_DALRIZA", "CHECK_SECRET_QUESTION_VTP", "GET_LIST_WATER_SUPPLIER"));

    private static final Set<String> TRANSFERS = new HashSet<>(Arrays.asList(
            "MONEY_TRANSFER_INSIDE", "MONEY_TRANSFER_OUTSIDE", "MONEY_TRANSFER_ACCOUNT_NUMBER", "MONEY_TRANSFER_MBS",
            "MONEY_TRANSFER_TO_BANKPLUS_VIETTEL", "MONEY_TRANSFER_CMT_VIETTEL", "MONEY_TRANSFER_CMT_HOUSE",
            "PAYMENT_CARD_VISA", "TRANSFERS_TRUONGSA"));
    private static final Set<String> TOP_UPS = new HashSet<>(Arrays.asList(
            "RECHARGE_WALLET", "RECHARGE_BANK", "ADDMONEY_LINK_BAOVIETBANK", "RECHARGE_BIDV_EBANKING", "RECHARGE_TO_MICRO_SAVING"));
    private static final Set<String> WITHDRAWALS = new HashSet<>(Arrays.asList(
            "WITHDRAWAL", "MONEYMINUS_LINK_BAOVIETBANK", "WITHDRAW_WALLET_TO_BIDV", "MICROSAVING_SETTLEMENT"));
    private static final Set<String> PAYMENTS = new HashSet<>(Arrays.asList(
            "TELCO_PAYMENT", "TELCO_PAYMENT_ALL", "TELCO_PAYMENT_PRI", "BILL_PAYMENT", "BILL_PAYMENT_EXTERNAL", "BUY_DATA",
            "BILLING_PAYMENT_FINANCE", "BILLING_PAYMENT_THBV", "BILLING_PAYMENT_VTVCAB", "BILL_PAYMENT_SSC", "PAYMENT_SSC_NEWS",
            "BAOVIET_PAYMENT", "BAOVIET_RE_PAY", "BAO_TAM_AN_PAYMENT", "BUY_TICKET", "IDENTIFY_AT_HOME", "PAYMENT_ACCEPTTANCE",
            "PAYMENT_ACCEPTTANCE_NEW", "PAYMENT_MERCHANT", "RECHARGE_CARD", "PAYMENT_GOTADI", "PAYMENT_GOTADI_NEW",
            "PAYMENT_DEALTODAY", "PAYMENT_VNTRIP", "SERVICE_EXTERNAL_KPLUS_PRESENT", "SERVICE_EXTERNAL_KPLUS_OTHER_PACKAGE",
            "DL_PAYMENT", "LIXI_2018", "PAYMENT_MASTER_CARD_DEBIT", "GET_PREPAID"));

    /** The vouchers a payment may redeem (prepaid_code / voucher_code). */
    ContentService vouchers;
    /** The QR-payment actions (merchants, VNPay voucher check, bill detail). */
    QrMerchants qr;
    private final BankLinks links;
    /** The BaoViet, MB card, BIDV e-banking and service-config actions. */
    public WalletActions moneyIn;

    public WalletService(Bank bank) throws Exception {
        this.bank = bank;
        this.serverKeys = WalletCrypto.newKeyPair();
        this.links = new BankLinks(bank);
    }

    // ===== HTTP =====

    void handleSoap(HttpExchange ex) throws Exception {
        String xml = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String action = element(xml, "cmd");
        String encrypted = element(xml, "encrypted");
        String signature = element(xml, "signature");
        String reply;
        try {
            reply = call(action, encrypted, signature);
        } catch (Exception e) {
            reply = "response_code=99&error_code_detail=" + e;
        }
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><processResponse><return>" + escape(reply) + "</return></processResponse></soap:Body></soap:Envelope>";
        PaymentServer.send(ex, 200, "text/xml; charset=utf-8", body);
    }

    /**
     * Multipart uploads: the parts "encrypted" and "signature" carry the query of VERIFY_ONLINE or
     * BILL_SHARING; "keys" the encrypted "sessionId###uuid" of an image upload.
     */
    void handleUpload(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        Map<String, String> parts = PaymentServer.multipartFields(ex);
        String reply;
        if (path.endsWith("/image")) {
            String plain = WalletCrypto.decrypt(parts.getOrDefault("keys", ""), serverKeys[1]);
            String sessionId = plain.split("###")[0];
            Bank.Customer c = bank.sessionCustomer(sessionId);
            reply = c == null ? "response_code=09&error_code_detail=Phiên làm việc đã hết hạn" : "response_code=00&image_id=" + bank.newId();
            PaymentServer.send(ex, 200, "text/plain; charset=utf-8", reply);
            return;
        }
        String action = path.endsWith("/verify") ? "VERIFY_ONLINE" : "BILL_SHARING";
        reply = call(action, parts.get("encrypted"), parts.get("signature"));
        PaymentServer.send(ex, 200, "text/plain; charset=utf-8", reply);
    }

    /**
     * One action: decode, check, run, answer (encrypted when the request was).
     */
    String call(String action, String encrypted, String signature) throws Exception {
        String query;
        String[] client = null;
        if (signature == null) {
            query = URLDecoder.decode(encrypted == null ? "" : encrypted, "utf-8");
        } else {
            query = WalletCrypto.decrypt(encrypted, serverKeys[1]);
        }
        Map<String, String> q = parseQuery(query);
        if (signature != null) {
            client = clientKeys.get(q.getOrDefault("imei", ""));
            if (client == null || !WalletCrypto.verify(query, signature, client[0])) {
                return "response_code=L1&error_code_detail=Chữ ký không hợp lệ";
            }
        }
        String orderId = q.get("order_id");
        Map<String, String> reply;
        if (!"GET_TRANSACTION_INFO".equals(action) && orderId != null) {
            bank.pendingOrders.add(orderId);
        }
        try {
            reply = passwordOk(query) ? handle(action, q) : error("W09", "Ứng dụng không hợp lệ");
        } catch (RuntimeException e) {
            reply = error("99", "Lỗi hệ thống: " + e.getMessage());
        }
        String text = format(reply);
        if (!"GET_TRANSACTION_INFO".equals(action) && orderId != null) {
            bank.orderLog.put(orderId, text);
            bank.pendingOrders.remove(orderId);
        }
        if (client == null) {
            return text;
        }
        return "encrypted=" + WalletCrypto.encrypt(text, client[0]) + "&signature=" + WalletCrypto.sign(text, serverKeys[1]);
    }

    private boolean passwordOk(String query) throws Exception {
        int at = query.indexOf("&pass_word=");
        if (at < 0 || appKey == null) {
            return true;
        }
        return WalletCrypto.hmacSha1(query.substring(0, at), appKey).equals(query.substring(at + "&pass_word=".length()).trim());
    }

    // ===== actions =====

    Map<String, String> handle(String action, Map<String, String> q) {
        String base = action;
        String variant = "";
        if (action.endsWith("_SMS_OTP")) {
            base = action.substring(0, action.length() - 8);
            variant = "CONFIRM";
        } else if (action.endsWith("_SMS")) {
            base = action.substring(0, action.length() - 4);
            variant = "SMS";
        } else if (action.endsWith("_OTP") && !PUBLIC.contains(action)) {
            base = action.substring(0, action.length() - 4);
            variant = "CONFIRM";
        }
        switch (action) {
            case "SETUP_SOFTWARE":
                return setupSoftware(q);
            case "GET_VERSION":
                return ok("version", "1.0.0", "force_update", "0");
            case "GET_TRANSACTION_INFO":
                return transactionInfo(q);
            case "CHECK_REGISTER_VIETTEL_PAY":
                return checkRegister(q);
            case "DETECT_MOBILE_NEW": {
                // the number of the device that asks: the account that device has signed in to
                Bank.Customer owner = bank.byDevice(q.getOrDefault("imei", ""));
                return owner == null ? error("W07", "Không nhận diện được số điện thoại")
                        : ok("cust_mobile", owner.msisdn, "cust_name", owner.name, "identify", owner.identify);
            }
            case "LOGIN_VIETTEL_PAY":
            case "LOGIN_VIETTEL_PAY_OTP":
                return login(q, action.endsWith("_OTP"));
            case "CUST_INFO_SMS":
            case "CUST_INFO_SMS_OTP":
                return loginSms(q, action.endsWith("_OTP"));
            case "GET_DATA_LOGIN_DALRIZA":
                return loginByToken(q);
            case "ACTIVE_ACCOUNT":
            case "SET_PIN":
            case "SET_PIN_VIETTEL_PAY":
                return setPin(q);
            case "CHECK_RESET_PIN":
                return checkResetPin(q);
            case "RESET_PIN":
                return resetPin(q);
            case "GET_PAY_AREAS":
                return links.handle(null, action, q);
            case "SUPPORT_LIST_SERVICE":
                return moneyIn.serviceConfig();
            default:
                break;
        }
        Bank.Customer upgrading = base.startsWith("REGISTER_BANKPLUS_VIETTEL_WITHOUT_BANK") ? bank.sessionCustomer(q.get("session_id")) : null;
        if (upgrading != null && upgrading.msisdn.equals(Bank.normalize(q.getOrDefault("cust_mobile", "")))) {
            // a wallet upgrading itself to Bankplus (UpgradeBPInfoActivity)
            Map<String, String> refused = links.upgrade(upgrading, variant, q);
            return refused != null ? refused : userInfo(upgrading, q.get("session_id"));
        }
        if (base.startsWith("REGISTER_BANKPLUS_VIETTEL_WITHOUT_BANK") || base.equals("REGISTER_VIETTEL_PAY")) {
            return register(q, variant);
        }
        Bank.Customer c = bank.sessionCustomer(q.get("session_id"));
        if (c == null) {
            return error("09", "Phiên làm việc đã hết hạn. Vui lòng đăng nhập lại.");
        }
        Map<String, String> moneyInReply = moneyIn == null ? null : moneyIn.handle(c, action, base, q);
        if (moneyInReply != null) {
            return moneyInReply;
        }
        Map<String, String> qrReply = qr == null ? null : qr.handle(action, q);
        if (qrReply != null) {
            return qrReply;
        }
        Map<String, String> billReply = BillActions.handle(this, bank, c, action, q);
        if (billReply != null) {
            return billReply;
        }
        switch (action) {
            case "CHECK_SESSION":
                return ok();
            case "LOG_OUT":
                bank.sessions.remove(q.get("session_id"));
                return ok();
            case "CHANGE_PIN":
                return changePin(c, q);
            case "BALANCE_INQUIRY":
            case "BALANCE_INQUIRY_NO_PIN":
            case "TRANSACTION_INQUIRY":
                return balance(c, q, !action.equals("BALANCE_INQUIRY_NO_PIN"), action.equals("TRANSACTION_INQUIRY"));
            case "GET_HISTORY_VTP":
                return History.page(c, q);
            case "GET_VTP_FEATURES":
                return History.features();
            case "CONTACT_BANKPLUS_PROCESS":
                return contactsWithWallet(q.get("list_contact"));
            case "UPDATE_CUSTOMER_INFO":
                if (q.containsKey("cust_name")) {
                    c.name = q.get("cust_name");
                }
                if (q.containsKey("cust_identify")) {
                    c.identify = q.get("cust_identify");
                }
                return userInfo(c, q.get("session_id"));
            case "CHANGE_CURRENT_MONEY_SOURCE":
                return changeSource(c, q);
            case "GET_TELCO_PROVIDER_NEW":
                return ok("value", provider(q.get("cust_mobile")));
            case "GET_BENEFICIARY_NAME":
            case "GET_BENNAME_FROM_ACCOUNT_NUMBER":
                return beneficiaryName(q);
            case "GET_LIST_MY_BUILD":
                return ok("my_builds", gson.toJson(c.savedBills), "history_data", gson.toJson(c.history), "data", BillActions.savedBills(c));
            case "INSERT_MY_BUILD":
            case "INSERT_CONTACT_MONEY_TRANSFER":
                return saveBill(c, q, null);
            case "UPDATE_MY_BUILD":
            case "UPDATE_CONTACT_MONEY_TRANSFER":
                return saveBill(c, q, q.get("my_build_id"));
            case "DEL_MY_BUILD": {
                String check = bank.checkPin(c, q.get("pin"));
                if (!check.equals("OK")) {
                    return pinError(check);
                }
                return deleteBill(c, q);
            }
            case "DEL_MONEY_TRANSFER":
            case "DELETE_HISTORY":
                return deleteBill(c, q);
            case "CASH_AT_HOME":
            case "UPDATE_CASH_AT_HOME":
            case "DELETE_CASH_AT_HOME":
            case "LIST_CASH_AT_HOME":
                return homeDeposit(c, action, q);
            case "GET_LIST_TOKEN_NAPAS":
                return ok("primary", String.valueOf(c.napasCards.size()), "secondary", gson.toJson(c.napasCards));
            case "NAPAS_DELETE_TOKEN": {
                String check = bank.checkPin(c, q.get("pin"));
                if (!check.equals("OK")) {
                    return pinError(check);
                }
                boolean removed = c.napasCards.removeIf(t -> t.get("tokenId").equals(q.get("tid_number")));
                return removed ? ok("primary", String.valueOf(c.napasCards.size()), "secondary", gson.toJson(c.napasCards))
                        : error("W15", "Không tìm thấy thẻ");
            }
            case "VERIFY_ONLINE":
                c.identify = first(q.get("cust_identify"), c.identify);
                return ok();
            case "BILL_SHARING":
            case "GET_LIST_BILL_SHARING":
            case "UPDATE_BILL_SHARING":
            case "RE_SEND_BILL_SHARING":
                return billSharing(c, action, q);
            case "NAPAS_INIT_TRANSACTION":
            case "GET_CONFIG_BANK":
            case "REGISTER_SERVICE_BANKPLUS":
            case "REGISTER_SERVICE_BANKPLUS_SMS":
            case "REGISTER_SERVICE_BANKPLUS_SMS_OTP":
            case "LINK_BANK":
            case "LINK_BANK_OTP":
                return links.handle(c, action, q);
            case "GET_TRANSACTION_FEE":
            case "GET_FEE_WITHDRAW_WALLET":
            case "GET_FEE_ADDMONEY_BAOVIET":
            case "GET_FEE_MONEYMINUS_BAOVIET":
            case "GET_FEE_RECHARGE_NAPAS":
            case "SERVICE_FEE_HOME":
                return fee(action, q);
            case "BILL_DEBIT_INQUIRY":
            case "TELCO_DEBIT_INQUIRY":
            case "QUERY_INFO_MERCHANT":
            case "GET_PREPAID_INFO":
            case "FINANCE_GET_DEBIT":
            case "THBV_GET_DEBIT":
            case "ITE_GET_DEBIT":
            case "GET_SSC_INFO":
                return billInquiry(q);
            default:
                break;
        }
        if (base.equals("ADD_MONEY_SOURCE") || base.equals("LINK_BIDV_EBANKING") || base.equals("LINK_BAOVIET_BANK")) {
            return linkSource(c, q, variant);
        }
        if (base.equals("REMOVE_MONEY_SOURCE") || base.equals("UN_LINK_BANK") || base.equals("UNLINK_BIDV_EBANKING") || base.equals("CANCEL_LINK_BAOVIETBANK")) {
            return unlinkSource(c, q, variant);
        }
        if (TRANSFERS.contains(base) || TOP_UPS.contains(base) || WITHDRAWALS.contains(base) || PAYMENTS.contains(base)) {
            Map<String, String> moved = money(c, action, base, variant, q);
            return qr == null ? moved : qr.withMiniData(base, q, moved);
        }
        Map<String, String> transferTelco = TransferTelcoActions.handle(bank, c, action, q);
        if (transferTelco != null) {
            return transferTelco;
        }
        Map<String, String> listed = bank.catalog.get(action);
        if (listed != null) {
            Map<String, String> r = ok();
            r.putAll(listed);
            return r;
        }
        return error("96", "Dịch vụ " + action + " không được hỗ trợ");
    }

    private Map<String, String> setupSoftware(Map<String, String> q) {
        try {
            String[] pair = WalletCrypto.newKeyPair();
            clientKeys.put(q.getOrDefault("imei", ""), pair);
            return ok("client_private_key", pair[1], "viettel_public_key", serverKeys[0],
                    "viettelPre", "086|096|097|098|032|033|034|035|036|037|038|039",
                    "vinaPre", "088|091|094|081|082|083|084|085", "mobiPre", "089|090|093|070|076|077|078|079",
                    "vietNamMobilePre", "092|056|058", "gmobilePre", "099|059");
        } catch (Exception e) {
            return error("99", e.toString());
        }
    }

    private Map<String, String> transactionInfo(Map<String, String> q) {
        String orderId = q.get("otp_order_id");
        if (orderId != null && bank.pendingOrders.contains(orderId)) {
            return error("W04", "Giao dịch đang xử lý");
        }
        String text = orderId == null ? null : bank.orderLog.get(orderId);
        if (text == null) {
            return error("W11", "Không tìm thấy giao dịch");
        }
        return parseQuery(text);
    }

    /** code 0: not registered (DalriZaPresenter.checkAccount registers), 1: registered (CheckRegisterDalriZa links), 2: no PIN yet. */
    private Map<String, String> checkRegister(Map<String, String> q) {
        Bank.Customer c = bank.customer(q.get("cust_mobile"));
        if (c == null) {
            return ok("code", "0");
        }
        if (c.pin == null) {
            return ok("code", "2", "identify", c.identify == null ? "" : c.identify);
        }
        return ok("code", "1");
    }

    private Map<String, String> login(Map<String, String> q, boolean withOtp) {
        Bank.Customer c = bank.customer(q.get("cust_mobile"));
        if (c == null) {
            return error("W07", "Số điện thoại chưa đăng ký dịch vụ");
        }
        String pin = bank.checkPin(c, q.get("pin"));
        if (!pin.equals("OK")) {
            return pinError(pin);
        }
        String imei = q.getOrDefault("imei", "");
        if (withOtp) {
            if (!bank.checkOtp(c.msisdn, q.get("otp_order_id"), q.get("otp_code"))) {
                return error("W03", "Mã OTP không đúng hoặc đã hết hạn");
            }
            c.trustedDevices.add(imei);
        } else if (!c.trustedDevices.contains(imei)) {
            return otp(c, q.get("order_id"));
        }
        return userInfo(c, bank.openSession(c).id);
    }

    private Map<String, String> loginSms(Map<String, String> q, boolean withOtp) {
        Bank.Customer c = bank.customer(q.get("cust_mobile"));
        if (c == null) {
            return error("W07", "Số điện thoại chưa đăng ký dịch vụ");
        }
        Bank.Customer bySession = bank.sessionCustomer(q.get("session_id"));
        if (bySession == c) {
            return userInfo(c, q.get("session_id"));
        }
        if (!withOtp) {
            return otp(c, q.get("order_id"));
        }
        if (!bank.checkOtp(c.msisdn, q.get("otp_order_id"), q.get("otp_code"))) {
            return error("W03", "Mã OTP không đúng hoặc đã hết hạn");
        }
        c.trustedDevices.add(q.getOrDefault("imei", ""));
        return userInfo(c, bank.openSession(c).id);
    }

    private Map<String, String> loginByToken(Map<String, String> q) {
        Bank.Customer c = bank.customer(q.get("cust_mobile"));
        if (c == null || c.accessToken == null || !c.accessToken.equals(q.get("token_authen"))) {
            return error("W12", "Phiên xác thực không hợp lệ");
        }
        c.trustedDevices.add(q.getOrDefault("imei", ""));
        return userInfo(c, bank.openSession(c).id);
    }

    private Map<String, String> register(Map<String, String> q, String variant) {
        String msisdn = q.get("cust_mobile");
        if (msisdn == null || q.get("new_pin") == null || !q.get("new_pin").matches("\\d{6}")) {
            return error("W08", "Thông tin đăng ký không hợp lệ");
        }
        if (bank.customer(msisdn) != null) {
            return error("W13", "Số điện thoại đã đăng ký dịch vụ");
        }
        if (variant.equals("SMS")) {
            bank.issueOtp(msisdn, q.get("order_id"));
            return error("OTP", "Mã OTP đã được gửi tới số " + msisdn);
        }
        if (variant.equals("CONFIRM") && !bank.checkOtp(msisdn, q.get("otp_order_id"), q.get("otp_code"))) {
            return error("W03", "Mã OTP không đúng hoặc đã hết hạn");
        }
        Bank.Customer c = bank.addCustomer(msisdn, q.getOrDefault("cust_name", ""), q.get("cust_identify"), q.get("new_pin"), 0);
        c.trustedDevices.add(q.getOrDefault("imei", ""));
        return userInfo(c, bank.openSession(c).id);
    }

    /**
     * ACTIVE_ACCOUNT / SET_PIN(_VIETTEL_PAY): a first PIN (account without one, checked by the
     * identity number) or a change from the given PIN to new_pin.
     */
    private Map<String, String> setPin(Map<String, String> q) {
        Bank.Customer c = bank.customer(q.get("cust_mobile"));
        if (c == null) {
            c = bank.sessionCustomer(q.get("session_id"));
        }
        if (c == null) {
            return error("W07", "Số điện thoại chưa đăng ký dịch vụ");
        }
        String newPin = q.containsKey("new_pin") ? q.get("new_pin") : q.get("pin");
        Bank.Source source = bank.source(c, null, first(q.get("bank_code"), q.get("bankcode"), "VTT"));
        if (source != null && !"VTT".equals(source.bankCode)) {
            return AccountActions.bankPin(bank, c, source, q, newPin);
        }
        if (c.pin == null) {
            if (c.identify != null && q.containsKey("passport") && !c.identify.equals(q.get("passport"))) {
                return error("W14", "Số giấy tờ không đúng");
            }
        } else {
            String check = bank.checkPin(c, q.get("pin"));
            if (!check.equals("OK")) {
                return pinError(check);
            }
        }
        if (newPin == null || !newPin.matches("\\d{6}")) {
            return error("W08", "Mật khẩu phải gồm 6 chữ số");
        }
        c.pin = newPin;
        c.locked = false;
        return ok();
    }

    private Map<String, String> changePin(Bank.Customer c, Map<String, String> q) {
        String check = bank.checkPin(c, q.get("pin"));
        if (!check.equals("OK")) {
            return pinError(check);
        }
        String newPin = q.get("new_pin");
        if (newPin == null || !newPin.matches("\\d{6}") || newPin.equals(c.pin)) {
            return error("W08", "Mật khẩu mới không hợp lệ");
        }
        c.pin = newPin;
        return ok();
    }

    private Map<String, String> checkResetPin(Map<String, String> q) {
        Bank.Customer c = bank.customer(q.get("cust_mobile"));
        if (c == null) {
            return error("W07", "Số điện thoại chưa đăng ký dịch vụ");
        }
        // first: the identity number is asked for; second: bank card asked for
        return ok("first", c.identify == null ? "0" : "1", "second", "0", "third", "0", "fourth", bank.newId());
    }

    /**
     * RESET_PIN: checked by the identity number, confirmed by OTP; the new PIN goes by SMS and the
     * account is unlocked.
     */
    private Map<String, String> resetPin(Map<String, String> q) {
        Bank.Customer c = bank.customer(q.get("cust_mobile"));
        if (c == null) {
            return error("W07", "Số điện thoại chưa đăng ký dịch vụ");
        }
        if (c.identify != null && !c.identify.equals(q.get("cust_identify"))) {
            return error("W14", "Số giấy tờ không đúng");
        }
        if (q.get("otp_code") == null) {
            return otp(c, q.get("order_id"));
        }
        if (!bank.checkOtp(c.msisdn, q.get("otp_order_id"), q.get("otp_code"))) {
            return error("W03", "Mã OTP không đúng hoặc đã hết hạn");
        }
        c.pin = bank.randomPin();
        c.locked = false;
        c.pinErrors = 0;
        bank.sendSms(c.msisdn, "Mat khau moi: " + c.pin);
        return ok();
    }

    /**
     * Sharing a bill with contacts: BILL_SHARING creates it (status 0 = open) and tells the
     * contacts by SMS, UPDATE_BILL_SHARING sets a status (1 paid, 2 declined, 3 cancelled),
     * RE_SEND_BILL_SHARING reminds the contacts, GET_LIST_BILL_SHARING lists those the user made
     * (transfer_type 0) or received (1), or one by request_id.
     */
    private Map<String, String> billSharing(Bank.Customer c, String action, Map<String, String> q) {
        Map<String, String> share = q.get("request_id") == null ? null : bank.billShares.get(q.get("request_id"));
        switch (action) {
            case "BILL_SHARING": {
                share = new LinkedHashMap<>();
                share.put("request_id", bank.newId());
                share.put("owner", c.msisdn);
                share.put("trans_amount", q.getOrDefault("trans_amount", "0"));
                share.put("list_contact", q.getOrDefault("list_contact", ""));
                share.put("status", "0");
                bank.billShares.put(share.get("request_id"), share);
                notifyContacts(share, c);
                return ok("request_id", share.get("request_id"));
            }
            case "GET_LIST_BILL_SHARING": {
                JsonArray list = new JsonArray();
                for (Map<String, String> s : bank.billShares.values()) {
                    boolean mine = s.get("owner").equals(c.msisdn);
                    boolean received = s.get("list_contact").contains(c.msisdn);
                    boolean wanted = share != null ? s == share : "1".equals(q.get("transfer_type")) ? received : mine;
                    if (wanted) {
                        list.add(gson.toJsonTree(s));
                    }
                }
                Map<String, String> r = ok();
                r.put("{json}", "{\"response_code\":\"00\",\"lst_bill_sharing\":" + list + "}");
                return r;
            }
            default:
                if (share == null) {
                    return error("W16", "Không tìm thấy yêu cầu chia hóa đơn");
                }
                if (action.equals("RE_SEND_BILL_SHARING")) {
                    notifyContacts(share, c);
                } else {
                    share.put("status", first(q.get("status"), q.get("transfer_type"), "1"));
                }
                return ok("request_id", share.get("request_id"));
        }
    }

    /**
     * Cash collected at home: a request (PIN, or the OTP of an earlier reply) with the address and
     * amount, pending until staff collect it; it can be changed or cancelled while pending.
     */
    private Map<String, String> homeDeposit(Bank.Customer c, String action, Map<String, String> q) {
        if (!action.equals("LIST_CASH_AT_HOME")) {
            if (q.get("otp_code") != null) {
                if (!bank.checkOtp(c.msisdn, q.get("otp_order_id"), q.get("otp_code"))) {
                    return error("W03", "Mã OTP không đúng hoặc đã hết hạn");
                }
            } else {
                String check = bank.checkPin(c, q.get("pin"));
                if (!check.equals("OK")) {
                    return pinError(check);
                }
            }
        }
        Map<String, String> d = null;
        for (Map<String, String> x : c.homeDeposits) {
            if (x.get("id").equals(q.get("tid_number"))) {
                d = x;
            }
        }
        JsonArray items = new JsonArray();
        switch (action) {
            case "CASH_AT_HOME":
            case "UPDATE_CASH_AT_HOME": {
                long amount = parseAmount(q.get("trans_amount"));
                if (amount < 100_000) {
                    return error("W08", "Số tiền nạp tối thiểu 100.000đ");
                }
                if (action.equals("CASH_AT_HOME")) {
                    d = new LinkedHashMap<>();
                    d.put("id", bank.newId());
                    d.put("status", "0");
                    d.put("createdTime", new java.text.SimpleDateFormat("HH:mm dd/MM/yyyy").format(new java.util.Date()));
                    c.homeDeposits.add(d);
                } else if (d == null || !"0".equals(d.get("status"))) {
                    return error("W16", "Không tìm thấy yêu cầu đang chờ");
                } else {
                    d.put("updatedTime", new java.text.SimpleDateFormat("HH:mm dd/MM/yyyy").format(new java.util.Date()));
                }
                d.put("amount", String.valueOf(amount));
                d.put("chargeFee", String.valueOf(homeFee(amount)));
                d.put("province", q.get("province_code"));
                d.put("district", q.get("district"));
                d.put("ward", q.get("precinct"));
                d.put("payCode", q.get("pay_area_code"));
                d.put("street", q.get("home_address"));
                d.put("address", q.get("home_address"));
                items.add(gson.toJsonTree(d));
                break;
            }
            case "DELETE_CASH_AT_HOME":
                if (d == null || !"0".equals(d.get("status"))) {
                    return error("W16", "Không tìm thấy yêu cầu đang chờ");
                }
                d.put("status", "74"); // cancelled, as HomeDepositHistoryItem reads it (74 or 76)
                items.add(gson.toJsonTree(d));
                break;
            default:
                boolean after = q.get("request_id") == null || "0".equals(q.get("request_id")); // "0": the first page
                for (Map<String, String> x : c.homeDeposits) {
                    if (after && items.size() < 30) {
                        items.add(gson.toJsonTree(x));
                    }
                    after |= x.get("id").equals(q.get("request_id"));
                }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("response_code", "00");
        reply.addProperty("fee", d == null ? "0" : d.get("chargeFee"));
        reply.add("items", items);
        Map<String, String> r = ok();
        r.put("{json}", reply.toString());
        return r;
    }

    /** Collection fee: 10,000 up to 1,000,000, else 1% (at most 50,000). */
    static long homeFee(long amount) {
        return amount <= 1_000_000 ? 10_000 : Math.min(50_000, amount / 100);
    }

    private void notifyContacts(Map<String, String> share, Bank.Customer c) {
        for (String phone : share.get("list_contact").split("[,;|]")) {
            if (!phone.trim().isEmpty()) {
                bank.sendSms(phone.trim(), c.name + " chia hoa don " + share.get("trans_amount") + " VND, ma " + share.get("request_id"));
            }
        }
    }

    private Map<String, String> balance(Bank.Customer c, Map<String, String> q, boolean pinNeeded, boolean withList) {
        if (pinNeeded) {
            String check = bank.checkPin(c, q.get("pin"));
            if (!check.equals("OK")) {
                return pinError(check);
            }
        }
        Bank.Source s = bank.source(c, q.get("money_source"), first(q.get("money_source_bank_code"), q.get("bank_code")));
        if (s == null) {
            return error("W15", "Không tìm thấy nguồn tiền");
        }
        Map<String, String> r = ok("balance", String.valueOf(s.balance), "account_number", s.accountNumber, "trans_fee", "0");
        if (withList && s.ledger.isEmpty()) {
            // the app's reply parser drops blank values: a statement without rows is answered as none
            return error("W22", "Tài khoản chưa có giao dịch nào");
        }
        if (withList) {
            StringBuilder list = new StringBuilder();
            for (String[] e : s.ledger) {
                list.append(e[0]).append(e[1]).append(String.format("%016d", Long.parseLong(e[2]) * 100));
            }
            r.put("list_transaction", list.toString());
        }
        return r;
    }

    /** Of the phone numbers sent (a JSON array), those that have a wallet: [{phone, bpbank}]. */
    private Map<String, String> contactsWithWallet(String list) {
        JsonArray found = new JsonArray();
        for (JsonElement phone : JsonParser.parseString(list == null || list.isEmpty() ? "[]" : list).getAsJsonArray()) {
            Bank.Customer c = bank.customer(phone.getAsString());
            if (c != null) {
                JsonObject o = new JsonObject();
                o.addProperty("phone", phone.getAsString());
                o.addProperty("bpbank", c.defaultBankCode);
                found.add(o);
            }
        }
        return ok("text", found.toString());
    }

    private Map<String, String> changeSource(Bank.Customer c, Map<String, String> q) {
        String check = bank.checkPin(c, q.get("pin"));
        if (!check.equals("OK")) {
            return pinError(check);
        }
        Bank.Source s = bank.source(c, q.get("money_source"), q.get("money_source_bank_code"));
        if (s == null) {
            return error("W15", "Không tìm thấy nguồn tiền");
        }
        c.defaultBankCode = s.bankCode;
        return ok();
    }

    private Map<String, String> beneficiaryName(Map<String, String> q) {
        String account = String.valueOf(first(q.get("tid_number"), q.get("account_number"), q.get("recv_cust_bank_acc"))).replace("-", "");
        for (Bank.Customer c : bank.customers.values()) {
            for (Bank.Source s : c.sources) {
                if (s.accountNumber.equals(account)) {
                    return ok("text", c.name, "reference", c.name);
                }
            }
        }
        return error("14", "Không tìm thấy tài khoản thụ hưởng");
    }

    private Map<String, String> saveBill(Bank.Customer c, Map<String, String> q, String id) {
        Map<String, String> bill = null;
        if (id != null) {
            for (Map<String, String> b : c.savedBills) {
                if (id.equals(b.get("my_build_id"))) {
                    bill = b;
                }
            }
            if (bill == null) {
                return error("W16", "Không tìm thấy hóa đơn đã lưu");
            }
        } else {
            bill = new LinkedHashMap<>();
            bill.put("my_build_id", bank.newId());
            c.savedBills.add(bill);
        }
        for (Map.Entry<String, String> e : q.entrySet()) {
            if (!Arrays.asList("app_name", "imei", "order_id", "session_id", "pin", "card_pin", "otp_code", "otp_order_id").contains(e.getKey())) {
                bill.put(e.getKey(), e.getValue());
            }
        }
        // the saved bill as the app reads it back (ServiceBill)
        bill.put("id", bill.get("my_build_id"));
        bill.put("code", first(bill.get("bill_code"), bill.get("recv_cust_mobile"), bill.get("account_number"), ""));
        bill.put("address", bill.get("code"));
        bill.put("customerName", first(bill.get("cust_name"), bill.get("recv_cust_name"), ""));
        bill.put("period", bill.get("customerName")); // the saved name, as the list rows and SuccessFragment read it
        bill.put("serviceType", first(bill.get("service_code"), ""));
        return ok("value", bill.get("my_build_id"), "result_code", "00");
    }

    private Map<String, String> deleteBill(Bank.Customer c, Map<String, String> q) {
        String id = first(q.get("my_build_id"), q.get("money_transfer_id"));
        boolean removed = c.savedBills.removeIf(b -> b.get("my_build_id").equals(id));
        removed |= c.history.removeIf(h -> h.get("history_id").equals(id));
        return removed ? ok("value", id, "result_code", "00") : error("W16", "Không tìm thấy hóa đơn đã lưu");
    }

    /**
     * Fee of a service: transfers out of the wallet 0.1% (min 2,000, max 20,000), withdrawals
     * 5,000 + 0.5%, everything else free.
     */
    static long feeFor(String action, long amount) {
        if (action.contains("WITHDRAW") || action.contains("MONEYMINUS")) {
            return 5000 + amount / 200;
        }
        if (action.startsWith("MONEY_TRANSFER_") && !action.equals("MONEY_TRANSFER_INSIDE") || action.contains("CARD_VISA")) {
            return Math.min(20000, Math.max(2000, amount / 1000));
        }
        return 0;
    }

    private Map<String, String> fee(String action, Map<String, String> q) {
        if (action.equals("SERVICE_FEE_HOME")) {
            String fee = String.valueOf(homeFee(parseAmount(q.get("trans_amount"))));
            Map<String, String> r = ok();
            r.put("{json}", "{\"response_code\":\"00\",\"fee\":\"" + fee + "\",\"text\":\"" + fee + "\"}");
            return r;
        }
        String feeAction = action.equals("GET_FEE_WITHDRAW_WALLET") || action.equals("GET_FEE_MONEYMINUS_BAOVIET") ? "WITHDRAWAL"
                : q.getOrDefault("service_code", action);
        if (action.equals("GET_FEE_WITHDRAW_WALLET")) {
            long amount = parseAmount(q.get("trans_amount"));
            JsonArray items = new JsonArray();
            for (String bankCode : q.getOrDefault("tid_number", "VTT").split("[,|;]")) {
                JsonObject item = new JsonObject();
                item.addProperty("bankCode", bankCode.trim());
                item.addProperty("fee", String.valueOf(feeFor("WITHDRAWAL", amount)));
                items.add(item);
            }
            Map<String, String> r = ok();
            r.put("{json}", "{\"response_code\":\"00\",\"items\":" + items + "}");
            return r;
        }
        String content = q.get("trans_content");
        if (content != null && content.trim().startsWith("[")) {
            JsonArray requests = JsonParser.parseString(content).getAsJsonArray();
            for (JsonElement e : requests) {
                JsonObject r = e.getAsJsonObject();
                long amount = parseAmount(r.has("amount") ? r.get("amount").getAsString() : q.get("trans_amount"));
                // a transfer (no service code) to another bank (transType 2) costs what its MONEY_TRANSFER_ action charges
                String service = r.has("serviceCode") ? r.get("serviceCode").getAsString()
                        : r.has("transType") && r.get("transType").getAsString().equals("2") ? "MONEY_TRANSFER_OUTSIDE" : feeAction;
                long fee = feeFor(service, amount);
                r.addProperty("fee", String.valueOf(fee));
                r.addProperty("finalAmount", String.valueOf(amount + fee));
                r.addProperty("discount", "0");
            }
            return ok("first", requests.toString());
        }
        long amount = parseAmount(q.get("trans_amount"));
        long fee = feeFor(feeAction, amount);
        return ok("first", String.valueOf(fee), "second", String.valueOf(amount), "third", String.valueOf(amount + fee),
                "fee", String.valueOf(fee), "text", String.valueOf(fee));
    }

    private Map<String, String> billInquiry(Map<String, String> q) {
        String code = first(q.get("bill_code"), q.get("cust_code"));
        Bank.Bill b = bank.bills.get(q.getOrDefault("service_code", "") + "|" + code);
        if (b == null) {
            return error("W17", "Không tìm thấy hóa đơn");
        }
        if (b.paid) {
            return error("W10", "Hóa đơn đã được thanh toán");
        }
        return ok("customer_name", b.customerName, "debit_amount", String.valueOf(b.amount), "trans_amount", String.valueOf(b.amount),
                "first", b.customerName, "second", String.valueOf(b.amount), "bill_code", b.billCode);
    }

    private Map<String, String> linkSource(Bank.Customer c, Map<String, String> q, String variant) {
        if (variant.equals("SMS")) {
            return otp(c, q.get("order_id"));
        }
        if (variant.equals("CONFIRM")) {
            if (!bank.checkOtp(c.msisdn, q.get("otp_order_id"), q.get("otp_code"))) {
                return error("W03", "Mã OTP không đúng hoặc đã hết hạn");
            }
        } else if (q.containsKey("pin")) {
            String check = bank.checkPin(c, q.get("pin"));
            if (!check.equals("OK")) {
                return pinError(check);
            }
        }
        String bankCode = first(q.get("bank_code_register"), q.get("money_source"), q.get("bank_code"));
        String account = first(q.get("account_number"), bankCode + c.msisdn.substring(1));
        if (bankCode == null) {
            return error("W08", "Thiếu ngân hàng liên kết");
        }
        if (bank.source(c, account, null) == null || !account.equals(bank.source(c, account, null).accountNumber)) {
            bank.addSource(c.msisdn, bankCode, account, 0);
        }
        return ok("primary", moneySourcesJson(c), "secondary", bankCode, "value", moneySourcesJson(c), "lst_money_source", moneySourcesJson(c));
    }

    private Map<String, String> unlinkSource(Bank.Customer c, Map<String, String> q, String variant) {
        if (variant.equals("SMS")) {
            return otp(c, q.get("order_id"));
        }
        if (variant.equals("CONFIRM")) {
            if (!bank.checkOtp(c.msisdn, q.get("otp_order_id"), q.get("otp_code"))) {
                return error("W03", "Mã OTP không đúng hoặc đã hết hạn");
            }
        } else if (q.containsKey("pin")) {
            String check = bank.checkPin(c, q.get("pin"));
            if (!check.equals("OK")) {
                return pinError(check);
            }
        }
        Map<String, String> card = BankLinks.linked(c, q);
        if (card != null) {
            c.ebanking.remove(card);
            return ok("secondary", card.get("bankCode"));
        }
        Bank.Source s = bank.source(c, first(q.get("account_number"), q.get("money_source")), first(q.get("money_source_bank_code"), q.get("bank_code_register")));
        if (s == null || "VTT".equals(s.bankCode)) {
            return error("W15", "Không tìm thấy nguồn tiền");
        }
        c.sources.remove(s);
        return ok("primary", moneySourcesJson(c), "secondary", s.bankCode);
    }

    /**
     * Transfers, top-ups, withdrawals and payments: PIN (or the OTP of an earlier reply), the
     * OTP step above the threshold or for the _SMS variant, then the money moves.
     */
    private Map<String, String> money(Bank.Customer c, String action, String base, String variant, Map<String, String> q) {
        Bank.Bill bill = null;
        String billCode = first(q.get("bill_code"), q.get("cust_code"));
        if (billCode != null && q.get("service_code") != null) {
            bill = bank.bills.get(q.get("service_code") + "|" + billCode);
            if (bill != null && bill.paid) {
                return error("W10", "Hóa đơn đã được thanh toán");
            }
        }
        if (bill == null && base.equals("BILLING_PAYMENT_FINANCE")) {
            // a finance bill is paid only to the one who holds it (as FINANCE_GET_DEBIT finds it)
            return error("W17", "Không tìm thấy hóa đơn");
        }
        long amount = parseAmount(q.get("trans_amount"));
        if (amount <= 0 && bill != null) {
            amount = bill.amount;
        }
        if (amount <= 0) {
            return error("W08", "Số tiền không hợp lệ");
        }
        boolean confirmed = variant.equals("CONFIRM") || (q.get("otp_code") != null && q.get("otp_order_id") != null);
        if (variant.equals("SMS")) {
            // the PIN is checked before the OTP is sent
            String check = q.containsKey("pin") ? bank.checkPin(c, q.get("pin")) : "OK";
            return check.equals("OK") ? otp(c, q.get("order_id")) : pinError(check);
        }
        if (confirmed) {
            if (!bank.checkOtp(c.msisdn, q.get("otp_order_id"), q.get("otp_code"))) {
                return error("W03", "Mã OTP không đúng hoặc đã hết hạn");
            }
        } else {
            String check = bank.checkPin(c, q.get("pin"));
            if (!check.equals("OK")) {
                return pinError(check);
            }
            if (amount > bank.otpThreshold) {
                return otp(c, q.get("order_id"));
            }
        }
        Bank.Source wallet = bank.source(c, null, "VTT");
        Bank.Source chosen = bank.source(c, q.get("money_source"), first(q.get("money_source_bank_code"), q.get("bank_code")));
        Bank.Source from;
        Bank.Source to = null;
        Map<String, String> card = TOP_UPS.contains(base) && chosen == null ? BankLinks.linked(c, q) : null;
        if (card != null) {
            // a card linked through LINK_BANK is held at its own bank, which pays the amount and its fee
            from = new Bank.Source();
            from.bankCode = card.get("bankCode");
            from.balance = amount + feeFor(base, amount);
            to = wallet;
        } else if (base.equals("RECHARGE_TO_MICRO_SAVING")) {
            // from the chosen source (bank_code, the wallet) into the account's micro saving
            from = chosen;
            to = c.saving;
        } else if (TOP_UPS.contains(base)) {
            from = chosen != null && chosen != wallet ? chosen : firstBank(c);
            to = wallet;
        } else if (WITHDRAWALS.contains(base)) {
            from = wallet;
            to = chosen != null && chosen != wallet ? chosen : firstBank(c);
        } else if (TRANSFERS.contains(base)) {
            from = chosen;
            String recv = first(q.get("recv_cust_bank_acc"), q.get("recv_cust_bank_card"), q.get("account_number"), q.get("recv_cust_mobile"), q.get("recv_msisdn"));
            to = bank.findAccount(recv == null ? null : recv.replace("-", ""));
            if (to != null && recv.equals(q.get("recv_cust_mobile")) && q.get("recv_bankcode") != null) {
                to = bank.source(bank.customer(recv), null, q.get("recv_bankcode"));
            }
            if (base.equals("MONEY_TRANSFER_INSIDE") && to == null) {
                return error("W06", "Không tìm thấy tài khoản thụ hưởng");
            }
            if (to == null && recv != null && recv.equals(q.get("recv_cust_bank_card")) && bank.cardIssuer(recv.replace("-", "")) == null) {
                // a card held by no account here and issued by no bank (code 14: the card screen's invalid card)
                return error("14", "Số thẻ không hợp lệ");
            }
            if (to == from) {
                return error("W08", "Không thể chuyển tiền cho chính tài khoản nguồn");
            }
        } else if (base.equals("LIXI_2018")) {
            // a lucky-money gift lands in the wallet of the phone it is sent to
            from = chosen;
            to = bank.findAccount(q.get("mobile_number_recv"));
            if (to == null) {
                return error("W06", "Không tìm thấy tài khoản thụ hưởng");
            }
        } else {
            from = chosen;
        }
        if (from == null || to == null && (TOP_UPS.contains(base) || WITHDRAWALS.contains(base))) {
            return error("W15", "Không tìm thấy nguồn tiền");
        }
        long fee = feeFor(base, amount);
        String voucherCode = first(ContentService.prepaidCode(q.get("prepaid_code")), q.get("voucher_code"));
        JsonObject voucher = voucherCode == null || vouchers == null ? null : vouchers.voucherByCode(voucherCode);
        if (voucherCode != null && voucher == null && PAYMENTS.contains(base)) {
            return error("W18", "Mã giảm giá không hợp lệ hoặc đã hết hạn");
        }
        long discount = 0;
        String rate = "0";
        if (voucher != null) {
            int value = voucher.get("discountValue").getAsInt();
            discount = ContentService.discount(voucher, amount);
            rate = voucher.get("discountType").getAsInt() == 2 ? String.valueOf(value) : "0";
        }
        if (!bank.move(from, to, amount - discount, fee)) {
            return error("W05", "Số dư không đủ để thực hiện giao dịch");
        }
        if (voucher != null) {
            vouchers.redeem(voucherCode);
        }
        if (bill != null) {
            bill.paid = true;
        }
        BillActions.paid(bank, base, q);
        if (qr != null) {
            qr.paid(base, q, amount - discount);
        }
        if ("PIN_CODE".equals(q.get("service_type")) || "PINCODE".equals(q.get("bill_code"))) {
            bank.sendSms(c.msisdn, "The " + first(q.get("provider_code"), q.get("service_code"), "") + " " + amount
                    + ": ma nap " + bank.randomPin() + bank.randomPin() + ", serial " + bank.newId() + bank.randomPin());
        }
        Map<String, String> h = bank.record(c, action, q.get("order_id"), amount, fee, first(q.get("trans_content"), q.get("service_code"), base));
        h.put("bank_code", from.bankCode);
        // a phone top-up (TELCO_*) names the phone it tops up in cust_code
        h.put("ben", first(q.get("recv_cust_mobile"), q.get("recv_msisdn"), q.get("recv_cust_bank_acc"), q.get("cust_mobile"),
                base.startsWith("TELCO_") ? q.get("cust_code") : null, ""));
        Map<String, String> r = ok("amount", String.valueOf(amount), "fee", String.valueOf(fee), "discount", String.valueOf(discount),
                "discount_amount", String.valueOf(discount), "discount_rate", rate, "discount_percent", rate,
                "total", String.valueOf(amount - discount + fee), "total_amount", String.valueOf(amount - discount + fee),
                "balance", String.valueOf(wallet == null ? from.balance : wallet.balance), "history_id", h.get("history_id"),
                "id_history", h.get("history_id"));
        r.put("first", String.valueOf(amount));
        r.put("second", String.valueOf(fee));
        r.put("third", h.get("history_id"));
        r.put("fourth", String.valueOf(from.balance));
        if (TRANSFERS.contains(base)) {
            // the transfer screens read the fee in "first" (their receipts) and the receiver's name in "fourth"
            r.put("first", String.valueOf(fee));
            r.put("fourth", TransferTelcoActions.ownerName(bank, to, q.get("recv_cust_name")));
        }
        return r;
    }

    private Bank.Source firstBank(Bank.Customer c) {
        for (Bank.Source s : c.sources) {
            if (!"VTT".equals(s.bankCode) && !"MM".equals(s.bankCode)) {
                return s;
            }
        }
        return null;
    }

    // ===== replies =====

    private Map<String, String> userInfo(Bank.Customer c, String sessionId) {
        return ok("session_id", sessionId, "cust_mobile", c.msisdn, "cust_name", c.name == null ? "" : c.name,
                "identify", c.identify == null ? "" : c.identify, "lst_money_source", moneySourcesJson(c),
                "lst_bank", "[]", "lst_link_banks", "[]", "otp_type", "SMS", "napas_token", c.napasCards.isEmpty() ? "" : gson.toJson(c.napasCards),
                "bidv_ebanking", c.ebanking.isEmpty() ? "" : gson.toJson(c.ebanking),
                "auto_login_trial_number", "1", "core_bank_code", c.defaultBankCode);
    }

    private String moneySourcesJson(Bank.Customer c) {
        JsonArray list = new JsonArray();
        int priority = 1;
        for (Bank.Source s : c.sources) {
            JsonObject o = new JsonObject();
            o.addProperty("bankCode", s.bankCode);
            o.addProperty("accountNumber", s.accountNumber);
            o.addProperty("branch", s.branch);
            o.addProperty("bankPlusPackage", s.bankPlusPackage);
            o.addProperty("priority", priority++);
            o.addProperty("mobileStatus", s.mobileStatus);
            o.addProperty("pinStatus", s.pinStatus);
            o.addProperty("canPay", "1");
            list.add(o);
        }
        return list.toString();
    }

    private Map<String, String> otp(Bank.Customer c, String orderId) {
        Map<String, String> r = otpSent(bank, c, orderId);
        r.put("otp_order_id", orderId);
        return r;
    }

    /** Sends the customer an OTP for the order by SMS; the reply says so (msg_confirm). */
    static Map<String, String> otpSent(Bank bank, Bank.Customer c, String orderId) {
        bank.issueOtp(c.msisdn, orderId);
        Map<String, String> r = error("OTP", "Mã OTP đã được gửi tới số điện thoại " + c.msisdn);
        r.put("msg_confirm", r.get("error_code_detail"));
        return r;
    }

    static Map<String, String> pinError(String check) {
        return check.equals("LOCKED") ? error("W02", "Tài khoản tạm khóa do nhập sai mật khẩu nhiều lần")
                : error("W01", "Mật khẩu không đúng");
    }

    private String provider(String phone) {
        String p = Bank.normalize(phone == null ? "" : phone);
        for (String prefix : "086|096|097|098|032|033|034|035|036|037|038|039".split("\\|")) {
            if (p.startsWith(prefix)) {
                return "VIETTEL";
            }
        }
        for (String prefix : "088|091|094|081|082|083|084|085".split("\\|")) {
            if (p.startsWith(prefix)) {
                return "VINAPHONE";
            }
        }
        for (String prefix : "089|090|093|070|076|077|078|079".split("\\|")) {
            if (p.startsWith(prefix)) {
                return "MOBIFONE";
            }
        }
        return "";
    }

    static Map<String, String> ok(String... kv) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("response_code", "00");
        for (int i = 0; i + 1 < kv.length; i += 2) {
            r.put(kv[i], kv[i + 1]);
        }
        return r;
    }

    static Map<String, String> error(String code, String message) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("response_code", code);
        r.put("error_code_detail", message);
        return r;
    }

    /**
     * "key=value&..." ({json} = a JSON reply given whole). Values must not hold '&'.
     */
    static String format(Map<String, String> reply) {
        if (reply.containsKey("{json}")) {
            return reply.get("{json}");
        }
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> e : reply.entrySet()) {
            out.append(out.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue().replace("&", "và"));
        }
        return out.toString();
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String item : query.split("&")) {
            String[] kv = item.split("=", 2);
            if (kv.length == 2) {
                q.put(kv[0], kv[1].trim());
            }
        }
        return q;
    }

    private static String first(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    private static long parseAmount(String s) {
        try {
            return Long.parseLong(s.replaceAll("[.,\\s]", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    private static String element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? unescape(m.group(1)) : null;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
