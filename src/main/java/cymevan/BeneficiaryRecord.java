/*
 * Realm record of a saved payee. The Beneficiary constructor copies the payee's fields one by one
 * and stamps the signed-in user's number, and the getters read them back. Realm itself uses the
 * no-argument constructor when it loads records.
 */
package cymevan;

import io.realm.RealmObject;
import app.peltarix.model.Beneficiary;
import vn.dalriza.sdk.model.response.UserSession;

/**
 * A saved payee (a bill or account paid before) as stored in Realm.
 */
public class BeneficiaryRecord extends RealmObject {

    /**
     * Holds the Beneficiary's idHistory and is read back through getId.
     */
    public String id;
    public String code;
    public String accountNo;
    public String paymentType;
    public String billingPeriod;
    public String phoneNumber;
    public String channelCode;
    public String displayName;
    public String locationCode;
    public String subType;
    public String serviceCode;
    public String payerName;
    public String reference;
    public String providerCode;
    public String serviceName;
    public String amountText;
    public String customerCode;
    public String region;
    /**
     * Copied from the Beneficiary's flagUnused as it stands.
     */
    public boolean active;
    public boolean verified;
    /**
     * Taken from the session, not from the payee, so it names the user signed in when the record
     * was built.
     */
    public String custMsisdn;
    /**
     * Neither constructor sets it, so it stays 0 until assigned.
     */
    public long idMyBuild;

    /**
     * Leaves every field null, or false and 0 for the primitives.
     */
    public BeneficiaryRecord() {
    }

    /**
     * Copies the values into this record's fields; the Beneficiary itself is not kept, so later
     * reassignments of its fields do not reach this record.
     */
    public BeneficiaryRecord(Beneficiary item) {
        id = item.idHistory;
        code = item.code;
        accountNo = item.accountNo;
        paymentType = item.paymentType;
        billingPeriod = item.billingPeriod;
        phoneNumber = item.phoneNumber;
        channelCode = item.channelCode;
        displayName = item.displayName;
        locationCode = item.locationCode;
        subType = item.subType;
        serviceCode = item.serviceCode;
        payerName = item.payerName;
        reference = item.reference;
        providerCode = item.providerCode;
        serviceName = item.serviceName;
        amountText = item.amountText;
        active = item.flagUnused;
        customerCode = item.customerCode;
        verified = item.verified;
        region = item.region;
        custMsisdn = UserSession.getInstance().phoneNumber;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getBillingPeriod() {
        return billingPeriod;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public String getSubType() {
        return subType;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getPayerName() {
        return payerName;
    }

    public String getReference() {
        return reference;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getAmountText() {
        return amountText;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getRegion() {
        return region;
    }

    /**
     * The verification flag copied from the Beneficiary; false for a record made with the
     * no-argument constructor.
     */
    public boolean isVerified() {
        return verified;
    }
}
