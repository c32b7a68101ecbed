/*
 * Read-only holder that keeps the reply's snake_case names, with the fee stored as a string.
 */
package com.dalsaria.payment.base.entity;

/**
 * The pay centre's answer to a new order: its trade number and the fee to pay.
 */
public class CreateOrderBean {
    private String trade_no;
    private String pay_fee;

    public String getTrade_no() {
        return trade_no;
    }

    public String getPay_fee() {
        return pay_fee;
    }
}
