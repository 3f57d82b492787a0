package vn.dalriza.sdk.model.response;

/**
 * Reply of the transfers between accounts.
 */
public class TransferResponse extends Response {
    public String amount;
    public String fee;
    public String total;
    public String balance;
    public String historyId;
    public String recvName;
}
