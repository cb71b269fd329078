/*
 * Holds one past sale for reprinting: its sale number, its transaction time as text and a select
 * flag for multiple choice, which starts false.
 */
package com.bralavia.cashier.bean;

public class Reprint {
    private String vsaleno; //销售单号
    private boolean select; //多选
    private String saletime; //交易时间

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getVsaleno() {
        return vsaleno;
    }

    public void setVsaleno(String vsaleno) {
        this.vsaleno = vsaleno;
    }

    public String getSaletime() {
        return saletime;
    }

    public void setSaletime(String saletime) {
        this.saletime = saletime;
    }

    @Override
    public String toString() {
        // toString leaves out select, so logged output does not show whether the row is chosen.
        return "Reprint{" +
                "vsaleno='" + vsaleno + '\'' +
                ", saletime='" + saletime + '\'' +
                '}';
    }
}
