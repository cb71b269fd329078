package com.bralavia.cashier.bean;

/**
 * One POS site of the GetPosSite reply, parsed by fastjson.
 */
public class PosSiteBean {

    /**
     * orgcode : 门店编码
     * posno : 设备号
     * mac : 站点名称(列表中显示)
     * descr : 描述
     */
    private String orgcode;
    private String posno;
    private String mac;
    private String descr;
    /**
     * select is a list flag only; the reply has no such key.
     */
    private boolean select;

    public String getOrgcode() {
        return orgcode;
    }

    public void setOrgcode(String orgcode) {
        this.orgcode = orgcode;
    }

    public String getPosno() {
        return posno;
    }

    public void setPosno(String posno) {
        this.posno = posno;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
