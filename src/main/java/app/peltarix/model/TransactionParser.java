/*
 * Turns a string of back-to-back fixed-width statement records into display-ready StatementRecord
 * objects. parseRecords picks the layout: splitRecords cuts the string into equal slices.
 * parseAmountRecords or parseFlatRecords then reads the date, debit or credit flag and amount at
 * fixed offsets, rewrites the date and formats the amount after dividing by 100. The bank code
 * only selects the field order of the date in the first 16 characters.
 */
package app.peltarix.model;

import java.util.ArrayList;
import java.util.List;

import vn.dalriza.sdk.utils.Toolbox;

public class TransactionParser {

    /**
     * Splits a string of concatenated fixed-length records (36 characters with currency,
     * 33 without) into an array of single records.
     */
    public static String[] splitRecords(String amountRecord, boolean withCurrency) {
        String[] records;
        if(withCurrency) {
            // Integer division drops a trailing partial record: 80 characters give two
            // 36-character records and the last 8 are ignored. A null string throws.
            records = new String[amountRecord.length() / 36];
            for (int i = 0; i < records.length; i++) {
                records[i] = amountRecord.substring(i * 36, (i + 1) * 36);
            }
        } else {
            // For example, 66 characters give the slices [0,33) and [33,66).
            records = new String[amountRecord.length() / 33];
            for (int i = 0; i < records.length; i++) {
                records[i] = amountRecord.substring(i * 33, (i + 1) * 33);
            }
        }
        return records;
    }

    /**
     * Parses the given string containing multiple records (concatenated).
     */
    public static List<StatementRecord> parseRecords(String amountRecord, String benBankCode, boolean withCurrency) {
        // withCurrency must match how the string was built, or every field is read at the wrong
        // offsets.
        return withCurrency ? parseAmountRecords(splitRecords(amountRecord, true), benBankCode) :
                parseFlatRecords(splitRecords(amountRecord, false), benBankCode);
    }

    /**
     * Parses records carrying date, currency, debit/credit flag and amount.
     */
    public static List<StatementRecord> parseAmountRecords(String[] records, String benBankCode) {

        List<StatementRecord> statementRecords = new ArrayList<>();

        for (int i = 0; i < records.length; i++) {

            // Each 36-character record holds the date in 0–15, the currency in 16–18, the flag at
            // 19 and the amount in hundredths in 20–35.
            String date = records[i].substring(0, 16);
            String currency = records[i].substring(16, 19);
            String transactionType = records[i].substring(19, 20);
            // A non-numeric amount throws NumberFormatException and aborts the whole list.
            // "0000000000123456" gives 123456, shown as 1234.56 before formatting.
            double amount = Double.parseDouble(records[i].substring(20, 36));

            String datePattern = "dd-MM-yyHH:mm:ss";
            // VTT and MB records put the year first; every other bank code, including null, puts
            // the day first.
            if (("VTT").equals(benBankCode) || ("MB").equals(benBankCode)) {
                datePattern = "yy-MM-ddHH:mm:ss";
            }

            StatementRecord statementRecord = new StatementRecord();
            statementRecord.setDate(Toolbox.formatDate(date, datePattern, "dd/MM/yyyy HH:mm:ss"));
            // "D" marks a debit and gets "- "; any other flag is shown as a credit with "+ ".
            statementRecord.setAmount(("D".equals(transactionType) ? "- " : "+ ") + Toolbox.formatMoney(amount / 100));
            statementRecord.setCurrency(currency);

            statementRecords.add(statementRecord);
        }

        return statementRecords;
    }

    /**
     * Parses records carrying date, debit/credit flag and amount in VND.
     */
    public static List<StatementRecord> parseFlatRecords(String[] records, String benBankCode) {

        List<StatementRecord> statementRecords = new ArrayList<>();

        for (int i = 0; i < records.length; i++) {

            // Each 33-character record holds the date in 0–15, the flag at 16 and the amount in
            // hundredths in 17–32, with no currency field.
            String date = records[i].substring(0, 16);
            String transactionType = records[i].substring(16, 17);
            long amount = Long.parseLong((records[i].substring(17, 33)));

            String datePattern = "dd-MM-yyHH:mm:ss";

            if (("VTT").equals(benBankCode) || ("MB").equals(benBankCode)) {
                datePattern = "yy-MM-ddHH:mm:ss";
            }

            StatementRecord statementRecord = new StatementRecord();
            statementRecord.setDate(Toolbox.formatDate(date, datePattern, "dd/MM/yyyy HH:mm:ss"));
            // Long division truncates the hundredths, so 12345 becomes 123 rather than 123.45. The
            // sign here has no trailing space.
            statementRecord.setAmount(("D".equals(transactionType) ? "-" : "+") + Toolbox.formatMoney(amount / 100));
            // Currency is fixed because this layout carries none.
            statementRecord.setCurrency("VND");

            statementRecords.add(statementRecord);
        }

        return statementRecords;
    }

    /**
     * A single parsed statement record.
     */
    public static class StatementRecord {
        /**
         * All three fields hold already formatted display strings.
         */
        private String date, amount, currency;

        public String getDate() {
            return date;
        }

        public String getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }
}
