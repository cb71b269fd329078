package com.bralavia.cashier.bean;

/**
 * Result of a successful payment, filled from the payment service's reply (or parsed from it by
 * fastjson), so the field names are the reply's keys.
 */
public class PaySucBean {

    /**
     * payKind : ALIPAY / WXPAY / YLPAY / DCEP
     * orderNo : 支付订单号
     * payAmount : 支付金额(元)
     * tradeNo : 平台交易号
     */
    private String payKind;
    private String orderNo;
    private String payAmount;
    private String tradeNo;

    public String getPayKind() {
        return payKind;
    }

    public void setPayKind(String payKind) {
        this.payKind = payKind;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
