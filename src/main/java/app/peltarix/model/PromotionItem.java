/*
 * Gson-mapped promotion entry. Several fields accept either a long or a short JSON key through
 * alternate names, e.g. end_date or end, and service_code or svc; when both keys appear, the last
 * one Gson reads wins. All values, dates and order included, are kept as strings. code has no
 * annotation, so it maps by its own name or is set through setCode.
 */
package app.peltarix.model;

import com.google.gson.annotations.SerializedName;

public class PromotionItem {
    public String code;
    @SerializedName("title")
    public String title;
    @SerializedName("discount")
    public String discount;
    @SerializedName("button")
    public String button;
    @SerializedName(value = "end_date", alternate = {"end"})
    public String endDate;
    @SerializedName(value = "start_date", alternate = {"start"})
    public String startDate;
    @SerializedName("order")
    public String order;
    @SerializedName("r_time")
    public String readTime;
    @SerializedName(value = "field_type", alternate = {"ft"})
    public String fieldType;
    @SerializedName(value = "service_code", alternate = {"svc"})
    public String serviceCode;
    @SerializedName(value = "service_type", alternate = {"svt"})
    public String serviceType;
    @SerializedName(value = "web_url", alternate = {"url"})
    public String webUrl;
    @SerializedName("ID")
    public String ID;

    public void setCode(String code) {
        this.code=code;
    }
}
