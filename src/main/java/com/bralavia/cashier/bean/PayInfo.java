/*
 * Describes one payment method: its id, type code, description, change behaviour, currency, rate,
 * flags for signature, refunds and opening the cash box, notes and a sort key. Every field is a
 * String, set either all at once through the eleven-argument constructor or one by one through the
 * setters.
 */
package com.bralavia.cashier.bean;

public class PayInfo {
    private String id;              //支付方式编号(主键)
    /**
     * Type codes are compared as text, so leading zeros matter and '01' and '1' are different
     * values.
     */
    private String cpaytype;        //支付类型（01-现金支付、02-积分支付、03-信用卡、04-礼券支付、05-微支、0006-支付宝）
    private String vdescr;          //支付描述
    private String cpaykind;        //支付属性（1-不找零，2-找零8折）
    private String icurrency;       //货币ID
    /**
     * rate is also text, so using it in arithmetic needs parsing, and nothing here rejects a null
     * or non-numeric rate.
     */
    private String rate;            //兑换纯率
    private String bchkno;          //是否签名
    private String bpayback;        //可否退款
    private String blockcashbox;    //可否开钱箱
    private String vnotes;          //备注
    /**
     * csortno is a String, so sorting by it orders characters, not numbers: '10' comes before '9'
     * unless all codes share a fixed width.
     */
    private String csortno;         //排列序号


    /**
     * Arguments are taken in field declaration order and all are Strings, so swapping any two
     * still compiles.
     */
    public PayInfo(String id, String cpaytype, String vdescr, String cpaykind, String icurrency, String rate, String bchkno, String bpayback, String blockcashbox, String vnotes, String csortno) {
        this.id = id;
        this.cpaytype = cpaytype;
        this.vdescr = vdescr;
        this.cpaykind = cpaykind;
        this.icurrency = icurrency;
        this.rate = rate;
        this.bchkno = bchkno;
        this.bpayback = bpayback;
        this.blockcashbox = blockcashbox;
        this.vnotes = vnotes;
        this.csortno = csortno;
    }

    public PayInfo() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCpaytype() {
        return this.cpaytype;
    }

    public void setCpaytype(String cpaytype) {
        this.cpaytype = cpaytype;
    }

    public String getVdescr() {
        return this.vdescr;
    }

    public void setVdescr(String vdescr) {
        this.vdescr = vdescr;
    }

    public String getCpaykind() {
        return this.cpaykind;
    }

    public void setCpaykind(String cpaykind) {
        this.cpaykind = cpaykind;
    }

    public String getIcurrency() {
        return this.icurrency;
    }

    public void setIcurrency(String icurrency) {
        this.icurrency = icurrency;
    }

    public String getRate() {
        return this.rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getBchkno() {
        return this.bchkno;
    }

    public void setBchkno(String bchkno) {
        this.bchkno = bchkno;
    }

    public String getBpayback() {
        return this.bpayback;
    }

    public void setBpayback(String bpayback) {
        this.bpayback = bpayback;
    }

    public String getBlockcashbox() {
        return this.blockcashbox;
    }

    public void setBlockcashbox(String blockcashbox) {
        this.blockcashbox = blockcashbox;
    }

    public String getVnotes() {
        return this.vnotes;
    }

    public void setVnotes(String vnotes) {
        this.vnotes = vnotes;
    }

    public String getCsortno() {
        return this.csortno;
    }

    public void setCsortno(String csortno) {
        this.csortno = csortno;
    }


}
