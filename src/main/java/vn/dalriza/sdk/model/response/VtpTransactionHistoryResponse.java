/*
 * Response whose listVTPTransactionHistory key becomes a list of TransactionResponse items; the
 * list is null when the key is absent.
 */
package vn.dalriza.sdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.peltarix.model.TransactionResponse;

public class VtpTransactionHistoryResponse extends Response {
    @SerializedName("listVTPTransactionHistory")
    public List<TransactionResponse> listVTPTransactionHistory;
}
