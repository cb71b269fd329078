/*
 * Represents one line of a sale: the item's codes and name, its prices and quantity, its sums
 * before and after promotion, its share amounts, promotion and voucher references, an optional
 * weighed quantity and a selection flag. An instance is built either in one call through the long
 * constructor or field by field through the setters; amounts are ints and the weighed quantity is
 * a nullable Double.
 */
package com.bralavia.cashier.bean;

public class GoodsItem {
    private String id;              //主键
    private String orderNo;         //订单号，用于主表查询

    private int row_no;         //行号
    private String vorgcode;    //部门编码
    private String vgdsno;      //商品编号
    private String vbarcode;    //商品条形码
    private int nweight;        //寄重量
    private int nshp;           //寄件数
    private String cbartype;    //条码类型
    /**
     * Prices and sums are whole ints; in the GoodsBean sample, saleprice 5000 and saleqty 10 give
     * salesum 50000, and realprice 3000 with the same quantity gives realsum 30000.
     */
    private int saleprice;      //原价
    private int realprice;      //实际价
    /**
     * saleqty holds a whole count; a fractional quantity can only be held in weightqty.
     */
    private int saleqty;        //销售数量
    private int salesum;        //原小计
    private int realsum;        //实际小计
    private int incrsum;        //分摊后金额
    private String promtype;    //促销类型
    private String promno;      //询价单号
    private String giveno;      //抵用券类别
    /**
     * No method here derives shareamt or incrsum from midprice; each is stored exactly as the
     * caller sets it.
     */
    private int midprice;       //中间价（用来计算分摊金额）
    private int shareamt;       //分摊金额
    private String vgdsname;    //商品名称
    /**
     * weightqty is a boxed Double that is null when unset, so unboxing it for arithmetic on an
     * unweighed line throws NullPointerException.
     */
    private Double weightqty;   //称重数量
    /**
     * select is the only field the constructor does not take; it starts false and changes only
     * through setSelect.
     */
    private boolean select;

    /**
     * Parameters run in field declaration order from id to weightqty, and many neighbours share a
     * type (several ints in a row), so swapped arguments still compile.
     */
    public GoodsItem(String id, String orderNo, int row_no, String vorgcode, String vgdsno, String vbarcode, int nweight, int nshp, String cbartype, int saleprice, int realprice, int saleqty, int salesum, int realsum, int incrsum, String promtype, String promno, String giveno, int midprice, int shareamt, String vgdsname, Double weightqty) {
        this.id = id;
        this.orderNo = orderNo;
        this.row_no = row_no;
        this.vorgcode = vorgcode;
        this.vgdsno = vgdsno;
        this.vbarcode = vbarcode;
        this.nweight = nweight;
        this.nshp = nshp;
        this.cbartype = cbartype;
        this.saleprice = saleprice;
        this.realprice = realprice;
        this.saleqty = saleqty;
        this.salesum = salesum;
        this.realsum = realsum;
        this.incrsum = incrsum;
        this.promtype = promtype;
        this.promno = promno;
        this.giveno = giveno;
        this.midprice = midprice;
        this.shareamt = shareamt;
        this.vgdsname = vgdsname;
        this.weightqty = weightqty;
    }

    /**
     * Leaves every int at 0, every String and weightqty at null and select at false; callers fill
     * the instance through the setters.
     */
    public GoodsItem() {
    }

    public boolean isSelect() {
        return this.select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getRow_no() {
        return row_no;
    }

    public void setRow_no(int row_no) {
        this.row_no = row_no;
    }

    public String getVorgcode() {
        return vorgcode;
    }

    public void setVorgcode(String vorgcode) {
        this.vorgcode = vorgcode;
    }

    public String getVgdsno() {
        return vgdsno;
    }

    public void setVgdsno(String vgdsno) {
        this.vgdsno = vgdsno;
    }

    public String getVbarcode() {
        return vbarcode;
    }

    public void setVbarcode(String vbarcode) {
        this.vbarcode = vbarcode;
    }

    public int getNweight() {
        return nweight;
    }

    public void setNweight(int nweight) {
        this.nweight = nweight;
    }

    public int getNshp() {
        return nshp;
    }

    public void setNshp(int nshp) {
        this.nshp = nshp;
    }

    public String getCbartype() {
        return cbartype;
    }

    public void setCbartype(String cbartype) {
        this.cbartype = cbartype;
    }

    public int getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(int saleprice) {
        this.saleprice = saleprice;
    }

    public int getRealprice() {
        return realprice;
    }

    public void setRealprice(int realprice) {
        this.realprice = realprice;
    }

    public int getSaleqty() {
        return saleqty;
    }

    public void setSaleqty(int saleqty) {
        this.saleqty = saleqty;
    }

    public int getSalesum() {
        return salesum;
    }

    public void setSalesum(int salesum) {
        this.salesum = salesum;
    }

    public int getRealsum() {
        return realsum;
    }

    public void setRealsum(int realsum) {
        this.realsum = realsum;
    }

    public int getIncrsum() {
        return incrsum;
    }

    public void setIncrsum(int incrsum) {
        this.incrsum = incrsum;
    }

    public String getPromtype() {
        return promtype;
    }

    public void setPromtype(String promtype) {
        this.promtype = promtype;
    }

    public String getPromno() {
        return promno;
    }

    public void setPromno(String promno) {
        this.promno = promno;
    }

    public String getGiveno() {
        return giveno;
    }

    public void setGiveno(String giveno) {
        this.giveno = giveno;
    }

    public int getMidprice() {
        return midprice;
    }

    public void setMidprice(int midprice) {
        this.midprice = midprice;
    }

    public int getShareamt() {
        return shareamt;
    }

    public void setShareamt(int shareamt) {
        this.shareamt = shareamt;
    }

    public String getVgdsname() {
        return vgdsname;
    }

    public void setVgdsname(String vgdsname) {
        this.vgdsname = vgdsname;
    }

    /**
     * Returns null, not 0.0, when no weight was set.
     */
    public Double getWeightqty() {
        return weightqty;
    }

    public void setWeightqty(Double weightqty) {
        this.weightqty = weightqty;
    }
}
