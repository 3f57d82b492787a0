/*
 * Replaces: the QR-payment side of the web service. Merchants registered for QR payment;
 * GET_MERCHANT_INFO_NEW reads a scanned code (an EMVCo string whose merchant account is VNPay's
 * "A000000775" or the wallet's own, or the merchant JSON of a wallet QR) and answers the merchant
 * and bill as JSON in "data" (VNPay codes in the one-letter fields QRVNPayInfoFragment reads);
 * QUERY_INFO_MERCHANT with a voucher request (QRVNPayInfoFragment) checks the voucher code;
 * QUERY_DETAIL_TRANS_BCCS lists the sale transactions of a merchant's bill;
 * PAYMENT_ACCEPTTANCE(_NEW) and PAYMENT_MERCHANT (a VNPay bill, the merchant and the voucher in its
 * voucher request; a voucher is made for the merchant's provider code) pay a registered merchant
 * (the money moves in WalletService.money, then paid() credits the merchant); QUERY_CGV_PROMOTION
 * prices a CGV ticket order with the provider's promotion.
 */
package stubs.payment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QrMerchants {

    /** Merchants by code: providerCode, pointOfSale (name), address, qrType. */
    final Map<String, JsonObject> merchants = new ConcurrentHashMap<>();
    /** Sale transactions by bill code (saleTransCode, transGroupName, saleTransDate, amount). */
    final Map<String, JsonArray> sales = new ConcurrentHashMap<>();
    ContentService vouchers;
    /** What each merchant (by merchant code) has been paid. */
    public final Map<String, Long> received = new ConcurrentHashMap<>();
    /** CGV promotions: provider code -> discount on a ticket order. */
    final Map<String, Long> promotions = new ConcurrentHashMap<>();
    /** The promotions priced so far: transaction ref -> price to pay. */
    final Map<String, Long> priced = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicLong refs = new java.util.concurrent.atomic.AtomicLong(700000);

    public void addMerchant(String merchantCode, String name, String providerCode, String address, String qrType) {
        JsonObject m = new JsonObject();
        m.addProperty("merchantCode", merchantCode);
        m.addProperty("pointOfSale", name);
        m.addProperty("providerCode", providerCode);
        m.addProperty("providerName", name);
        m.addProperty("address", address);
        m.addProperty("qrType", qrType);
        m.addProperty("requestType", "ALL"); // the sources it accepts (PaymentAcceptanceNew's confirm list)
        merchants.put(merchantCode, m);
    }

    public void addSale(String billCode, String saleTransCode, String group, String date, long amount) {
        JsonObject s = new JsonObject();
        s.addProperty("saleTransCode", saleTransCode);
        s.addProperty("transGroupName", group);
        s.addProperty("saleTransDate", date);
        s.addProperty("amount", String.valueOf(amount));
        sales.computeIfAbsent(billCode, k -> new JsonArray()).add(s);
    }

    public void addPromotion(String providerCode, long discount) {
        promotions.put(providerCode, discount);
    }

    /** The reply to a QR action, or null when the action is not one of these. */
    Map<String, String> handle(String action, Map<String, String> q) {
        switch (action) {
            case "GET_MERCHANT_INFO_NEW":
                return merchantInfo(q.getOrDefault("data_json", ""));
            case "QUERY_DETAIL_TRANS_BCCS": {
                JsonArray list = sales.get(q.getOrDefault("bill_code", ""));
                if (list == null) {
                    return WalletService.error("W17", "Không tìm thấy hóa đơn");
                }
                Map<String, String> r = WalletService.ok();
                r.put("{json}", "{\"response_code\":\"00\",\"lstSaleTrans\":" + list + "}");
                return r;
            }
            case "QUERY_INFO_MERCHANT":
                return q.getOrDefault("tid_number", "").startsWith("{") ? checkVoucher(q) : null;
            case "QUERY_CGV_PROMOTION":
                return promotion(q);
            case "PAYMENT_ACCEPTTANCE":
            case "PAYMENT_ACCEPTTANCE_SMS":
            case "PAYMENT_ACCEPTTANCE_SMS_OTP":
            case "PAYMENT_ACCEPTTANCE_NEW":
            case "PAYMENT_ACCEPTTANCE_NEW_SMS":
            case "PAYMENT_ACCEPTTANCE_NEW_SMS_OTP":
                return merchantPayment(q);
            case "PAYMENT_MERCHANT": {
                JsonObject m = vnpayMerchant(q);
                if (m == null) {
                    return WalletService.error("W19", "Không tìm thấy điểm thanh toán");
                }
                // the voucher the bill carries goes on as voucher_code: WalletService.money takes its value off and redeems it
                String code = voucherCode(JsonParser.parseString(q.get("tid_number")).getAsJsonObject());
                if (code != null && voucherFor(code, m) == null) {
                    return WalletService.error("W18", "Mã giảm giá không hợp lệ hoặc đã hết hạn");
                }
                if (code != null) {
                    q.put("voucher_code", code);
                }
                return null;
            }
            default:
                return null;
        }
    }

    /** The merchant a payment names by its merchant or provider code (the app upper-cases it). */
    private JsonObject merchantByKey(String key) {
        for (JsonObject m : merchants.values()) {
            if (m.get("merchantCode").getAsString().equalsIgnoreCase(key) || m.get("providerCode").getAsString().equalsIgnoreCase(key)) {
                return m;
            }
        }
        return null;
    }

    /**
     * A QR payment goes on to WalletService.money once the merchant is known; a CGV payment names
     * its promotion (voucher_code = the promotion's transaction ref), which must be paid at the
     * promotion price and is no e-voucher.
     */
    private Map<String, String> merchantPayment(Map<String, String> q) {
        if (merchantByKey(q.get("merchant_key")) == null) {
            return WalletService.error("W19", "Không tìm thấy điểm thanh toán");
        }
        Long price = q.get("voucher_code") == null ? null : priced.get(q.get("voucher_code"));
        if (price != null) {
            if (price != amount(q.get("trans_amount"))) {
                return WalletService.error("W18", "Số tiền không đúng giá khuyến mãi");
            }
            q.remove("voucher_code");
        }
        return null;
    }

    /** The OTP step of a QR payment hands its data back (mini_data), which the confirm sends again as data_json. */
    Map<String, String> withMiniData(String base, Map<String, String> q, Map<String, String> reply) {
        if (base.startsWith("PAYMENT_ACCEPTTANCE") && "OTP".equals(reply.get("response_code")) && q.containsKey("data_json")) {
            reply.put("mini_data", q.get("data_json"));
        }
        return reply;
    }

    /** After the money moved: the merchant of a QR payment is credited with what the payer paid. */
    void paid(String base, Map<String, String> q, long amount) {
        JsonObject m = base.startsWith("PAYMENT_ACCEPTTANCE") ? merchantByKey(q.get("merchant_key"))
                : base.equals("PAYMENT_MERCHANT") ? vnpayMerchant(q) : null;
        if (m != null) {
            received.merge(m.get("merchantCode").getAsString(), amount, Long::sum);
        }
    }

    /**
     * A CGV ticket order priced with the provider's promotion: the price (pri_amount, else
     * pay_amount) less the discount. type / trans_id "1" when a promotion applies; amount and
     * serial carry what the user pays.
     */
    private Map<String, String> promotion(Map<String, String> q) {
        long price = amount(q.get("pri_amount")) > 0 ? amount(q.get("pri_amount")) : amount(q.get("pay_amount"));
        if (price <= 0) {
            return WalletService.error("W08", "Số tiền không hợp lệ");
        }
        long discount = Math.min(price, promotions.getOrDefault(q.getOrDefault("service_code", ""), 0L));
        String applied = discount > 0 ? "1" : "0";
        String pay = String.valueOf(price - discount);
        String ref = String.valueOf(refs.incrementAndGet());
        priced.put(ref, price - discount);
        return WalletService.ok("type", applied, "trans_id", applied, "amount", pay, "serial", pay, "discount", String.valueOf(discount),
                "description", discount > 0 ? "Giảm " + discount + "đ vé CGV" : "", "transaction_ref", ref, "ref", ref,
                "extra_ref", q.getOrDefault("bill_code", ""), "secret", String.valueOf(Math.abs(ref.hashCode()) % 1_000_000),
                "expiry", new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date(System.currentTimeMillis() + 86_400_000L)));
    }

    private static long amount(String s) {
        try {
            return Long.parseLong(s.replaceAll("[.,\\s]", ""));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private Map<String, String> merchantInfo(String scanned) {
        JsonObject data;
        if (scanned.trim().startsWith("{")) {
            data = JsonParser.parseString(scanned).getAsJsonObject();
        } else {
            data = emv(scanned);
            if (data == null) {
                return WalletService.error("W19", "Mã QR không hợp lệ");
            }
        }
        String code = data.has("merchantCode") ? data.get("merchantCode").getAsString() : data.has("a") ? data.get("a").getAsString() : "";
        JsonObject m = merchants.get(code);
        if (m == null) {
            return WalletService.error("W19", "Không tìm thấy điểm thanh toán");
        }
        for (Map.Entry<String, JsonElement> e : m.entrySet()) {
            if (!data.has(e.getKey())) {
                data.add(e.getKey(), e.getValue());
            }
        }
        if ("VNPAYQR".equals(m.get("qrType").getAsString()) && !data.has("g")) {
            data.addProperty("g", m.get("pointOfSale").getAsString());
        }
        return WalletService.ok("data", data.toString(), "is_show_discount_code", "VNPAYQR".equals(data.get("qrType").getAsString()) ? "1" : "0");
    }

    /**
     * An EMVCo code (tag, 2-digit length, value): merchant account 26-51 (00 GUID, 01 merchant),
     * 52 category, 53 currency, 54 amount, 59 name, 62 additional data (01 bill, 05 reference,
     * 07 terminal); null when it does not parse.
     */
    static JsonObject emv(String text) {
        Map<String, String> tags = tlv(text);
        if (tags == null || !"01".equals(tags.get("00"))) {
            return null;
        }
        Map<String, String> account = null;
        for (int t = 26; t <= 51 && account == null; t++) {
            account = tags.containsKey(String.valueOf(t)) ? tlv(tags.get(String.valueOf(t))) : null;
        }
        Map<String, String> extra = tags.containsKey("62") ? tlv(tags.get("62")) : new LinkedHashMap<>();
        if (account == null || extra == null || !account.containsKey("01")) {
            return null;
        }
        JsonObject d = new JsonObject();
        String amount = tags.get("54");
        if ("A000000775".equals(account.get("00"))) {
            d.addProperty("qrType", "VNPAYQR");
            d.addProperty("a", account.get("01"));
            d.addProperty("p", account.get("00"));
            d.addProperty("g", tags.get("59"));
            d.addProperty("b", amount == null ? "PAY_STATIC_BILL" : "PAY_BILL");
            d.addProperty("d", amount == null ? "0" : amount);
            d.addProperty("c", extra.get("01"));
            d.addProperty("k", extra.get("05"));
            d.addProperty("e", extra.containsKey("05") ? extra.get("05") : extra.get("01"));
            d.addProperty("t", extra.get("07"));
            d.addProperty("q", tags.get("53"));
            d.addProperty("r", tags.get("52"));
            d.addProperty("u", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
        } else {
            d.addProperty("merchantCode", account.get("01"));
            d.addProperty("paymentType", amount == null ? "PAY_STATIC_BILL" : "PAY_ORDER");
            d.addProperty("amount", amount);
            d.addProperty("billCode", extra.get("01"));
            d.addProperty("orderRef", extra.get("05"));
        }
        return d;
    }

    private static Map<String, String> tlv(String s) {
        Map<String, String> tags = new LinkedHashMap<>();
        int i = 0;
        try {
            while (i + 4 <= s.length()) {
                int len = Integer.parseInt(s.substring(i + 2, i + 4));
                tags.put(s.substring(i, i + 2), s.substring(i + 4, i + 4 + len));
                i += 4 + len;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return i == s.length() ? tags : null;
    }

    /** The merchant a VNPay bill is paid to: the merchantCode of its voucher request (tid_number). */
    private JsonObject vnpayMerchant(Map<String, String> q) {
        String request = q.getOrDefault("tid_number", "");
        JsonElement code = request.startsWith("{") ? JsonParser.parseString(request).getAsJsonObject().get("merchantCode") : null;
        return code == null ? null : merchants.get(code.getAsString());
    }

    /**
     * A VNPay voucher check: the code must be a live voucher of the eVoucher replacement made for the merchant's
     * service (its provider code); trans_amount = the amount less the voucher's value.
     */
    private Map<String, String> checkVoucher(Map<String, String> q) {
        JsonObject request = JsonParser.parseString(q.get("tid_number")).getAsJsonObject();
        JsonObject m = merchants.get(request.has("merchantCode") ? request.get("merchantCode").getAsString() : "");
        if (m == null) {
            return WalletService.error("W19", "Không tìm thấy điểm thanh toán");
        }
        String code = voucherCode(request);
        JsonObject voucher = code == null ? null : voucherFor(code, m);
        if (code != null && voucher == null) {
            return WalletService.error("W18", "Mã giảm giá không hợp lệ hoặc đã hết hạn");
        }
        long amount = amount(q.get("trans_amount"));
        long discount = voucher == null ? 0 : ContentService.discount(voucher, amount);
        return WalletService.ok("trans_amount", String.valueOf(amount - discount), "discount", String.valueOf(discount));
    }

    /** The voucher code of a VNPay request (checkFlag "1"), or null. */
    private static String voucherCode(JsonObject request) {
        return "1".equals(request.get("checkFlag").getAsString()) ? request.get("voucherCode").getAsString() : null;
    }

    /** The live voucher with this code made for the merchant's service (appServiceCode = its provider code), or null. */
    private JsonObject voucherFor(String code, JsonObject merchant) {
        JsonObject v = vouchers == null ? null : vouchers.voucherByCode(code);
        return v != null && v.get("appServiceCode").getAsString().equals(merchant.get("providerCode").getAsString()) ? v : null;
    }
}
