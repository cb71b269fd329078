package com.bralavia.cashier.bean;

/**
 * A paid order kept on the device (table "PAY_ORDER_NO_DO"), listed for 补录 and deleted after
 * seven days. All columns are Strings.
 */
public class PayOrderNoDo {
    private String id;              //主键
    private String orderNo;         //支付订单号
    /**
     * amount is yuan text with two decimals, e.g. "12.50".
     */
    private String amount;          //金额
    /**
     * dateTime starts with yyyy-MM-dd: the seven-day cleanup parses that part.
     */
    private String dateTime;        //支付时间
    /**
     * select is a list flag only; it is not a column and neither constructor sets it.
     */
    private boolean select;

    /**
     * The arguments follow the column order of PayOrderNoDoDao.
     */
    public PayOrderNoDo(String id, String orderNo, String amount, String dateTime) {
        this.id = id;
        this.orderNo = orderNo;
        this.amount = amount;
        this.dateTime = dateTime;
    }

    public PayOrderNoDo() {
    }

    public boolean isSelect() {
        return this.select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAmount() {
        return this.amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
