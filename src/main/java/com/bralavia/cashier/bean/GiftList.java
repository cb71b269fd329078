/*
 * Describes one voucher attached to a sale: its number, cash-off amount, use count, start and end
 * amounts, category and category kind. All of these are Strings with plain accessors and a
 * toString for logging, and GoodsBean holds a list of them next to its item list.
 */
package com.bralavia.cashier.bean;

public class GiftList {
    /**
     * Even the amounts and the use count are text, so a comparison such as one against vgiftstart
     * must parse first; as Strings, '10' sorts before '9'.
     */
    private String vgiveno;    //券号
    private String vgiftamt;    //抵现金额
    private String vgiftcount;  //使用次数
    private String vgiftstart;  //起用金额
    private String vgiftend;    //终止金额
    private String vnogivepay;  //券分类

    //分类类别
    private String cnogivetype;  //0-现金券，1-积分券,2-优惠券

    public String getVgiveno() {
        return vgiveno;
    }

    public void setVgiveno(String vgiveno) {
        this.vgiveno = vgiveno;
    }

    public String getVgiftamt() {
        return vgiftamt;
    }

    public void setVgiftamt(String vgiftamt) {
        this.vgiftamt = vgiftamt;
    }

    public String getVgiftcount() {
        return vgiftcount;
    }

    public void setVgiftcount(String vgiftcount) {
        this.vgiftcount = vgiftcount;
    }

    public String getVgiftstart() {
        return vgiftstart;
    }

    public void setVgiftstart(String vgiftstart) {
        this.vgiftstart = vgiftstart;
    }

    public String getVgiftend() {
        return vgiftend;
    }

    public void setVgiftend(String vgiftend) {
        this.vgiftend = vgiftend;
    }

    public String getVnogivepay() {
        return vnogivepay;
    }

    public void setVnogivepay(String vnogivepay) {
        this.vnogivepay = vnogivepay;
    }

    public String getCnogivetype() {
        return cnogivetype;
    }

    public void setCnogivetype(String cnogivetype) {
        this.cnogivetype = cnogivetype;
    }


    @Override
    public String toString() {
        return "GiftList{" +
                "vgiveno='" + vgiveno + '\'' +
                ", vgiftamt='" + vgiftamt + '\'' +
                ", vgiftcount='" + vgiftcount + '\'' +
                ", vgiftstart='" + vgiftstart + '\'' +
                ", vgiftend='" + vgiftend + '\'' +
                ", vnogivepay='" + vnogivepay + '\'' +
                ", cnogivetype='" + cnogivetype + '\'' +
                '}';
    }
}
