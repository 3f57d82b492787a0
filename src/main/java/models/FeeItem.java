package models;

/**
 * One source in a fee query (bank, bill, service channel, payment type, BankPlus package and the
 * source's bank), and in the reply the fee and discount for it.
 */
public class FeeItem {
    public String bankCode;
    public String accountNo;
    public String channelCode;
    public String paymentType;
    public String bankPlusPackage;
    public String sourceBankCode;
    public String fee;
    public String discount;
}
