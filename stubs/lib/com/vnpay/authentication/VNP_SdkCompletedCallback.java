/* Stand-in for the VNPay SDK's completion callback (the VNPay SDK is not on Maven Central). */
package com.vnpay.authentication;

public interface VNP_SdkCompletedCallback {
    /** Called with "SuccessBackAction", "FaildBackAction", "WebBackAction" or "AppBackAction". */
    void sdkAction(String action);
}
