/*
 * Describes one stored-value card offer: id, brand code, face value, actual payment amount,
 * minimum and maximum purchase amounts, point rate and a modiofy marker, all as Strings. An
 * instance is filled through the eight-argument constructor or field by field through the setters,
 * and no method checks or converts any value.
 */
package com.bralavia.cashier.bean;

/**
 * 值等卡
 */
public class ValueCardVo {
    private String id;              //主键
    private String csId;            //品牌编号
    private String curValue;        //面值
    /**
     * Payment_amount keeps its capitalised spelling in the field, the constructor parameter and
     * both accessors, so this.Payment_amount is needed wherever a parameter shares that name.
     */
    private String Payment_amount;   //实际支付金额
    private String minMoney;        //起购金额
    private String maxMoney;        //可购金额
    private String pointRate;       //积分率
    private String modiofy;//用于修改判断用户

    /**
     * Parameters follow field order and are all Strings, so passing curValue and Payment_amount in
     * swapped places still compiles and mixes face value with the amount paid.
     */
    public ValueCardVo(String id, String csId, String curValue,
                       String Payment_amount, String minMoney, String maxMoney,
                       String pointRate, String modiofy) {
        this.id = id;
        this.csId = csId;
        this.curValue = curValue;
        this.Payment_amount = Payment_amount;
        this.minMoney = minMoney;
        this.maxMoney = maxMoney;
        this.pointRate = pointRate;
        this.modiofy = modiofy;
    }

    public ValueCardVo() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCsId() {
        return this.csId;
    }

    public void setCsId(String csId) {
        this.csId = csId;
    }

    public String getCurValue() {
        return this.curValue;
    }

    public void setCurValue(String curValue) {
        this.curValue = curValue;
    }

    public String getPayment_amount() {
        return this.Payment_amount;
    }

    public void setPayment_amount(String Payment_amount) {
        this.Payment_amount = Payment_amount;
    }

    public String getMinMoney() {
        return this.minMoney;
    }

    public void setMinMoney(String minMoney) {
        this.minMoney = minMoney;
    }

    public String getMaxMoney() {
        return this.maxMoney;
    }

    public void setMaxMoney(String maxMoney) {
        this.maxMoney = maxMoney;
    }

    public String getPointRate() {
        return this.pointRate;
    }

    public void setPointRate(String pointRate) {
        this.pointRate = pointRate;
    }

    public String getModiofy() {
        return this.modiofy;
    }

    public void setModiofy(String modiofy) {
        this.modiofy = modiofy;
    }


}
