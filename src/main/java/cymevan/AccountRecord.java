/*
 * Holds one account's persisted data as a Realm object: personal and ID-document details, session
 * and retry state, login credentials, profile details, and a block of service-catalogue and
 * transaction-detail columns. Every field from fullName to timestamp has a realmGet$/realmSet$
 * pair that reads or writes the field directly, with no checks, so null and empty strings are
 * stored as given. The service and transaction columns have at most a getter, so they are filled
 * through the public fields. Two getters read other columns: getAgentCodeCustomer returns
 * serviceCode and getCustomerCode returns serviceType. The constructor sets maxRetry to 1 and
 * zeroes loginCount and timestamp.
 */
package cymevan;

import io.realm.RealmObject;

public class AccountRecord extends RealmObject {

    /**
     * Name and phone number of the account holder; both are plain strings with no format enforced
     * here.
     */
    public String fullName;
    public String phone;

    public String occupation; // Nghề nghiệp
    /**
     * Personal and identity-document details, all kept as free-form strings, including birthday,
     * issueDate and expiry, so any date parsing or comparison happens in callers.
     */
    public String gender;
    public String address;
    /**
     * The address is stored both as one string and split into houseNumber, street, ward, district
     * and city, and nothing here keeps the two forms consistent.
     */
    public String houseNumber;
    public String street;
    public String ward;
    public String district;
    public String city;
    public String nationality;
    public String birthday;
    public String cardNumber;
    public String passport;
    public String issuePlace;
    public String issueDate;
    public String expiry;
    /**
     * Only the realmGet$verified/realmSet$verified pair reads and writes this flag; it defaults to
     * false when a new record is built.
     */
    public boolean verified;
    /**
     * Free-form status string; no set of allowed values is enforced here.
     */
    public String status;

    public String bankCode; // Mã ngân hàng
    public String referralCode;

    /**
     * Session and retry state kept with the account; retryCount starts at 0 and maxRetry at 1, and
     * nothing here keeps retryCount at or below maxRetry.
     */
    public String sessionId;
    public int retryCount;
    public int maxRetry;
    /**
     * Stored as a plain string like every other column, with no expiry or validity check here.
     */
    public String refreshToken;

    /**
     * Login details; realmSet$password stores the string exactly as it is passed in.
     */
    public String username;
    public String password;
    public String email;
    public String deviceId;

    public String nickname;
    public String avatar;
    /**
     * Starts at 0 in the constructor; nothing in this class increments it, so callers update it
     * through realmSet$loginCount.
     */
    public int loginCount;
    public String lastLogin;
    /**
     * A long, unlike lastLogin, which is a string; the constructor sets it to 0, so a record that
     * has never been stamped reads back as 0.
     */
    public long timestamp;

    // The service-catalogue columns of the service Realm (queried by serviceCode, serviceType,
    // serviceProviderCode and listBank) and the details copied into TransactionDetail2.
    public String serviceCode;
    public String serviceType;
    public String serviceProviderCode;
    public String listBank;
    /**
     * Amount-related columns are strings, so a caller that does arithmetic on amountList,
     * defaultAmount or transactionFee must parse them first.
     */
    public String amountList;
    public String defaultAmount;
    public String shopName;
    public String success;
    public String benBankCode;
    public String transactionFee;
    public String benAccountNumber;
    public String customerName;
    public String transactionTitle;
    public String requestId;
    public String processCode;
    public String discount;
    public String benMsisdn;
    public String billCode;
    public String transactionStatus;
    public String savingName;
    public String settlementAmountProfits;
    public String settlementAmount;
    public String transactionTime;
    public String settlementRequestDate;
    public String savingNumber;
    public String savingOpenDate;
    public String transactionContent;
    public String savingTerm;
    public String savingRate;
    public String spendMoneyTransaction;
    public String featureName;
    public String displayType;
    public String viettelBankCode;
    public String categoryCode;
    /**
     * Defaults to false, and isAmountPresent is its only reader.
     */
    public boolean amountPresent;
    /**
     * Despite its name this column is an int, and getIconUrl returns that int as it is.
     */
    public int iconUrl;
    /**
     * An int column that defaults to 0; getMoneySourceCode returns it unchanged.
     */
    public int moneySourceCode;

    /**
     * Constructor.
     */
    public AccountRecord() {
        // Starting with maxRetry at 1 means a fresh record allows a single attempt until a caller
        // calls realmSet$maxRetry; loginCount and timestamp begin at 0, which is also Java's
        // default for those types.
        this.maxRetry = 1;
        this.loginCount = 0;
        this.timestamp = 0;
    }

    public String realmGet$occupation() {
        return occupation;
    }

    public void realmSet$occupation(String occupation) {
        this.occupation = occupation;
    }

    public String realmGet$gender() {
        return gender;
    }

    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    public String realmGet$fullName() {
        return fullName;
    }

    public void realmSet$fullName(String fullName) {
        this.fullName = fullName;
    }

    public String realmGet$phone() {
        return phone;
    }

    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    public String realmGet$referralCode() {
        return referralCode;
    }

    public void realmSet$referralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String realmGet$address() {
        return address;
    }

    public void realmSet$address(String address) {
        this.address = address;
    }

    public String realmGet$passport() {
        return passport;
    }

    public void realmSet$passport(String passport) {
        this.passport = passport;
    }

    public String realmGet$email() {
        return email;
    }

    public void realmSet$email(String email) {
        this.email = email;
    }

    /**
     * Returns the stored issuePlace; the matching setter, realmSet$issuePlace, comes later in the
     * class.
     */
    public String realmGet$issuePlace() {
        return issuePlace;
    }

    public String realmGet$houseNumber() {
        return houseNumber;
    }

    public void realmSet$houseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    /**
     * Reads the verified flag; its setter, realmSet$verified, is declared further down in the
     * class.
     */
    public boolean realmGet$verified() { return verified; }

    public int realmGet$retryCount() {
        return retryCount;
    }

    public void realmSet$retryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int realmGet$maxRetry() {
        return maxRetry;
    }

    public void realmSet$maxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public String realmGet$sessionId() {
        return sessionId;
    }

    public void realmSet$sessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String realmGet$refreshToken() {
        return refreshToken;
    }

    public void realmSet$refreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String realmGet$avatar() {
        return avatar;
    }

    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    public String realmGet$nationality() {
        return nationality;
    }

    public void realmSet$nationality(String nationality) {
        this.nationality = nationality;
    }

    public String realmGet$cardNumber() {
        return cardNumber;
    }

    public void realmSet$cardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String realmGet$bankCode() {
        return bankCode;
    }

    public void realmSet$bankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void realmSet$verified(boolean verified) {
        this.verified = verified;
    }

    public String realmGet$ward() {
        return ward;
    }

    public void realmSet$ward(String ward) {
        this.ward = ward;
    }

    public String realmGet$street() {
        return street;
    }

    public void realmSet$street(String street) {
        this.street = street;
    }

    public String realmGet$deviceId() {
        return deviceId;
    }

    public void realmSet$deviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String realmGet$nickname() {
        return nickname;
    }

    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    public int realmGet$loginCount() {
        return loginCount;
    }

    public void realmSet$loginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public String realmGet$lastLogin() {
        return lastLogin;
    }

    public void realmSet$lastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public long realmGet$timestamp() {
        return timestamp;
    }

    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String realmGet$status() {
        return status;
    }

    public void realmSet$status(String status) {
        this.status = status;
    }

    public String realmGet$expiry() {
        return expiry;
    }

    public void realmSet$expiry(String expiry) {
        this.expiry = expiry;
    }

    public String realmGet$issueDate() {
        return issueDate;
    }

    public void realmSet$issueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void realmSet$issuePlace(String issuePlace) {
        this.issuePlace = issuePlace;
    }

    public String realmGet$username() {
        return username;
    }

    public void realmSet$username(String username) {
        this.username = username;
    }

    public void realmSet$password(String password) {
        this.password = password;
    }

    /**
     * Returns the stored password string exactly as realmSet$password last received it.
     */
    public String realmGet$password() {
        return this.password;
    }

    public String realmGet$birthday() {
        return birthday;
    }

    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    public String realmGet$city() {
        return city;
    }

    public void realmSet$city(String city) {
        this.city = city;
    }

    public String realmGet$district() {
        return district;
    }

    public void realmSet$district(String district) {
        this.district = district;
    }

    /**
     * Reads the same field as getAgentCodeCustomer, so the two always return the same value, null
     * included.
     */
    public String getServiceCode() {
        return serviceCode;
    }

    public String getAmountList() {
        return amountList;
    }

    public String getDefaultAmount() {
        return defaultAmount;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSuccess() {
        return success;
    }

    public String getBenBankCode() {
        return benBankCode;
    }

    /**
     * The service code (callers use it as the service and provider code of the record).
     */
    public String getAgentCodeCustomer() {
        // Because this and getServiceCode read one field, assigning serviceCode changes both
        // results at once.
        return serviceCode;
    }

    public String getTransactionFee() {
        return transactionFee;
    }

    /**
     * The service type (AddAutoPayServiceFragment reads it as such).
     */
    public String getCustomerCode() {
        // serviceType has no getter of its own; this is the only method in the class that returns
        // it.
        return serviceType;
    }

    public String getBenAccountNumber() {
        return benAccountNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getTransactionTitle() {
        return transactionTitle;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getProcessCode() {
        return processCode;
    }

    public String getDiscount() {
        return discount;
    }

    public String getBenMsisdn() {
        return benMsisdn;
    }

    public String getBillCode() {
        return billCode;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getSavingName() {
        return savingName;
    }

    public String getSettlementAmountProfits() {
        return settlementAmountProfits;
    }

    public String getSettlementAmount() {
        return settlementAmount;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public String getSettlementRequestDate() {
        return settlementRequestDate;
    }

    public String getSavingNumber() {
        return savingNumber;
    }

    public String getSavingOpenDate() {
        return savingOpenDate;
    }

    public String getTransactionContent() {
        return transactionContent;
    }

    public String getSavingTerm() {
        return savingTerm;
    }

    public String getSavingRate() {
        return savingRate;
    }

    public String getSpendMoneyTransaction() {
        return spendMoneyTransaction;
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getDisplayType() {
        return displayType;
    }

    public String getViettelBankCode() {
        return viettelBankCode;
    }

    /**
     * Returns false unless a caller has set amountPresent through the public field.
     */
    public boolean isAmountPresent() {
        return amountPresent;
    }

    public int getIconUrl() {
        return iconUrl;
    }

    public int getMoneySourceCode() {
        return moneySourceCode;
    }

    /**
     * categoryCode has no setter, so it is filled through the public field.
     */
    public String getCategoryCode() {
        return categoryCode;
    }
}
