package com.dalsaria.education.ui.thirdplay.dialog.event;

import java.io.Serializable;

/**
 * Posted by the pay screens: payType 0 for a membership, 1 for a single purchase; payResult 1 when paid.
 */
public class PayEvent implements Serializable {

    private final int payType;

    private final int payResult;

    public PayEvent(int payType, int payResult) {
        this.payType = payType;
        this.payResult = payResult;
    }

    public int getPayType() {
        return payType;
    }

    public int getPayResult() {
        return payResult;
    }
}
