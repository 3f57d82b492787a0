/*
 * Holds one bank account as a Realm object with every column stored as a String, including balance
 * and openedDate, so numeric or date handling is left to callers. Each of the eleven fields has a
 * realmGet$/realmSet$ pair that reads or writes it directly, with no checks and no defaults, so a
 * column that was never set reads back as null.
 */
package cymevan;

import io.realm.RealmObject;

public class BankAccountRecord extends RealmObject {
    /**
     * String identifier for the account; nothing in this class checks that it is unique or
     * non-empty.
     */
    public String id;
    public String firstName;
    public String lastName;
    public String bankName;
    public String accountNumber;
    public String branch;
    public String type;
    public String currency;
    /**
     * Kept as text, so a caller must parse it before comparing or summing balances.
     */
    public String balance;
    public String openedDate;
    public String status;

    public String realmGet$firstName() {
        return firstName;
    }

    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    public String realmGet$lastName() {
        return lastName;
    }

    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    public String realmGet$type() {
        return type;
    }

    public void realmSet$openedDate(String openedDate) {
        this.openedDate = openedDate;
    }

    public String realmGet$branch() {
        return branch;
    }

    public void realmSet$type(String type) {
        this.type = type;
    }

    public String realmGet$openedDate() {
        return openedDate;
    }

    public void realmSet$balance(String balance) {
        this.balance = balance;
    }

    public String realmGet$bankName() {
        return bankName;
    }

    public void realmSet$currency(String currency) {
        this.currency = currency;
    }

    public String realmGet$id() {
        return id;
    }

    public void realmSet$bankName(String bankName) {
        this.bankName = bankName;
    }

    public String realmGet$currency() {
        return currency;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public String realmGet$balance() {
        return balance;
    }

    public void realmSet$branch(String branch) {
        this.branch = branch;
    }

    public String realmGet$status() {
        return status;
    }

    public void realmSet$accountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String realmGet$accountNumber() {
        return accountNumber;
    }

    public void realmSet$status(String status) {
        this.status = status;
    }
}
