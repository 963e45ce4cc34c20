/*
 * Wraps one signed payment request: PayBean holds a single WXSignBean whose fields are stored
 * exactly as set. Nothing here builds or checks sign; the values are only carried through.
 */
package com.dalreno.bfenglish.bean;

/**
 * 下单结果
 * WXSign : the signed WeChat Pay request
 */
public class PayBean {
    /**
     * Because the field name starts with a capital letter, the accessors are getWXSign and
     * setWXSign. The field is null until set, so check it before reading the nested fields.
     */
    private WXSignBean WXSign;

    public WXSignBean getWXSign() {
        return WXSign;
    }

    public void setWXSign(WXSignBean WXSign) {
        this.WXSign = WXSign;
    }

    public static class WXSignBean {
        private String appId;
        private String partnerId;
        private String prepayId;
        /**
         * The field keeps its lowercase-prefixed name, so its accessors are getwPackage and
         * setwPackage.
         */
        private String wPackage;
        private String noncestr;
        /**
         * timestamp is a long while the other request fields are Strings, so anywhere every value
         * must be text, convert it with String.valueOf.
         */
        private long timestamp;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public String getwPackage() {
            return wPackage;
        }

        public void setwPackage(String wPackage) {
            this.wPackage = wPackage;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
