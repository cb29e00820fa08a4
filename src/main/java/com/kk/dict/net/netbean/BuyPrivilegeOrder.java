/*
 * Pairs an orderNo string with a PayParamBean that carries seven string values. Every value is a
 * String, timeStamp included, so a caller that needs a number must parse it and handle null or
 * malformed text itself. The setters store values without checking them. Nothing ties payParam to
 * orderNo beyond their sitting in the same object.
 */
package com.kk.dict.net.netbean;

public class BuyPrivilegeOrder {

    private String orderNo;
    private PayParamBean payParam;

    public String getOrderNo() {
        return orderNo;
    }

    public PayParamBean getPayParam() {
        return payParam;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayParam(PayParamBean payParam) {
        this.payParam = payParam;
    }

    /**
     * PayParamBean is a static nested class, so it can be built alone and attached later through
     * setPayParam; until then getPayParam returns null.
     */
    public static class PayParamBean {

        private String body;
        private String nonceStr;
        private String paySign;
        private String paytype;
        private String prepayId;
        private String qrcode;
        private String timeStamp;

        public String getBody() {
            return body;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getPaySign() {
            return paySign;
        }

        public String getPaytype() {
            return paytype;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public void setPaySign(String paySign) {
            this.paySign = paySign;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }
    }
}
