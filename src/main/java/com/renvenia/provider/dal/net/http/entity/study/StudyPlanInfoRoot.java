/*
 * Wraps a plan's per-day records: Gson puts the "currentymd" string into today and the "day_logs"
 * array into infoList, one StudyPlanInfoEntity per element. Either field is null when its key is
 * missing.
 */
package com.renvenia.provider.dal.net.http.entity.study;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StudyPlanInfoRoot implements Serializable {

    /**
     * "currentymd": "201914",
     */
    @SerializedName("currentymd")
    private String today;

    /**
     * Entries keep the order of the JSON array, because Gson fills the list element by element.
     */
    @SerializedName("day_logs")
    private List<StudyPlanInfoEntity> infoList;

    public List<StudyPlanInfoEntity> getInfoList() {
        return infoList;
    }

    public String getToday() {
        return today;
    }

    public void setInfoList(List<StudyPlanInfoEntity> infoList) {
        this.infoList = infoList;
    }

    public void setToday(String today) {
        this.today = today;
    }

    @Override
    public String toString() {
        return "StudyPlanInfoRoot{" +
                "today='" + today + '\'' +
                ", infoList=" + infoList +
                '}';
    }
}
