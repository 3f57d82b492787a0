/*
 * Splits the amount into three-digit groups starting from the lowest, reads each non-zero group
 * with readGroup, appends its scale word and prepends the result to the output. It then collapses
 * spaces, capitalises the first letter and adds "đồng".
 */
package vn.dalriza.sdk.utils;

/**
 * Reads an amount in Vietnamese words, e.g. 1250000 as "Một triệu hai trăm năm mươi nghìn đồng".
 */
public class MoneyWords {

    private static final String[] DIGITS = {"không", "một", "hai", "ba", "bốn", "năm", "sáu", "bảy", "tám", "chín"};
    private static final String[] UNITS = {"", " nghìn", " triệu", " tỷ", " nghìn tỷ", " triệu tỷ"};

    public static String toWords(long amount) {
        if (amount == 0) {
            return "Không đồng";
        }
        String sign = amount < 0 ? "âm " : "";
        long n = Math.abs(amount);
        StringBuilder out = new StringBuilder();
        // Advances for zero groups too, so 1000000 (groups 0, 0, 1) still reads "Một triệu đồng".
        int unit = 0;
        while (n > 0) {
            int group = (int) (n % 1000);
            n /= 1000;
            if (group > 0) {
                // n > 0 here means a higher group exists, so an inner group is read in full: 1005
                // gives "Một nghìn không trăm lẻ năm đồng".
                String words = readGroup(group, n > 0) + UNITS[unit];
                // Higher groups are found later, so each is inserted at the front with a space
                // separating it from what is already there.
                out.insert(0, out.length() > 0 ? words + " " : words);
            }
            unit++;
        }
        String text = (sign + out.toString().trim()).replaceAll("\\s+", " ");
        return Character.toUpperCase(text.charAt(0)) + text.substring(1) + " đồng";
    }

    /**
     * Three digits; with full, a group below 100 is read with its "không trăm".
     */
    private static String readGroup(int group, boolean full) {
        int hundreds = group / 100;
        int tens = group / 10 % 10;
        int ones = group % 10;
        StringBuilder s = new StringBuilder();
        if (hundreds > 0 || full) {
            s.append(DIGITS[hundreds]).append(" trăm");
        }
        // "lẻ" fills an empty tens place only when something was already read, as in 105 "một trăm
        // lẻ năm". A bare 5 stays "năm".
        if (tens > 1) {
            s.append(' ').append(DIGITS[tens]).append(" mươi");
        } else if (tens == 1) {
            s.append(" mười");
        } else if (ones > 0 && s.length() > 0) {
            s.append(" lẻ");
        }
        // Special ones words: 21 "hai mươi mốt", 15 "mười lăm", 25 "hai mươi lăm", 24 "hai mươi
        // tư". The number 14 keeps "bốn".
        if (ones == 1 && tens > 1) {
            s.append(" mốt");
        } else if (ones == 5 && tens > 0) {
            s.append(" lăm");
        } else if (ones == 4 && tens > 1) {
            s.append(" tư");
        } else if (ones > 0) {
            s.append(' ').append(DIGITS[ones]);
        }
        return s.toString().trim();
    }
}
