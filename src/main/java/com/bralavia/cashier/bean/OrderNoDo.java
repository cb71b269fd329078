package com.bralavia.cashier.bean;

/**
 * Entity of table "ORDER_NO_DO". Nothing but the DAO uses it, so it holds only its text key.
 */
public class OrderNoDo {
    private String id;              //主键

    public OrderNoDo(String id) {
        this.id = id;
    }

    public OrderNoDo() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
