/*
 * Replaces: the content hosts the payment SDK reads: the CMS pages (cms/api/page?nid=N and
 * news/public/v1/pages/N, both as the JSON {items:[{data:{id,title,category,date,body}}]} the
 * screens parse), the media and static hosts' images (media/..., static/...: a
 * small solid PNG placeholder), the eVoucher REST (evoucher/public/v2/vouchers/codex and
 * evoucher/public/v2/vouchers/{id}) and the Napas/BIDV card pages of the web service (a form that
 * posts to success.jsp, which confirms the card token; refused when the PIN header is wrong).
 */
package stubs.payment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContentService {

    /** The accounts the Napas card pages save cards for. */
    Bank bank;
    /** CMS pages by nid: {title, category, date, body}. */
    final Map<String, String[]> pages = new ConcurrentHashMap<>();
    /** Vouchers by id, with their codes and expiry. */
    final Map<Integer, JsonObject> vouchers = new ConcurrentHashMap<>();

    public void addPage(String nid, String title, String category, String body) {
        pages.put(nid, new String[]{title, category, LocalDate.now().toString(), body});
    }

    /**
     * A voucher with one code; discountType 1 = amount in VND, 2 = percent.
     */
    public void addVoucher(int id, String title, int discountType, int discountValue, String appServiceCode, String code, LocalDate expiresOn) {
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("title", title);
        v.addProperty("description", title);
        v.addProperty("discountType", discountType);
        v.addProperty("discountValue", discountValue);
        v.addProperty("appServiceCode", appServiceCode);
        v.addProperty("code", code);
        v.addProperty("expiredAt", expiresOn.toString());
        vouchers.put(id, v);
    }

    /** The unexpired voucher with this code, or null. */
    JsonObject voucherByCode(String code) {
        for (JsonObject v : vouchers.values()) {
            if (v.get("code").getAsString().equals(code) && !LocalDate.parse(v.get("expiredAt").getAsString()).isBefore(LocalDate.now())) {
                return v;
            }
        }
        return null;
    }

    /**
     * The voucher code of a payment's prepaid_code, which the app sends as Base64 of the JSON of a LabelValue
     * (label: the voucher id, value: its code); anything else is looked up as it is.
     */
    static String prepaidCode(String prepaid) {
        try {
            return com.google.gson.JsonParser.parseString(new String(java.util.Base64.getDecoder().decode(prepaid),
                    java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject().get("value").getAsString();
        } catch (RuntimeException e) {
            return prepaid;
        }
    }

    /** What a voucher takes off an amount: discountType 2 that percent of it, else its value (at most the amount). */
    static long discount(JsonObject v, long amount) {
        int value = v.get("discountValue").getAsInt();
        return v.get("discountType").getAsInt() == 2 ? amount * value / 100 : Math.min(amount, value);
    }

    /** A redeemed voucher code is used up. */
    void redeem(String code) {
        vouchers.values().removeIf(v -> v.get("code").getAsString().equals(code));
    }

    void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = PaymentServer.query(ex);
        if (path.equals("/cms/api/page") || path.startsWith("/news/public/v1/pages/")) {
            String nid = path.startsWith("/news/") ? path.substring(path.lastIndexOf('/') + 1) : q.getOrDefault("nid", "");
            String[] p = pages.get(nid);
            JsonArray items = new JsonArray();
            if (p != null) {
                JsonObject data = new JsonObject();
                data.addProperty("id", nid);
                data.addProperty("title", p[0]);
                data.addProperty("category", p[1]);
                data.addProperty("date", p[2]);
                data.addProperty("body", p[3]);
                JsonObject item = new JsonObject();
                item.add("data", data);
                items.add(item);
            }
            JsonObject body = new JsonObject();
            body.add("items", items);
            PaymentServer.send(ex, p == null ? 404 : 200, "application/json; charset=utf-8", body.toString());
        } else if (path.equals("/evoucher/public/v2/vouchers/codex")) {
            codex(ex);
        } else if (path.startsWith("/evoucher/public/v2/vouchers/")) {
            JsonObject v = null;
            try {
                v = vouchers.get(Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)));
            } catch (NumberFormatException e) {
                // not an id
            }
            voucherReply(ex, v == null ? "VC0404" : "00", v == null ? "Không tìm thấy voucher" : "Thành công", v);
        } else if ((path.startsWith("/media/") || path.startsWith("/static/")) && path.endsWith(".png")) {
            byte[] png = placeholderPng();
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
        } else if (path.endsWith(".jsp")) {
            jsp(ex, path, q);
        } else {
            PaymentServer.send(ex, 404, "text/plain; charset=utf-8", "Not found: " + path);
        }
    }

    private static byte[] placeholderPng() throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int[] blue = new int[48 * 48];
        java.util.Arrays.fill(blue, 0x1976D2);
        image.setRGB(0, 0, 48, 48, blue, 0, 48);
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void codex(HttpExchange ex) throws Exception {
        JsonArray available = new JsonArray();
        JsonArray expired = new JsonArray();
        for (JsonObject v : vouchers.values()) {
            JsonObject code = new JsonObject();
            code.addProperty("id", v.get("id").getAsInt());
            code.addProperty("codex", v.get("code").getAsString());
            code.addProperty("expiredAt", v.get("expiredAt").getAsString());
            JsonArray codes = new JsonArray();
            codes.add(code);
            JsonObject codexItem = new JsonObject();
            codexItem.addProperty("appServiceCode", v.get("appServiceCode").getAsString());
            codexItem.addProperty("appServiceType", "");
            codexItem.add("codes", codes);
            codexItem.addProperty("quantity", 1);
            codexItem.add("voucher", v);
            boolean isExpired = LocalDate.parse(v.get("expiredAt").getAsString()).isBefore(LocalDate.now());
            (isExpired ? expired : available).add(codexItem);
        }
        JsonObject data = new JsonObject();
        data.add("available", available);
        data.add("expired", expired);
        voucherReply(ex, "00", "Thành công", data);
    }

    /**
     * The card form of napasToken.jsp posts user_info "accountId__deviceId" with the card: the
     * card is saved as a token for that account (found by its phone or by the device).
     */
    private void saveCard(Map<String, String> q) {
        String info = q.getOrDefault("user_info", "");
        String card = q.getOrDefault("card_number", "").replaceAll("\\D", "");
        if (bank == null || card.length() < 12 || !info.contains("__")) {
            return;
        }
        String[] parts = info.split("__", 2);
        Bank.Customer c = bank.customer(parts[0]);
        if (c == null) {
            c = bank.byDevice(parts[1]);
        }
        if (c == null) {
            return;
        }
        Map<String, String> token = new java.util.LinkedHashMap<>();
        token.put("tokenId", "T" + bank.newId());
        token.put("cardNumber", card.substring(0, 6) + "******" + card.substring(card.length() - 4));
        token.put("bankCode", q.getOrDefault("bank_code", "NAPAS"));
        token.put("branch", q.getOrDefault("bank_code", "NAPAS"));
        token.put("napas_order_id", q.get("napas_order_id"));
        c.napasCards.add(token);
    }

    /**
     * The PIN the app sends the Napas page as the header "pin" (Base64, URL alphabet) is checked against the PIN of
     * the account paying (the Napas transaction of userInfo "name__device__[PAY__]transaction", else the device's);
     * a page opened with a wrong one drops that transaction, which success.jsp then cannot complete.
     */
    private boolean pinAccepted(HttpExchange ex, String info) {
        String pin = ex.getRequestHeaders().getFirst("pin");
        if (pin == null || bank == null) {
            return true;
        }
        String id = info.substring(info.lastIndexOf("__") + 2);
        Map<String, String> p = bank.napasPending.get(id);
        String[] parts = info.split("__");
        Bank.Customer c = p != null ? bank.customer(p.get("msisdn")) : parts.length > 1 ? bank.byDevice(parts[1]) : null;
        if (c != null && bank.checkPin(c, new String(java.util.Base64.getUrlDecoder().decode(pin), java.nio.charset.StandardCharsets.UTF_8)).equals("OK")) {
            return true;
        }
        bank.napasPending.remove(id);
        return false;
    }

    private static void voucherReply(HttpExchange ex, String code, String message, JsonObject data) throws Exception {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("message", message);
        status.addProperty("displayMessage", message);
        JsonObject body = new JsonObject();
        body.add("status", status);
        if (data != null) {
            body.add("data", data);
        }
        PaymentServer.send(ex, 200, "application/json; charset=utf-8", body.toString());
    }

    /**
     * napas/napasPayment.jsp, payWithToken.jsp, napasToken.jsp: a card form that posts to
     * success.jsp with a new order id, or a refusal when the PIN sent with the page is wrong;
     * bidv/success.jsp and the other result pages only show text.
     */
    private void jsp(HttpExchange ex, String path, Map<String, String> q) throws Exception {
        String page = path.substring(path.lastIndexOf('/') + 1);
        String html;
        switch (page) {
            case "napasPayment.jsp":
            case "payWithToken.jsp":
            case "napasToken.jsp":
                if (!pinAccepted(ex, q.getOrDefault("userInfo", ""))) {
                    html = "<html><body>Mật khẩu không đúng. Giao dịch bị từ chối.</body></html>";
                    break;
                }
                html = "<html><body><form method=\"get\" action=\"success.jsp\">"
                        + "<input type=\"hidden\" name=\"napas_order_id\" value=\"" + System.currentTimeMillis() + "\"/>"
                        + "<input name=\"card_number\"/><input name=\"card_holder\"/><input name=\"bank_code\"/>"
                        + "<input type=\"hidden\" name=\"user_info\" value=\"" + WalletService.escape(q.getOrDefault("userInfo", "")) + "\"/>"
                        + "<button type=\"submit\">Thanh toán</button></form></body></html>";
                break;
            case "success.jsp":
                saveCard(q);
                BankLinks.napasPaid(bank, q);
                html = "<html><body>Giao dịch thành công</body></html>";
                break;
            case "napasSessionTimeout.jsp":
                html = "<html><body>Hết thời gian giao dịch</body></html>";
                break;
            default:
                html = "<html><body>" + page + "</body></html>";
        }
        PaymentServer.send(ex, 200, "text/html; charset=utf-8", html);
    }
}
