/*
 * Replaces: the payment web service's actions of the transfer, telco and bill-payment screens
 * that WalletService.handle does not answer itself (issue 15): the receiver's banks by phone
 * number, the data packages of a phone, ...
 */
package stubs.payment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class TransferTelcoActions {

    private TransferTelcoActions() {
    }

    /** The answer to one of these actions, or null when the action is not one of them. */
    static Map<String, String> handle(Bank bank, Bank.Customer c, String action, Map<String, String> q) {
        switch (action) {
            case "GET_LIST_BANK_FROM_MSISDN":
                return banksOfPhone(bank, q.get("ben_msisdn"));
            case "GET_INFO_BUY_DATA":
                return dataPackages(c);
            default:
                return null;
        }
    }

    /**
     * The sources that take transfers to this phone, "BANK#ACCOUNT#1#NAME#STATUS|..."; code 13 when
     * the phone has no account.
     */
    private static Map<String, String> banksOfPhone(Bank bank, String phone) {
        Bank.Customer receiver = bank.customer(phone);
        if (receiver == null) {
            return WalletService.error("13", "Số điện thoại chưa đăng ký dịch vụ");
        }
        StringBuilder list = new StringBuilder();
        for (Bank.Source s : receiver.sources) {
            list.append(list.length() > 0 ? "|" : "").append(s.bankCode).append('#').append(s.accountNumber)
                    .append("#1#").append(receiver.name).append("#1");
        }
        return WalletService.ok("first", list.toString(), "second", "");
    }

    /** The data packages on sale: name, price, volume in KB, days, description. */
    static final String[][] DATA_PACKAGES = {
            {"D10", "10000", "1048576", "1", "1 GB tốc độ cao trong 1 ngày"},
            {"D70", "70000", "3145728", "30", "3 GB tốc độ cao trong 30 ngày"},
            {"D120", "120000", "6291456", "30", "6 GB tốc độ cao trong 30 ngày"}};

    /**
     * The packages on sale and, in status, the phone's package "NAME;VOLUME_KB;EXPIRY": the last one
     * bought (BUY_DATA, known by its price), for its days from the purchase.
     */
    private static Map<String, String> dataPackages(Bank.Customer c) {
        JsonArray records = new JsonArray();
        for (String[] p : DATA_PACKAGES) {
            JsonObject o = new JsonObject();
            o.addProperty("name", p[0]);
            o.addProperty("code", p[0]);
            o.addProperty("email", p[1]);
            o.addProperty("phone", p[3]);
            o.addProperty("address", p[4]);
            records.add(o);
        }
        String status = "Chưa có gói;0";
        for (Map<String, String> h : c.history) {
            for (String[] p : DATA_PACKAGES) {
                if (h.get("action").startsWith("BUY_DATA") && p[1].equals(h.get("amount"))) {
                    try {
                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                        long expiry = format.parse(h.get("time")).getTime() + Long.parseLong(p[3]) * 24 * 3600 * 1000;
                        status = p[0] + ";" + p[2] + ";" + format.format(new Date(expiry));
                    } catch (ParseException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("response_code", "00");
        reply.addProperty("status", status);
        reply.add("records", records);
        Map<String, String> r = WalletService.ok();
        r.put("{json}", reply.toString());
        return r;
    }

    /** The name of the customer holding this source, else the given name. */
    static String ownerName(Bank bank, Bank.Source source, String given) {
        for (Bank.Customer c : bank.customers.values()) {
            if (c.sources.contains(source)) {
                return c.name;
            }
        }
        return given == null ? "" : given;
    }
}
