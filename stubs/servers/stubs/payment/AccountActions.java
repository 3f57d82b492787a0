/*
 * Replaces: the web service's account actions on a linked bank's Bankplus account (area: account):
 * SET_PIN sets its first password, checked by the last 4 digits of the identity number (passport);
 * ACTIVE_ACCOUNT activates it with its current password (the wallet's until it has its own) and
 * sets the new one.
 */
package stubs.payment;

import java.util.Map;

final class AccountActions {

    private AccountActions() {
    }

    static Map<String, String> bankPin(Bank bank, Bank.Customer c, Bank.Source s, Map<String, String> q, String newPin) {
        boolean activate = q.containsKey("new_pin");
        if (activate) {
            String current = s.pin != null ? s.pin : c.pin;
            if (current == null || !current.equals(q.get("pin"))) {
                return WalletService.error("W01", "Mật khẩu không đúng");
            }
        } else {
            String passport = q.getOrDefault("passport", "");
            if (passport.length() != 4 || c.identify == null || !c.identify.endsWith(passport)) {
                return WalletService.error("W14", "Số giấy tờ không đúng");
            }
        }
        if (newPin == null || !newPin.matches("\\d{6}")) {
            return WalletService.error("W08", "Mật khẩu phải gồm 6 chữ số");
        }
        s.pin = newPin;
        if (activate) {
            s.mobileStatus = "1";
        } else {
            s.pinStatus = "1";
        }
        return WalletService.ok();
    }
}
