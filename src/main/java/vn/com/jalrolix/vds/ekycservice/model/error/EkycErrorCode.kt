/*
 * Maps each eKYC failure case, such as NFC, chip reading and tap-chip timeout, to the string code
 * reported for it.
 */
package vn.com.jalrolix.vds.ekycservice.model.error

/**
 * Each constant carries its code in value, and constants like KYC0031 or ES_SDK_11 carry their own
 * name as the value.
 */
enum class EkycErrorCode(val value: String) {
    KYC0031("KYC0031"),
    NFC_NOT_OPEN("ES_SDK_AND_999"),
    NOT_SUPPORT_NFC("ES_SDK_02"),
    CHIP_NOT_VALID("ES_VAI_SDK_FAIL_ENCODING"),
    CHIP_FAIL_READING("ES_VAI_SDK_FAIL_READING"),
    CHIP_MRZ_FAIL("ES_VAI_SDK_FAIL_MRZ"),
    CHIP_FAIL_CONNECTING("ES_VAI_SDK_FAIL_CONNECTING"),
    CHIP_CONNECT_FAIL_MANY_TIME("ES_SDK_08"),
    TAPCHIP_TIMEOUT("ES_SDK_09"),
    FIRST_BACK("ES_SDK_10"), // đây là trường hợp back lại lần đầu
    ES_SDK_11("ES_SDK_11"),
    ES_SDK_12("ES_SDK_12"),
    ES_SDK_13("ES_SDK_13"),
    ES_SDK_14("ES_SDK_14");
}
