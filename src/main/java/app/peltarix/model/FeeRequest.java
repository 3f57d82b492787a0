package app.peltarix.model;

/**
 * One money source in a GET_TRANSACTION_FEE request (sent as JSON in trans_content) and, in the
 * reply, its fee, discount and final amount or its fee error.
 */
public class FeeRequest {
    public String bankCode;
    public String sourceBankCode;
    public String receiverBankCode;
    public String bankPlusPackage;
    public String transType;
    public String serviceCode;
    public String billCode;
    public String billType;
    public String amount;
    public String channelCode;
    public String terminalCode;
    public String note;
    public String orderType;
    public String fee;
    public String feeErrorCode;
    public String feeErrorDesc;
    public String discount;
    public String discountAmount;
    public String discountDefault;
    public String campaignDesc;
    public String finalAmount;
    public String limitPerRequest;
}
