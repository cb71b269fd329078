package com.bralavia.cashier.bean;

/**
 * A tote bag: parsed by fastjson from the GetToteBagData reply, then stored in table
 * "SHOPPING_BAG" with a random id.
 */
public class ShoppingBag {
    private String id;              //主键
    /**
     * name may come as "name|price"; MainPresenter splits it before storing.
     */
    private String name;            //名称
    /**
     * price is a boxed Double (yuan) and stays null when the reply gives none.
     */
    private Double price;           //价格
    private String barcode;         //条码

    /**
     * The arguments follow the column order of ShoppingBagDao.
     */
    public ShoppingBag(String id, String name, Double price, String barcode) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.barcode = barcode;
    }

    public ShoppingBag() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getPrice() {
        return this.price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getBarcode() {
        return this.barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
