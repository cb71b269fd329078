/*
 * Holds the result of a membership lookup: a return flag and message plus the member's id, name,
 * card number, contact and ID data, points, stored balance, level and status fields. Besides plain
 * accessors and a toString, isUsable parses exp_date in one of four date layouts and reports
 * whether the card is still within that date and has status '01'.
 */
package com.bralavia.cashier.bean;

import com.bralavia.cashier.utils.log.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Member {


    /**
     * retflag ：状态
     * retmsg ：消息
     * member_id ：会员编号
     * member_name ：会员姓名
     * exp_date ：有效期
     * phone_no ：会员电话
     * id_card ：身份证号
     * member_point ：积分总额
     * save_balance ：储值总额
     * card_level ：卡等级
     */
    private String retflag;
    private String retmsg;

    private String member_id;
    private String member_name;
    /**
     * exp_date is kept as text in any of the layouts isUsable accepts, and isUsable reads it
     * without a null check.
     */
    private String exp_date;
    private String status;
    private String cardno;
    private String phone_no;
    private String id_card;
    /**
     * Points and balance are boxed Doubles that stay null until set.
     */
    private Double member_point;
    private Double save_balance;
    private int card_level;
    private int istatus;
    private String ccardstatus;
    private int is_birthday;
    private int incr_level;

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

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getExp_date() {
        return exp_date;
    }

    public void setExp_date(String exp_date) {
        this.exp_date = exp_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public Double getMember_point() {
        return member_point;
    }

    public void setMember_point(Double member_point) {
        this.member_point = member_point;
    }

    public Double getSave_balance() {
        return save_balance;
    }

    public void setSave_balance(Double save_balance) {
        this.save_balance = save_balance;
    }


    public int getCard_level() {
        return card_level;
    }

    public void setCard_level(int card_level) {
        this.card_level = card_level;
    }

    public int getIstatus() {
        return istatus;
    }

    public void setIstatus(int istatus) {
        this.istatus = istatus;
    }

    public String getCcardstatus() {
        return ccardstatus;
    }

    public void setCcardstatus(String ccardstatus) {
        this.ccardstatus = ccardstatus;
    }

    public int getIs_birthday() {
        return is_birthday;
    }

    public void setIs_birthday(int is_birthday) {
        this.is_birthday = is_birthday;
    }

    public int getIncr_level() {
        return incr_level;
    }

    public void setIncr_level(int incr_level) {
        this.incr_level = incr_level;
    }

    @Override
    public String toString() {
        return "Member{" +
                "retflag='" + retflag + '\'' +
                ", retmsg='" + retmsg + '\'' +
                ", member_id='" + member_id + '\'' +
                ", member_name='" + member_name + '\'' +
                ", exp_date='" + exp_date + '\'' +
                ", status='" + status + '\'' +
                ", cardno='" + cardno + '\'' +
                ", phone_no='" + phone_no + '\'' +
                ", id_card='" + id_card + '\'' +
                ", member_point=" + member_point +
                ", save_balance=" + save_balance +
                ", card_level=" + card_level +
                ", istatus=" + istatus +
                ", ccardstatus='" + ccardstatus + '\'' +
                ", is_birthday=" + is_birthday +
                ", incr_level=" + incr_level +
                '}';
    }

    /**
     * Returns true only when the present moment is before the parsed expiry and status is exactly
     * '01'. A null exp_date throws NullPointerException, and text that fits none of the patterns
     * throws ParseException to the caller.
     */
    public Boolean isUsable()throws ParseException {
        // Fresh formatters on each call mean no SimpleDateFormat instance is shared between
        // threads, which that class does not tolerate.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf4 = new SimpleDateFormat("yyyyMMdd");
        LogUtils.i("会员时间格式==", exp_date);
        // The layout is chosen by the first separator found, in the order dot, slash, dash,
        // falling back to compact digits. Text with a dot uses yyyy.MM.dd, text with a dash but no
        // dot or slash uses yyyy-MM-dd, and eight bare digits use yyyyMMdd. The parsed Date is
        // midnight at the start of that day in the default time zone, and parsing is lenient, so
        // trailing text after the date is ignored.
        Date date = exp_date.contains(".") ? sdf.parse(exp_date) : (exp_date.contains("/")?sdf2.parse(exp_date):(exp_date.contains("-")?sdf3.parse(exp_date):sdf4.parse(exp_date)));
        // On the expiry day itself the current time is already past that midnight, so the result
        // is false. status is compared only once the date test passes, so a null status throws
        // only for a card that has not expired.
        Boolean empty = new Date().before(date) && status.equals("01");
        return empty;
    }
}
