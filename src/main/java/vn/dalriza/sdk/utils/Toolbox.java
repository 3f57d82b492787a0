/*
 * Stateless static helpers that build time-based order ids and put a +84 prefix on phone numbers.
 */
package vn.dalriza.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Toolbox {

    /**
     * Builds an order id from the current time.
     */
    public static String getOrderId() {
        Date dateNow = Calendar.getInstance().getTime();
        // Always 17 digits at millisecond resolution in the default time zone. Two calls within
        // the same millisecond return the same id.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(dateNow);
    }

    /**
     * Replaces a leading “0” of a trimmed MSISDN with the “+84” prefix;
     * {@code null} gives an empty string.
     */
    public static String formatMobileHead84(String msisdn) {
        if (msisdn == null) {
            return "";
        }
        msisdn = msisdn.trim();
        // Trimming runs first, so " 0123 " becomes "+84123". An input already starting with 84 or
        // +84 is returned unchanged.
        if (msisdn.startsWith("0")) {
            return "+84" + msisdn.substring(1);
        }
        return msisdn;
    }
}
