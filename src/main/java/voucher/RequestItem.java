package voucher;

/** One line of a QR payment: quantity, the payer's note and the product. */
public class RequestItem {
    public String qty;
    public String note;
    public String productId;

    public RequestItem(String qty, String note, String productId) {
        this.qty = qty;
        this.note = note;
        this.productId = productId;
    }
}
