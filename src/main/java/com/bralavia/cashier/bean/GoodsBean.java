/*
 * Groups a priced basket: three whole-basket int totals (origin, final and share), the list of
 * GoodsItem lines and a list of GiftList vouchers. The accessors hand the lists out and take them
 * in as the same references, so a caller that changes a returned list changes this bean's list.
 */
package com.bralavia.cashier.bean;

import java.util.List;

public class GoodsBean {

    /**
     * total_origin_amount : 72000
     * total_final_amount : 50000
     * total_share_amount : 0
     * item_list : [{"row_no":1,"vorgcode":"1","vgdsno":"0020001","vbarcode":"123456","nweight":1,"nshp":1,"cbartype":"FM","saleprice":5000,"realprice":3000,"saleqty":10,"salesum":50000,"realsum":30000,"incrsum":0,"promtype":"T11","promno":"0000010000","giveno":"","midprice":0,"shareamt":0,"vgdsname":"可口可乐"}]
     */
    private List<GiftList> gift_list;
    /**
     * In the sample above the totals are whole numbers such as 72000, and the item's salesum 50000
     * equals its saleprice 5000 times its saleqty 10.
     */
    private int total_origin_amount;
    private int total_final_amount;
    private int total_share_amount;
    /**
     * Both lists stay null until their setters run, so iterating a fresh bean without a check
     * throws NullPointerException.
     */
    private List<GoodsItem> item_list;

    public int getTotal_origin_amount() {
        return total_origin_amount;
    }

    public void setTotal_origin_amount(int total_origin_amount) {
        this.total_origin_amount = total_origin_amount;
    }

    public int getTotal_final_amount() {
        return total_final_amount;
    }

    public void setTotal_final_amount(int total_final_amount) {
        this.total_final_amount = total_final_amount;
    }

    public int getTotal_share_amount() {
        return total_share_amount;
    }

    public void setTotal_share_amount(int total_share_amount) {
        this.total_share_amount = total_share_amount;
    }

    public List<GoodsItem> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<GoodsItem> item_list) {
        this.item_list = item_list;
    }

    public List<GiftList> getGift_list() {
        return gift_list;
    }

    public void setGift_list(List<GiftList> gift_list) {
        this.gift_list = gift_list;
    }

    @Override
    public String toString() {
        return "GoodsBean{" +
                "total_origin_amount=" + total_origin_amount +
                ", total_final_amount=" + total_final_amount +
                ", total_share_amount=" + total_share_amount +
                ", item_list=" + item_list +
                ", gift_list=" + gift_list +
                '}';
    }
}
