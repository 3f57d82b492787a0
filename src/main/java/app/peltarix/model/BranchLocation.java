/*
 * Gson-mapped branch point with a province code, name, latitude and longitude values, and pay
 * code. The JSON key for the first coordinate is spelled lattitude, so its value parses only under
 * that exact key. Only name and payCode have accessors.
 */
package app.peltarix.model;

import com.google.gson.annotations.SerializedName;

public class BranchLocation {
    @SerializedName("province_code")
    public String provinceCode;
    @SerializedName("name")
    public String name;
    @SerializedName("lattitude")
    public double lattitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("pay_code")
    public String payCode;

    public String getName() {
        return name;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }
}
