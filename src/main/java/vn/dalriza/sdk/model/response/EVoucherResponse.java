/*
 * Response carrying a list of vouchers and a caller-supplied isCall flag; each EVoucherModel holds
 * raw string values and builds display labels from them. The four label methods switch on
 * voucherType: "1" formats value as money through Toolbox.formatMoney followed by " VND", "2"
 * shows valuePercent with a percent sign, and any other type, or null, yields an empty string.
 */
package vn.dalriza.sdk.model.response;

import androidx.annotation.Keep;

import java.util.List;

import vn.dalriza.sdk.utils.Toolbox;

@Keep
public class EVoucherResponse extends Response {
    /**
     * Has no serialized-name annotation and is set only by the constructor or by direct
     * assignment.
     */
    public boolean isCall;

    public EVoucherResponse(boolean isCall) {
        this.isCall = isCall;
    }

    /**
     * No initializer, so it stays null until assigned or filled from a voucherItems key.
     */
    public List<EVoucherModel> voucherItems;

    @Keep
    public static class EVoucherModel {
        /**
         * None of these fields has an initializer, so each is null, and isSelected false, until
         * the constructor or a setter sets it.
         */
        private String iconTitle;
        private String iconUrl;
        private String value;
        private String voucherType;
        private String valuePercent;
        private String valueMax;
        private String voucherCode;
        private String endDate;
        private String startDate;
        private String voucherCampainName;
        private String voucherDescription;
        private String voucherTransDetailId;
        /**
         * Unlike the other fields it is protected, and it is typed List<Object>, so its elements
         * carry no declared type.
         */
        protected List<Object> voucherUseObjs;
        private String status;
        private String serviceCode;
        private String linkInfo;
        private boolean isSelected;

        /**
         * Sets only the icon, code and link. voucherType stays null, so every label method returns
         * an empty string until setVoucherType is called.
         */
        public EVoucherModel(String iconUrl, String voucherCode, String linkInfo) {
            this.iconUrl = iconUrl;
            this.voucherCode = voucherCode;
            this.linkInfo = linkInfo;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getIconTitle() {
            return iconTitle;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getLinkInfo() {
            return linkInfo;
        }


        public String getServiceCode() {
            return serviceCode;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStatus() {
            return status;
        }

        public String getValue() {
            return value;
        }

        public String getValueMax() {
            return valueMax;
        }

        public String getValuePercent() {
            return valuePercent;
        }

        public String getVoucherCampainName() {
            return voucherCampainName;
        }

        public String getVoucherCampainShow() {
            // The null check is needed because a switch on a null String throws
            // NullPointerException. Example: name "A", type "2", valuePercent "10" gives "A-10%";
            // the separator here has no spaces, unlike getVoucherNameShow.
            if (getVoucherType() != null) {
                switch (getVoucherType()) {
                    case "1":
                        return getVoucherCampainName() + "-" + Toolbox.formatMoney(getValue()) + " VND";
                    case "2":
                        // String concatenation turns a null valuePercent into the text null,
                        // producing "A-null%".
                        return getVoucherCampainName() + "-" + getValuePercent() + "%";
                    default:
                        return "";
                }
            } else {
                return "";
            }
        }

        public String getVoucherCode() {
            return voucherCode;
        }

        public String getVoucherDescription() {
            return voucherDescription;
        }

        /**
         * Uses voucherCode instead of the campaign name, with a spaced " - " separator. Example:
         * code "AB12" and type "1" give "AB12 - ", then formatMoney of value, then " VND".
         */
        public String getVoucherNameShow() {
            if (getVoucherType() != null) {
                switch (getVoucherType()) {
                    case "1":
                        return getVoucherCode() + " - " + Toolbox.formatMoney(getValue()) + " VND";
                    case "2":
                        return getVoucherCode() + " - " + getValuePercent() + "%";
                    default:
                        return "";
                }
            } else {
                return "";
            }
        }

        public String getVoucherTransDetailId() {
            return voucherTransDetailId;
        }

        public String getVoucherType() {
            return voucherType;
        }

        public List<Object> getVoucherUseObjs() {
            return voucherUseObjs;
        }

        /**
         * Bare value with no name or code prefix, following the same type rules as the two label
         * methods above.
         */
        public String getVoucherValueShow() {
            if (getVoucherType() != null) {
                switch (getVoucherType()) {
                    case "1":
                        return Toolbox.formatMoney(getValue()) + " VND";
                    case "2":
                        return getValuePercent() + "%";
                    default:
                        return "";
                }
            } else {
                return "";
            }
        }

        /**
         * Same as getVoucherValueShow for type "1". For type "2" it adds, after the percentage and
         * in parentheses, a fixed label and valueMax formatted by Toolbox.formatMoney.
         */
        public String getVoucherValueSuccess() {
            if (getVoucherType() != null) {
                switch (getVoucherType()) {
                    case "1":
                        return Toolbox.formatMoney(getValue()) + " VND";
                    case "2":
                        return getValuePercent() + "% (Tối đa " + Toolbox.formatMoney(getValueMax()) + " VND)";
                    default:
                        return "";
                }
            } else {
                return "";
            }
        }

        /**
         * isSelected is not set by the constructor and starts false; only setSelected changes it.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setIconTitle(String iconTitle) {
            this.iconTitle = iconTitle;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setLinkInfo(String linkInfo) {
            this.linkInfo = linkInfo;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setValueMax(String valueMax) {
            this.valueMax = valueMax;
        }

        public void setValuePercent(String valuePercent) {
            this.valuePercent = valuePercent;
        }

        public void setVoucherCampainName(String voucherCampainName) {
            this.voucherCampainName = voucherCampainName;
        }

        public void setVoucherCode(String voucherCode) {
            this.voucherCode = voucherCode;
        }

        public void setVoucherDescription(String voucherDescription) {
            this.voucherDescription = voucherDescription;
        }

        public void setVoucherTransDetailId(String voucherTransDetailId) {
            this.voucherTransDetailId = voucherTransDetailId;
        }

        public void setVoucherType(String voucherType) {
            this.voucherType = voucherType;
        }

        public void setVoucherUseObjs(List<Object> voucherUseObjs) {
            this.voucherUseObjs = voucherUseObjs;
        }
    }
}
