/*
 * Response adding seven public string fields, all null until filled.
 */
package vn.dalriza.sdk.model.response;

import androidx.annotation.Keep;

@Keep
public class SetupSoftwareResponse extends Response {
    public String client_private_key;
    public String viettel_public_key;
    public String viettelPre, vinaPre, mobiPre, vietNamMobilePre, gmobilePre;
}
