package vn.dalriza.sdk.model.response;

/**
 * Reply of the BIDV e-banking link, top-up and withdrawal actions.
 */
public class BidvResponse extends Response {
    public String first;
    public String second;
    public String third;
    public String fourth;
}
