package vn.dalriza.sdk.model.response;

/**
 * Reply of saving, updating or deleting a saved bill or transfer contact.
 */
public class AddHistoryResponse extends Response {
    public String value;
    public String resultCode;
}
