/*
 * Parses one pipe-delimited bill option string into fields and renders it as a Vietnamese label of
 * months, formatted price and any bonus months.
 */
package app.peltarix.model;

import vn.dalriza.sdk.utils.Toolbox;

public class BillItem {

    public String raw;

    public String months;
    public String serviceCode;
    public String price;
    public String type;
    public String status;
    public String bonusMonths;

    public BillItem(String billItem) {
        if (!Toolbox.isEmpty(billItem)) {
            raw = billItem;
            String[] parts = billItem.split("\\|");
            // Fields are set only when at least six parts exist; otherwise every field but raw
            // stays null. String.split drops trailing empty parts, so "6|S|9|A|1|" yields five
            // parts and sets nothing. Input "6|SVC|120000|A|1|2" gives months "6", price "120000"
            // and bonusMonths "2".
            if (parts.length > 5) {
                months = parts[0];
                serviceCode = parts[1];
                price = parts[2];
                type = parts[3];
                status = parts[4];
                bonusMonths = parts[5];
            }
        }
    }

    @Override
    public String toString() {
        // A null, empty or "0" bonus drops the gift suffix; any other value appends " - tặng N
        // tháng".
        return (bonusMonths == null || "".equals(bonusMonths) || "0".equals(bonusMonths)) ?
                months + " tháng (" + Toolbox.formatMoney(price) + "đ)" :
                months + " tháng (" + Toolbox.formatMoney(price) + "đ) - tặng " + bonusMonths + " tháng";
    }
}
