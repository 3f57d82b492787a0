package voucher;

import java.util.List;

/**
 * The QR payment a voucher is checked against (sent as JSON): the QR transaction and date, its
 * lines, whether a voucher is given (checkFlag "1") and its code, and the merchant, terminal and
 * currency of the QR code.
 */
public class CheckVoucherRequest {
    public String txnId;
    public String payDate;
    public List<RequestItem> addData;
    public String checkFlag;
    public String checksum;
    public String voucherCode;
    public String merchantCode;
    public String masterMerCode;
    public String terminalId;
    public String terminalName;
    public String merchantName;
    public String ccy;
    public String merchantType;

    public CheckVoucherRequest(String txnId, String payDate, List<RequestItem> addData, String checkFlag, String checksum,
                               String voucherCode, String merchantCode, String masterMerCode, String terminalId,
                               String terminalName, String merchantName, String ccy, String merchantType) {
        this.txnId = txnId;
        this.payDate = payDate;
        this.addData = addData;
        this.checkFlag = checkFlag;
        this.checksum = checksum;
        this.voucherCode = voucherCode;
        this.merchantCode = merchantCode;
        this.masterMerCode = masterMerCode;
        this.terminalId = terminalId;
        this.terminalName = terminalName;
        this.merchantName = merchantName;
        this.ccy = ccy;
        this.merchantType = merchantType;
    }
}
