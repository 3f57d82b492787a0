/*
 * Replaces: the ETC link service (electronic toll contracts; vn.dalriza.sdk.etc.api.GetAPI and
 * etc.apiv2.GetApiMM): contracts with their vehicles, the link between a contract and the wallet
 * (init with OTP, confirm with OTP and PIN, check, cancel), toll tickets paid from the wallet and
 * subscriptions. Every call is POST with the contract request JSON and the Client-Id /
 * Client-Secret headers; replies are {"status":{code,message,description,responseTime,requestId},
 * "data":{...}}; "00" is success.
 */
package stubs.payment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class EtcService {

    public final String clientId = "etc-client";
    public final String clientSecret = "etc-secret-" + Long.toHexString(System.nanoTime());
    private final Bank bank;
    final Map<String, Contract> contracts = new ConcurrentHashMap<>();
    /** Registered API clients: id -> secret (the settings' pair and the one the MM client names). */
    final Map<String, String> clients = new ConcurrentHashMap<>();

    public static class Contract {
        public String contractId;
        public String contractNo;
        public String msisdn;
        public String fullName;
        public String status = "1";
        /** CN: a person's contract; DN: a business's. */
        public String objectType = "CN";
        public final JsonArray vehicles = new JsonArray();
        public final JsonArray tickets = new JsonArray();
        /** The linked wallet account, null when not linked. */
        public String linkedAccount;
        /** The ETC source the link pays from (MB: the wallet; MM: mobile money). */
        public String linkedBank;
        public String token;
        /** The tickets renewed by subscription (extend), until they are cancelled. */
        public final JsonArray subscriptions = new JsonArray();
        /** Order id of a link, ticket or subscription waiting for its OTP. */
        public String pendingOrder;
        public JsonObject pendingRequest;
    }

    EtcService(Bank bank) {
        this.bank = bank;
        clients.put(clientId, clientSecret);
        clients.put("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
    }

    public Contract addContract(String contractId, String contractNo, String msisdn, String fullName, String plateNumber) {
        Contract c = new Contract();
        c.contractId = contractId;
        c.contractNo = contractNo;
        c.msisdn = Bank.normalize(msisdn);
        c.fullName = fullName;
        JsonObject v = new JsonObject();
        v.addProperty("plateNumber", plateNumber);
        v.addProperty("plateType", "1");
        c.vehicles.add(v);
        contracts.put(contractId, c);
        return c;
    }

    void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath().substring(1);
        String id = ex.getRequestHeaders().getFirst("Client-Id");
        if (id == null || !clients.containsKey(id) || !clients.get(id).equals(ex.getRequestHeaders().getFirst("Client-Secret"))) {
            reply(ex, "EL0401", "Client không hợp lệ", null);
            return;
        }
        if (path.startsWith("etc/spi/public/v1/ocs/balance/")) {
            Bank.Customer c = bank.customer(path.substring(path.lastIndexOf('/') + 1));
            Bank.Source s = c == null ? null : bank.source(c, null, "VTT");
            JsonObject data = new JsonObject();
            data.addProperty("balance", s == null ? "0" : String.valueOf(s.balance));
            reply(ex, s == null ? "EL0063" : "00", s == null ? "Không tìm thấy tài khoản" : "Thành công", data);
            return;
        }
        if (path.equals("etc/link/public/v3/sources/query")) {
            // The customer's sources an ETC contract can be paid from: the wallet (MB, the bank behind it) and mobile money (MM)
            Bank.Customer c = bank.customer(PaymentServer.query(ex).getOrDefault("msisdn", "").trim());
            JsonArray list = new JsonArray();
            for (Bank.Source w : c == null ? java.util.List.<Bank.Source>of() : c.sources) {
                if (!w.bankCode.equals("VTT") && !w.bankCode.equals("MM")) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", w.accountNumber);
                o.addProperty("accNo", w.accountNumber);
                o.addProperty("accType", w.bankCode.equals("MM") ? "MM" : "WALLET");
                o.addProperty("accName", c.name);
                o.addProperty("status", 1);
                o.addProperty("bankCode", w.bankCode.equals("MM") ? "MM" : "MB");
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("msisdn", c == null ? "" : c.msisdn);
            data.addProperty("orderId", ex.getRequestHeaders().getFirst("Order-Id"));
            data.addProperty("defaultBankCode", "MB");
            data.add("moneySources", list);
            reply(ex, "00", "Thành công", data);
            return;
        }
        JsonObject r = JsonParser.parseString(PaymentServer.body(ex)).getAsJsonObject();
        Contract c = find(r);
        if (c == null) {
            reply(ex, "EL0019", "Không tìm thấy hợp đồng", null);
            return;
        }
        String op = path.substring(path.lastIndexOf('/') + 1);
        switch (op) {
            case "sdk-check-link":
                if (c.linkedAccount != null) {
                    reply(ex, "EL0018", "Hợp đồng đã được liên kết với tài khoản thanh toán", data(c, r));
                    return;
                }
                reply(ex, "00", "Thành công", data(c, r));
                return;
            case "msisdn":
            case "contract":
            case "contract-id":
            case "check-link":
                reply(ex, "00", "Thành công", data(c, r));
                return;
            case "sdk-link-init":
            case "pay-ticket-init":
            case "subscribe-init":
                if (op.equals("sdk-link-init") && c.linkedAccount != null) {
                    reply(ex, "EL0018", "Hợp đồng đã được liên kết với tài khoản thanh toán", data(c, r));
                    return;
                }
                if (!op.equals("sdk-link-init") && c.linkedAccount == null) {
                    reply(ex, "EL0019", "Hợp đồng chưa liên kết ví", null);
                    return;
                }
                if (!op.equals("sdk-link-init") && str(r, "pin") != null && !bank.checkPin(bank.customer(c.msisdn), str(r, "pin")).equals("OK")) {
                    reply(ex, "CS0101", "Mật khẩu không đúng", null);
                    return;
                }
                if (op.equals("pay-ticket-init") && held(c.tickets, r)) {
                    reply(ex, "EL0027", "Vé đã được thanh toán", null);
                    return;
                }
                if (op.equals("subscribe-init") && held(c.subscriptions, r)) {
                    reply(ex, "EL0029", "Vé đã được gia hạn", null);
                    return;
                }
                c.pendingOrder = str(r, "orderId") == null ? UUID.randomUUID().toString() : str(r, "orderId");
                c.pendingRequest = r;
                bank.issueOtp(c.msisdn, c.pendingOrder);
                reply(ex, "00", "Mã OTP đã được gửi", data(c, r));
                return;
            case "sdk-link-confirm":
            case "pay-ticket-confirm":
            case "subscribe-confirm":
                confirm(ex, c, r, op);
                return;
            case "sdk-check-cancel":
            case "check-pay-ticket":
            case "check-subscribe":
            case "check-unsubscribe":
                reply(ex, "00", "Thành công", data(c, r));
                return;
            case "sdk-cancel":
            case "unsubscribe": {
                Bank.Customer owner = bank.customer(c.msisdn);
                if (owner == null || !bank.checkPin(owner, str(r, "pin")).equals("OK")) {
                    reply(ex, "CS0101", "Mật khẩu không đúng", null);
                    return;
                }
                if (op.equals("sdk-cancel")) {
                    c.linkedAccount = null;
                    c.token = null;
                } else if (!held(c.subscriptions, r)) {
                    reply(ex, "EL0035", "Vé không có đăng ký gia hạn", null);
                    return;
                } else {
                    for (JsonElement t : r.getAsJsonArray("tickets")) {
                        c.subscriptions.remove(find(c.subscriptions, t.getAsJsonObject()));
                    }
                }
                reply(ex, "00", "Thành công", data(c, r));
                return;
            }
            default:
                reply(ex, "EL0404", "Không hỗ trợ " + path, null);
        }
    }

    /**
     * Second step of a link, ticket payment or subscription: the OTP of the init step, the PIN,
     * then the link is made or the ticket amount leaves the wallet.
     */
    private void confirm(HttpExchange ex, Contract c, JsonObject r, String op) throws Exception {
        Bank.Customer owner = bank.customer(c.msisdn);
        String order = str(r, "originalOrderId") != null ? str(r, "originalOrderId") : c.pendingOrder;
        if (owner == null || c.pendingOrder == null || !bank.checkOtp(c.msisdn, order, str(r, "otp"))) {
            reply(ex, "EL0003", "Mã OTP không đúng", null);
            return;
        }
        String pin = bank.checkPin(owner, str(r, "pin"));
        if (!pin.equals("OK")) {
            reply(ex, pin.equals("LOCKED") ? "EL0005" : "CS0101", "Mật khẩu không đúng", null);
            return;
        }
        Bank.Source wallet = bank.source(owner, null, "VTT");
        if (op.equals("sdk-link-confirm")) {
            c.linkedBank = str(r, "bankCode") != null ? str(r, "bankCode") : "MB";
            c.linkedAccount = str(r, "accountNo") != null ? str(r, "accountNo") : c.linkedBank.equals("MM") ? bank.source(owner, null, "MM").accountNumber : wallet.accountNumber;
            c.token = UUID.randomUUID().toString();
        } else {
            JsonArray tickets = c.pendingRequest != null && c.pendingRequest.has("tickets") ? c.pendingRequest.getAsJsonArray("tickets") : new JsonArray();
            long amount = 0;
            for (JsonElement t : tickets) {
                JsonObject o = t.getAsJsonObject();
                amount += o.has("amount") ? o.get("amount").getAsLong() : 0;
            }
            if (amount == 0 && str(r, "amount") != null) {
                amount = Long.parseLong(str(r, "amount"));
            }
            if (!bank.move(wallet, null, amount, 0)) {
                reply(ex, "EL0063", "Số dư không đủ", null);
                return;
            }
            (op.equals("pay-ticket-confirm") ? c.tickets : c.subscriptions).addAll(tickets);
            bank.record(owner, op.equals("pay-ticket-confirm") ? "ETC_PAY_TICKET" : "ETC_SUBSCRIBE", c.pendingOrder, amount, 0, c.contractNo);
        }
        JsonObject data = data(c, r);
        c.pendingOrder = null;
        c.pendingRequest = null;
        reply(ex, "00", "Thành công", data);
    }

    /** Whether all the request's tickets (by ticket number) are in this list. */
    private static boolean held(JsonArray list, JsonObject r) {
        if (!r.has("tickets") || r.getAsJsonArray("tickets").size() == 0) {
            return false;
        }
        for (JsonElement t : r.getAsJsonArray("tickets")) {
            if (find(list, t.getAsJsonObject()) == null) {
                return false;
            }
        }
        return true;
    }

    private static JsonElement find(JsonArray list, JsonObject ticket) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("ticketNo").equals(ticket.get("ticketNo"))) {
                return e;
            }
        }
        return null;
    }

    private Contract find(JsonObject r) {
        String id = str(r, "contractId");
        if (id != null) {
            return contracts.get(id); // an id names its contract or none, whatever the phone and number sent with it
        }
        for (Contract c : contracts.values()) {
            if (c.contractNo.equals(str(r, "contractNo")) || (!r.has("contractId") && str(r, "msisdn") != null && c.msisdn.equals(Bank.normalize(str(r, "msisdn"))))) {
                return c;
            }
        }
        return null;
    }

    private JsonObject data(Contract c, JsonObject r) {
        JsonObject d = new JsonObject();
        d.addProperty("orderId", c.pendingOrder != null ? c.pendingOrder : str(r, "orderId"));
        d.addProperty("contractId", c.contractId);
        d.addProperty("contractNo", c.contractNo);
        d.addProperty("contractFullName", c.fullName);
        d.addProperty("contractObjetType", c.objectType);
        d.addProperty("msisdn", c.msisdn);
        d.addProperty("contractStatus", c.status);
        d.addProperty("paymentLinking", c.linkedAccount != null ? "1" : "0");
        d.addProperty("accountNo", c.linkedAccount);
        d.addProperty("accountId", c.msisdn);
        d.addProperty("accountName", c.fullName);
        d.addProperty("token", c.token);
        d.addProperty("tokenTrans", c.token);
        d.addProperty("bankCode", c.linkedAccount != null ? c.linkedBank : null);
        d.add("vehicles", c.vehicles);
        d.add("tickets", c.tickets);
        d.add("subscriptions", c.subscriptions);
        return d;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static void reply(HttpExchange ex, String code, String message, JsonObject data) throws Exception {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("message", message);
        status.addProperty("description", message);
        status.addProperty("responseTime", String.valueOf(System.currentTimeMillis()));
        status.addProperty("requestId", UUID.randomUUID().toString());
        JsonObject body = new JsonObject();
        body.add("status", status);
        body.add("data", data == null ? new JsonObject() : data);
        PaymentServer.send(ex, 200, "application/json; charset=utf-8", body.toString());
    }
}
