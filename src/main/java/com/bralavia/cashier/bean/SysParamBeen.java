package com.bralavia.cashier.bean;

/**
 * One row of the settings list: the parameter's label and its shown value.
 */
public class SysParamBeen {
    private String name;    //参数名称
    private String value;   //参数值

    public SysParamBeen(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
