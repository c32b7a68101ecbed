/*
 * Filled only by decoding, since there are no setters. Gson maps the grade_id key onto gradeId by
 * @SerializedName, while category and endtime keep their key names.
 */
package com.renvenia.provider.dal.net.http.entity.login;

import com.google.gson.annotations.SerializedName;

/**
 * One VIP membership of the user: subject category ("0" covers all), grade and end time.
 */
public class VipInfoEntity {

    private String category;

    @SerializedName("grade_id")
    private String gradeId;

    private String endtime;

    public String getCategory() {
        return category;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getEndtime() {
        return endtime;
    }
}
