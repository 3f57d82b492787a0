/*
 * Gson target whose "province" JSON array becomes a list of BranchLocation; getProvince returns
 * null when that key is absent.
 */
package app.peltarix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProvinceResponse {

    @SerializedName("province") private List<BranchLocation> province;

    public List<BranchLocation> getProvince() {
        return province;
    }
}
