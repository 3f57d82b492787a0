/*
 * Holds a profile as a Realm object: personal details, an address split into parts,
 * identity-document fields and an active flag. The no-argument constructor leaves every field
 * unset, while the Beneficiary constructor copies each matching field from a Beneficiary one by
 * one. Of the twenty fields, all but active have a realmGet$/realmSet$ pair that reads or writes
 * the field directly; active has no accessor and is set and read through the public field.
 */
package cymevan;

import io.realm.RealmObject;
import app.peltarix.model.Beneficiary;

public class ProfileRecord extends RealmObject {

    /**
     * Identifier taken from the Beneficiary's idHistory; nothing here checks that it is unique.
     */
    public String idHistory;
    public String name;
    public String phone;
    public String email;
    public String birthday;
    public String gender;
    /**
     * Holds an avatar address as text; it is stored without any check of its form.
     */
    public String avatarUrl;

    public String street;
    public String district;
    public String ward;
    public String city;
    /**
     * Unlike the other address parts, country is copied from the Beneficiary into its own column,
     * separate from nationality.
     */
    public String country;
    public String address;

    public String nationality;
    public String passport;
    public String issuePlace;
    public String issueDate;
    public String expiry;
    public boolean verified;

    /**
     * The only field with no realmGet$/realmSet$ pair; the Beneficiary constructor assigns it
     * directly.
     */
    public boolean active;

    /**
     * Constructor.
     */
    public ProfileRecord() {
    }

    /**
     * Copies field by field, so a null Beneficiary throws NullPointerException on the first read,
     * and any null field in it is stored as null. Strings are shared by reference, and later
     * changes to the Beneficiary do not reach this record.
     */
    public ProfileRecord(Beneficiary record) {
        realmSet$idHistory(record.idHistory);
        realmSet$name(record.name);
        realmSet$email(record.email);
        realmSet$phone(record.phone);
        realmSet$address(record.address);
        realmSet$birthday(record.birthday);
        realmSet$gender(record.gender);
        realmSet$avatarUrl(record.avatarUrl);
        realmSet$city(record.city);
        realmSet$district(record.district);
        realmSet$ward(record.ward);
        realmSet$street(record.street);
        realmSet$country(record.country);
        realmSet$nationality(record.nationality);
        realmSet$passport(record.passport);
        realmSet$issuePlace(record.issuePlace);
        // active is assigned directly because it has no setter; the other values all pass through
        // their realmSet$ methods.
        active = record.active;
        realmSet$issueDate(record.issueDate);
        realmSet$verified(record.verified);
        realmSet$expiry(record.expiry);
    }

    public String realmGet$phone() {
        return phone;
    }

    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    public void realmSet$verified(boolean verified) {
        this.verified = verified;
    }

    public String realmGet$address() {
        return address;
    }

    public void realmSet$address(String address) {
        this.address = address;
    }

    public String realmGet$country() {
        return country;
    }

    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    public String realmGet$gender() {
        return gender;
    }

    public void realmSet$country(String country) {
        this.country = country;
    }

    public String realmGet$expiry() {
        return expiry;
    }

    public void realmSet$passport(String passport) {
        this.passport = passport;
    }

    public String realmGet$email() {
        return email;
    }

    public void realmSet$issueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String realmGet$idHistory() {
        return idHistory;
    }

    public void realmSet$district(String district) {
        this.district = district;
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$ward(String ward) {
        this.ward = ward;
    }

    public String realmGet$district() {
        return district;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public String realmGet$issueDate() {
        return issueDate;
    }

    public void realmSet$email(String email) {
        this.email = email;
    }

    public String realmGet$city() {
        return city;
    }

    public void realmSet$idHistory(String idHistory) {
        this.idHistory = idHistory;
    }

    public String realmGet$birthday() {
        return birthday;
    }

    public void realmSet$issuePlace(String issuePlace) {
        this.issuePlace = issuePlace;
    }

    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    public boolean realmGet$verified() {
        return verified;
    }

    public String realmGet$ward() {
        return ward;
    }

    public void realmSet$street(String street) {
        this.street = street;
    }

    public String realmGet$street() {
        return street;
    }

    public void realmSet$city(String city) {
        this.city = city;
    }

    public String realmGet$nationality() {
        return nationality;
    }

    public void realmSet$expiry(String expiry) {
        this.expiry = expiry;
    }

    public String realmGet$issuePlace() {
        return issuePlace;
    }

    public void realmSet$avatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String realmGet$passport() {
        return passport;
    }

    public void realmSet$nationality(String nationality) {
        this.nationality = nationality;
    }

    public String realmGet$avatarUrl() {
        return avatarUrl;
    }
}
