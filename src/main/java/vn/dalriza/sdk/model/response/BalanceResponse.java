/*
 * Response adding account number, balance, transaction list and fee, all kept as plain strings.
 */
package vn.dalriza.sdk.model.response;

import androidx.annotation.Keep;

@Keep
public class BalanceResponse extends Response {

    public String accountNumber;
    public String balance;
    public String listTransaction;
    public String sp_transaction_with_currency;
    public String transFee;
}
