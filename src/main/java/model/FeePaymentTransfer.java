package model;

/**
 * One transfer in a fee query for a recharge (from which bank to which, the amount, the transfer
 * type and the BankPlus package), and in the reply its fee, discount and limit per request.
 */
public class FeePaymentTransfer {
    public String fromBankCode;
    public String toBankCode;
    public String accountNumber;
    public String amount;
    public String packageCode;
    public String transferType;
    public String fee;
    public String discount;
    public String limitPerRequest;
}
