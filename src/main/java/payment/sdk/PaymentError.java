package payment.sdk;

/**
 * Loại lỗi xảy ra trong quá trình thanh toán.
 */
public enum PaymentError {
    /**
     * Lỗi chưa xác định.
     */
    UNKNOWN,
    /**
     * Ứng dụng ZaloPay và Zalo chưa được cài đặt trên thiết bị.
     */
    PAYMENT_APP_NOT_FOUND,
    /**
     * Thông tin đơn hàng không hợp lệ.
     */
    INPUT_IS_INVALID,
    /**
     * Không có kết quả trả về.
     */
    EMPTY_RESULT,
    /**
     * Quá trình thanh toán thất bại.
     */
    FAIL,
}
