package com.bralavia.cashier.bean;

/**
 * The signed-in cashier: parsed by Gson from the PosSign reply, stored by fastjson in the
 * "userData" preference and parsed back from it. Every attribute is a String.
 */
public class UserBean {

    /**
     * retflag : 0-登录成功，1-失败(setup为true时设备未设置站点)
     * retmsg : 消息
     * setup : 是否需要设置站点
     * orgcode : 门店编码
     * posno : 设备号
     * payurl : 支付服务地址
     * channel : 支付渠道
     * acctcode : 支付账号
     */
    private String retflag;
    private String retmsg;
    private String setup;
    private String orgcode;
    private String posno;
    private String payurl;
    private String channel;
    private String acctcode;
    /**
     * userId and userPwd are not in the reply; the login screen sets them before storing.
     */
    private String userId;
    private String userPwd;

    public String getRetflag() {
        return retflag;
    }

    public void setRetflag(String retflag) {
        this.retflag = retflag;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public String getSetup() {
        return setup;
    }

    public void setSetup(String setup) {
        this.setup = setup;
    }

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

    public String getPayurl() {
        return payurl;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAcctcode() {
        return acctcode;
    }

    public void setAcctcode(String acctcode) {
        this.acctcode = acctcode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * fastjson writes only what has a getter, so this keeps the password in "userData".
     */
    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }
}
