/*
 * Mutable holder pairing a bank's name and code with one branch's code and name.
 */
package app.peltarix.model;

public class BankInfo {
    public String bankName;
    public String bankCode;
    public String branchCode;
    public String branchName;
}
