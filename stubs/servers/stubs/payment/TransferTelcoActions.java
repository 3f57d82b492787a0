/*
 * Replaces: the payment web service's actions of the transfer, telco and bill-payment screens
 * that WalletService.handle does not answer itself: the receiver's banks by phone
 * number, ...
 */
package stubs.payment;

import java.util.Map;

final class TransferTelcoActions {

    private TransferTelcoActions() {
    }

    /** The answer to one of these actions, or null when the action is not one of them. */
    static Map<String, String> handle(Bank bank, Bank.Customer c, String action, Map<String, String> q) {
        switch (action) {
            case "GET_LIST_BANK_FROM_MSISDN":
                return banksOfPhone(bank, q.get("ben_msisdn"));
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
