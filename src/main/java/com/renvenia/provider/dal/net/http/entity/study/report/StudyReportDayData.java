/*
 * One point of the report's daily series: a date kept as unparsed text and that day's learning
 * time, both read by Gson under their field names.
 */
package com.renvenia.provider.dal.net.http.entity.study.report;

import java.io.Serializable;

public class StudyReportDayData implements Serializable {

    /**
     * "date": "2019-05-09",
     * "learnTime": 0
     */

    private String date;

    /**
     * A long, so Gson rejects a fractional number under this key.
     */
    private long learnTime;

    public String getDate() {
        return date;
    }

    public long getLearnTime() {
        return learnTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLearnTime(long learnTime) {
        this.learnTime = learnTime;
    }

}
