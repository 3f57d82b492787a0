/*
 * Replaces: the CDCN auth/customer REST service (vn.dalriza.sdk.network.AuthenticationApi): login
 * by PIN with OTP for a new device, login by login token, refresh, login tokens, the customer
 * account and its sources, account validation and PIN change. Replies are
 * {"status":{"code","message","displayMessage"},"data":...}; "00" is success.
 */
package stubs.payment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CdcnService {

    private final Bank bank;
    /** Access and login tokens: token -> msisdn. */
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> loginTokens = new ConcurrentHashMap<>();

    CdcnService(Bank bank) {
        this.bank = bank;
    }

    void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth;
        switch (path) {
            case "/auth/v1/authn/login":
                login(ex, JsonParser.parseString(PaymentServer.body(ex)).getAsJsonObject(), token);
                return;
            case "/auth/v1/authn/refresh":
                refresh(ex);
                return;
            default:
                break;
        }
        Bank.Customer c = token == null ? null : bank.customer(accessTokens.getOrDefault(token, ""));
        if (path.equals("/customer/v1/validate/account")) {
            validate(ex, JsonParser.parseString(PaymentServer.body(ex)).getAsJsonObject());
            return;
        }
        if (c == null) {
            reply(ex, 401, "AUT0011", "Phiên đăng nhập đã hết hạn", null);
            return;
        }
        switch (path) {
            case "/auth/v1/authn/token": {
                String loginToken = UUID.randomUUID().toString();
                loginTokens.put(loginToken, c.msisdn);
                JsonObject data = new JsonObject();
                data.addProperty("loginToken", loginToken);
                data.addProperty("sessionToken", token);
                reply(ex, 200, "00", "Thành công", data);
                return;
            }
            case "/customer/v1/accounts":
                reply(ex, 200, "00", "Thành công", customerInfo(c));
                return;
            case "/customer/v1/accounts/sources-info": {
                JsonObject data = new JsonObject();
                data.add("sources", infraSources(c));
                reply(ex, 200, "00", "Thành công", data);
                return;
            }
            case "/customer/v1/accounts/change-pin":
                changePin(ex, c, JsonParser.parseString(PaymentServer.body(ex)).getAsJsonObject());
                return;
            default:
                reply(ex, 404, "404", "Không hỗ trợ " + path, null);
        }
    }

    private void login(HttpExchange ex, JsonObject r, String bearer) throws Exception {
        String msisdn = str(r, "msisdn") != null ? str(r, "msisdn") : str(r, "username");
        Bank.Customer c = msisdn == null ? null : bank.customer(msisdn);
        if (bearer != null && loginTokens.containsKey(bearer)) {
            c = bank.customer(loginTokens.remove(bearer));
        } else {
            if (c == null) {
                reply(ex, 200, "AUT0002", "Tài khoản không tồn tại", null);
                return;
            }
            String check = bank.checkPin(c, str(r, "pin"));
            if (!check.equals("OK")) {
                reply(ex, 200, check.equals("LOCKED") ? "AUT0003" : "AUT0001",
                        check.equals("LOCKED") ? "Tài khoản tạm khóa" : "Mật khẩu không đúng", null);
                return;
            }
            String imei = str(r, "imei") == null ? "" : str(r, "imei");
            if (!c.trustedDevices.contains(imei)) {
                String requestId = str(r, "requestId");
                if (str(r, "otp") == null || requestId == null) {
                    requestId = UUID.randomUUID().toString();
                    bank.issueOtp(c.msisdn, requestId, 4);
                    JsonObject data = new JsonObject();
                    data.addProperty("requestId", requestId);
                    data.addProperty("twofaChannelType", "SMS");
                    data.addProperty("twofaChannelValue", c.msisdn);
                    reply(ex, 200, "AUT0014", "Vui lòng nhập mã OTP", data);
                    return;
                }
                if (!bank.checkOtp(c.msisdn, requestId, str(r, "otp"))) {
                    reply(ex, 200, "AUT0108", "Mã OTP không đúng", null);
                    return;
                }
                c.trustedDevices.add(imei);
            }
        }
        reply(ex, 200, "00", "Thành công", tokens(c));
    }

    private void refresh(HttpExchange ex) throws Exception {
        String form = PaymentServer.body(ex);
        String value = "";
        for (String item : form.split("&")) {
            if (item.startsWith("refreshToken=")) {
                value = URLDecoder.decode(item.substring(13), StandardCharsets.UTF_8);
            }
        }
        if (value.startsWith("Bearer ")) {
            value = value.substring(7);
        }
        String msisdn = refreshTokens.remove(value.trim());
        if (msisdn == null) {
            reply(ex, 200, "AUT0011", "Phiên đăng nhập đã hết hạn", null);
            return;
        }
        reply(ex, 200, "00", "Thành công", tokens(bank.customer(msisdn)));
    }

    private JsonObject tokens(Bank.Customer c) {
        if (c.accessToken != null) {
            accessTokens.remove(c.accessToken);
        }
        c.accessToken = UUID.randomUUID().toString();
        c.refreshToken = UUID.randomUUID().toString();
        accessTokens.put(c.accessToken, c.msisdn);
        refreshTokens.put(c.refreshToken, c.msisdn);
        JsonObject data = new JsonObject();
        data.addProperty("accessToken", c.accessToken);
        data.addProperty("refreshToken", c.refreshToken);
        data.addProperty("customerName", c.name);
        data.addProperty("username", c.msisdn);
        data.addProperty("verificationMethod", "PIN");
        return data;
    }

    /** Ends every CDCN token of an account (as when they time out). */
    public void expireTokens(String msisdn) {
        accessTokens.values().removeIf(m -> m.equals(Bank.normalize(msisdn)));
    }

    private JsonObject customerInfo(Bank.Customer c) {
        JsonObject data = new JsonObject();
        data.addProperty("accountId", c.msisdn);
        data.addProperty("customerId", c.msisdn);
        data.addProperty("accountStatus", c.locked ? 2 : 1);
        data.addProperty("displayName", c.name);
        data.addProperty("fullname", c.name);
        data.addProperty("identityValue", c.identify);
        JsonObject sources = new JsonObject();
        sources.add("infra", infraSources(c));
        sources.add("linked", new JsonArray());
        data.add("sources", sources);
        JsonObject other = new JsonObject();
        other.addProperty("sessionId", bank.openSession(c).id);
        other.addProperty("isAutoLoginTrialNumber", 1);
        data.add("otherData", other);
        return data;
    }

    private JsonArray infraSources(Bank.Customer c) {
        JsonArray list = new JsonArray();
        for (Bank.Source s : c.sources) {
            JsonObject o = new JsonObject();
            o.addProperty("accNo", s.accountNumber);
            o.addProperty("accName", c.name);
            o.addProperty("accType", "VTT".equals(s.bankCode) || "MM".equals(s.bankCode) ? s.bankCode : "BANK");
            o.addProperty("viettelBankCode", s.bankCode);
            o.addProperty("isAppDefault", s.bankCode.equals(c.defaultBankCode) ? 1 : 0);
            o.addProperty("pinInitialized", c.pin != null ? 1 : 0);
            o.addProperty("status", 1);
            o.addProperty("currencyCode", "VND");
            list.add(o);
        }
        return list;
    }

    private void validate(HttpExchange ex, JsonObject r) throws Exception {
        Bank.Customer c = bank.customer(str(r, "username") == null ? "" : str(r, "username"));
        if (c == null) {
            reply(ex, 200, "CUS0001", "Tài khoản không tồn tại", null);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("accountId", c.msisdn);
        data.addProperty("accountStatus", c.locked ? 2 : 1);
        data.addProperty("displayName", c.name);
        data.addProperty("phoneNumber", c.msisdn);
        data.addProperty("verificationMethod", "PIN");
        data.addProperty("twofaChannelType", "SMS");
        data.addProperty("twofaChannelValue", c.msisdn);
        data.add("whiteList", new JsonArray());
        reply(ex, 200, "00", "Thành công", data);
    }

    private void changePin(HttpExchange ex, Bank.Customer c, JsonObject r) throws Exception {
        String check = bank.checkPin(c, str(r, "pin"));
        String newPin = str(r, "newPin");
        if (!check.equals("OK")) {
            reply(ex, 200, "AUT0001", "Mật khẩu không đúng", null);
        } else if (newPin == null || !newPin.matches("\\d{6}") || !newPin.equals(str(r, "confirmPin"))) {
            reply(ex, 200, "CUS0002", "Mật khẩu mới không hợp lệ", null);
        } else {
            c.pin = newPin;
            reply(ex, 200, "00", "Thành công", null);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    static void reply(HttpExchange ex, int http, String code, String message, JsonElement data) throws Exception {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("message", message);
        status.addProperty("displayMessage", message);
        JsonObject body = new JsonObject();
        body.add("status", status);
        if (data != null) {
            body.add("data", data);
        }
        PaymentServer.send(ex, http, "application/json; charset=utf-8", body.toString());
    }
}
