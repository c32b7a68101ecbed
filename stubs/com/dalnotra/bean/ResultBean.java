// Stand-in for the report SDK's reply (not here): the server's clock, for calibration.
package com.dalnotra.bean;

public class ResultBean {
    private Long serverTimestamp;

    public Long getServerTimestamp() {
        return serverTimestamp;
    }
}
