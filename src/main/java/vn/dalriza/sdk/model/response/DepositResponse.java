package vn.dalriza.sdk.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the home-deposit (cash at home) actions: the fee, a text, and the requests as items.
 */
public class DepositResponse extends Response {
    public String fee;
    public String text;
    public List<DepositDetail> items;

    /**
     * One request to collect cash at the customer's address.
     */
    public static class DepositDetail implements Serializable {
        public String id;
        public long amount;
        public long chargeFee;
        public long transferFee;
        public String payCode;
        public String message;
        public String status;
        public String province;
        public String district;
        public String ward;
        public String street;
        public String address;
        public String createdTime;
        public String updatedTime;
    }
}
