/*
 * Holds one user permission entry: a user id, a right code, a flag and a description, all Strings
 * with plain accessors and a toString. The doc comment shows sample values of the same shape.
 */
package com.bralavia.cashier.bean;

/**
 * 权限
 */
public class Permission {


    /**
     * userid : 001
     * userright : 01
     * bright : T
     * vdescr : 新增小票
     */

    private String userid;
    private String userright;
    /**
     * bright is a text flag, so checking it means comparing strings with equals, and a null value
     * is not rejected here.
     */
    private String bright;
    private String vdescr;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserright() {
        return userright;
    }

    public void setUserright(String userright) {
        this.userright = userright;
    }

    public String getBright() {
        return bright;
    }

    public void setBright(String bright) {
        this.bright = bright;
    }

    public String getVdescr() {
        return vdescr;
    }

    public void setVdescr(String vdescr) {
        this.vdescr = vdescr;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "userid='" + userid + '\'' +
                ", userright='" + userright + '\'' +
                ", bright='" + bright + '\'' +
                ", vdescr='" + vdescr + '\'' +
                '}';
    }
}
