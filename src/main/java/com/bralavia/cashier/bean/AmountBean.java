/*
 * Holds one sale's amount summary: total, actual, shared and discount fees as text, plus a status
 * code, a sale number and an item count. Each field is read and written through a plain getter and
 * setter with no checks, and toString prints every field for logging.
 */
package com.bralavia.cashier.bean;

public class AmountBean {
    /**
     * The four fee fields are Strings, so any arithmetic on them needs parsing first, and nothing
     * here rejects null or non-numeric text.
     */
    private String totalFee;   //商品总金额
    private String actualFee;   //商品实际金额
    private String shareFee;   //商品分摊金额
    private String discountFee;   //商品折扣金额
    private int istatus;   //状态
    private String saleNo;
    private int qtyCount;    //数量

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getActualFee() {
        return actualFee;
    }

    public void setActualFee(String actualFee) {
        this.actualFee = actualFee;
    }

    public String getShareFee() {
        return shareFee;
    }

    public void setShareFee(String shareFee) {
        this.shareFee = shareFee;
    }

    public String getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(String discountFee) {
        this.discountFee = discountFee;
    }

    public int getQtyCount() {
        return qtyCount;
    }

    public void setQtyCount(int qtyCount) {
        this.qtyCount = qtyCount;
    }

    public int getIstatus() {
        return istatus;
    }

    public void setIstatus(int istatus) {
        this.istatus = istatus;
    }


    public String getSaleNo() {
        return saleNo;
    }

    public void setSaleNo(String saleNo) {
        this.saleNo = saleNo;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the two ints are not, so a null fee
        // prints as 'null' inside quotes.
        return "AmountBean{" +
                "totalFee='" + totalFee + '\'' +
                ", actualFee='" + actualFee + '\'' +
                ", shareFee='" + shareFee + '\'' +
                ", discountFee='" + discountFee + '\'' +
                ", istatus=" + istatus +
                ", saleNo='" + saleNo + '\'' +
                ", qtyCount=" + qtyCount +
                '}';
    }
}
