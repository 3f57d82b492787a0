/*
 * Lists the build variants; PRODUCT is the only constant.
 */
package vn.dalriza.sdk;

public enum VtpBuildVariant {
    PRODUCT
}
