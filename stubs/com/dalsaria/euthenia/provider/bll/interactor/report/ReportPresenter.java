// Stand-in for the ad SDK's missing provider layer: the fault reporter (no ad server to report to: logs).
package com.dalsaria.euthenia.provider.bll.interactor.report;

import com.dalsaria.euthenia.util.log.Logger;

public class ReportPresenter {
    public enum ReportType {
        VALIDATEERROR(1), REALTIMEAD(2), MEDIAPLAYERERROR(3), OPENHTMLERROR(4);

        private final int code;

        ReportType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public void report(int code, String message) {
        Logger.warn("ReportPresenter", code + ": " + message);
    }
}
