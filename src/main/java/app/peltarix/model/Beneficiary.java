/*
 * Serializable record of a saved payee. It is built empty, copied from a stored BeneficiaryRecord,
 * or parsed from one semicolon-separated line whose column layout depends on whether the payment
 * is cash. Gson names apply to benName and to idHistory, which maps to the JSON key id. Neither
 * non-default constructor sets benName or the profile fields from name onward. toString returns
 * displayName, which can be null.
 */
package app.peltarix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import cymevan.BeneficiaryRecord;

public class Beneficiary implements Serializable {
    public String code;
    public String customerCode;
    public String phoneNumber;
    public String displayName;
    public String paymentType;
    public String channelCode;
    public String serviceCode;
    public String payerName;
    public String providerCode;
    public String reference;
    public String billingPeriod;
    public String serviceName;
    public String locationCode;
    public String subType;
    public String amountText;
    public String region;
    @SerializedName("benName")
    public String benName;
    public boolean verified;
    public boolean flagUnused;
    @SerializedName("id")
    public String idHistory;
    public String accountNo;
    /** The profile fields that ProfileRecord(Beneficiary) copies. */
    public String name;
    public String email;
    public String phone;
    public String address;
    public String birthday;
    public String gender;
    public String avatarUrl;
    public String street;
    public String district;
    public String ward;
    public String city;
    public String country;
    public String nationality;
    public String passport;
    public String issuePlace;
    public String issueDate;
    public String expiry;
    public boolean active;

    public Beneficiary() {

    }
    /**
     * Copies the stored record field by field, including accountNo and idHistory. flagUnused takes
     * the record's active flag, and benName stays null.
     */
    public Beneficiary(BeneficiaryRecord record){
        idHistory=record.getId();
        code=record.getCode();
        accountNo=record.getAccountNo();
        paymentType=record.getPaymentType();
        billingPeriod=record.getBillingPeriod();
        phoneNumber=record.getPhoneNumber();
        channelCode=record.getChannelCode();
        displayName=record.getDisplayName();
        locationCode=record.getLocationCode();
        subType=record.getSubType();
        serviceCode=record.getServiceCode();
        payerName=record.getPayerName();
        reference=record.getReference();
        providerCode=record.getProviderCode();
        serviceName=record.getServiceName();
        amountText=record.getAmountText();
        flagUnused=record.active;
        customerCode=record.getCustomerCode();
        verified=record.isVerified();
        region=record.getRegion();
    }
    public Beneficiary(String line, boolean isCashPayment) {
        // String.split drops trailing empty columns, so a line ending in ";;" yields fewer columns
        // and the length checks below leave those fields null. Interior empty columns still count
        // as columns.
        String[] columns = line.split(";");
        // Column 0 is kept untrimmed, unlike every other column. An empty line gives one empty
        // column and an empty code. A line made only of separators splits into zero columns, so
        // this index throws.
        code = columns[0];
        if (columns.length > 1) {
            customerCode = columns[1].trim();
        }
        if (isCashPayment) {
            paymentType = "CASH";
            if (columns.length > 2) {
                // In cash mode, column 2 maps 110 to channel 2 and 120 to channel 3. Any other
                // value leaves channelCode null.
                if ("110".equals(columns[2].trim())) {
                    channelCode = "2";
                } else if ("120".equals(columns[2].trim())) {
                    channelCode = "3";
                }
            }

            if (columns.length > 3) {
                payerName = columns[3].trim();
            }
            if (columns.length > 4) {
                displayName = columns[4].trim();
            }
            // Column 5 is skipped in the cash layout, and payerName comes from column 3 here but
            // from column 5 in the non-cash layout.
            if (columns.length > 6) {
                providerCode = columns[6].trim();
            }
            // Columns 7 to 9 are read together only when column 9 exists. reference is built in
            // reverse order as column 9, column 8, column 7 joined by "#", e.g. alias A, type T
            // and name N give "N#T#A".
            if (columns.length > 9) {
                String alias = columns[7].trim();
                String cardType = columns[8].trim();
                String cardName = columns[9].trim();
                reference = cardName + "#" + cardType + "#" + alias;
            }
            if (columns.length > 10) {
                billingPeriod = columns[10].trim();
            }
            if (columns.length > 11) {
                serviceName = columns[11].trim();
            }

            if (columns.length > 12) {
                subType = columns[12].trim();
            }

        } else {

            // The third column holds the payment type code
            if (columns.length > 2) {
                // Non-cash codes work as follows: 211 and 212 are INSIDE on channel 0 and 1, 221
                // is OUTSIDE on channel 1, and 222 and 213 are CARD with no channel. An unknown
                // code leaves both paymentType and channelCode null.
                switch (columns[2].trim()) {
                    case "211":
                        paymentType = "INSIDE";
                        channelCode = "0";
                        break;
                    case "212":
                        paymentType = "INSIDE";
                        channelCode = "1";
                        break;
                    case "221":
                        paymentType = "OUTSIDE";
                        channelCode = "1";
                        break;
                    case "222":
                    case "213":
                        paymentType = "CARD";
                        break;
                }
            }
            // Non-cash columns 3 to 10 map in order to serviceCode, displayName, payerName,
            // locationCode, billingPeriod, phoneNumber, subType and region, each trimmed.
            if (columns.length > 3) {
                serviceCode = columns[3].trim();
            }
            if (columns.length > 4) {
                displayName = columns[4].trim();
            }
            if (columns.length > 5) {
                payerName = columns[5].trim();
            }
            if (columns.length > 6) {
                locationCode = columns[6].trim();
            }

            if (columns.length > 7) {
                billingPeriod = columns[7].trim();
            }

            if (columns.length > 8) {
                phoneNumber = columns[8].trim();
            }

            if (columns.length > 9) {
                subType = columns[9].trim();
            }
            if (columns.length > 10) {
                region = columns[10].trim();
            }
        }
    }

    @Override
    public String toString() {
        return displayName;
    }
}
