/*
 * Gson-mapped response that reads a list of sale transactions from the JSON key lstSaleTrans. Each
 * SaleTrans exposes four string fields through getters only, and neither class has setters, so
 * values come only from deserialization.
 */
package vn.dalriza.sdk.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SaleTransResponse extends Response {
    @Expose
    @SerializedName("lstSaleTrans")
    private ArrayList<SaleTrans> lstSaleTrans;

    /**
     * Returns the list field itself, not a copy, so changes made by the caller show up here. The
     * result is null when the JSON had no lstSaleTrans key.
     */
    public ArrayList<SaleTrans> getLstSaleTrans() {
        return lstSaleTrans;
    }

    /**
     * Amount and date stay as the raw strings from the JSON, and no parsing or number conversion
     * happens in this class.
     */
    public class SaleTrans {
        @Expose
        @SerializedName("amount")
        private String amount;

        @Expose
        @SerializedName("saleTransCode")
        private String saleTransCode;

        @Expose
        @SerializedName("saleTransDate")
        private String saleTransDate;

        @Expose
        @SerializedName("transGroupName")
        private String transGroupName;

        public String getAmount() {
            return amount;
        }

        public String getSaleTransCode() {
            return saleTransCode;
        }

        public String getSaleTransDate() {
            return saleTransDate;
        }

        public String getTransGroupName() {
            return transGroupName;
        }
    }
}
