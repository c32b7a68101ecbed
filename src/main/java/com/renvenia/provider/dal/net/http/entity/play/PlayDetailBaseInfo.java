/*
 * Gson-mapped base details of a playable item: category, ids, grade ids and names, display type,
 * provider logo URL, online flag and VIP flag. Fields without @SerializedName take their JSON key
 * from the field name, so renaming such a field changes what is read. The overloads that take a
 * default let callers handle a missing category or online value without their own null checks.
 */
package com.renvenia.provider.dal.net.http.entity.play;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlayDetailBaseInfo implements Serializable {

    /**
     * The category codes are strings like the category field, so compare them with equals rather
     * than ==.
     */
    public static final String CATEGORY_XES = "1";
    public static final String CATEGORY_BBBS = "2";
    public static final String CATEGORY_SJD = "3";
    public static final String CATEGORY_DBZJ = "4";
    public static final String CATEGORY_XDFJY = "5";
    public static final String CATEGORY_YFJY = "6";
    public static final String CATEGORY_DSL = "8";

    private String category;
    private String id;
    @SerializedName("course_id") private String courseId;
    @SerializedName("grade_ids") private String gradeIds;
    @SerializedName("grade_names") private String gradeNames;
    private String showType;
    private String providerLogoUrl;
    /**
     * Boxed so an absent key stays null rather than 0; see getOnline(int).
     */
    private Integer online;
    /**
     * Its JSON key is "isVip"; being primitive, it reads false when that key is absent.
     */
    private boolean isVip;

    public String getCategory() {
        return category;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getGradeIds() {
        return gradeIds;
    }

    public String getGradeNames() {
        return gradeNames;
    }

    public String getId() {
        return id;
    }

    public Integer getOnline() {
        return online;
    }

    public String getProviderLogoUrl() {
        return providerLogoUrl;
    }

    public String getShowType() {
        return showType;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setGradeIds(String gradeIds) {
        this.gradeIds = gradeIds;
    }

    public void setGradeNames(String gradeNames) {
        this.gradeNames = gradeNames;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }

    public void setProviderLogoUrl(String providerLogoUrl) {
        this.providerLogoUrl = providerLogoUrl;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    @Override public String toString() {
        // Covers only id, showType, gradeIds and courseId.
        return "PlayDetailBaseInfo{" + "id='" + id + '\'' + ", showType='" + showType + '\'' + ", gradeIds='" + gradeIds + '\'' + ", courseId='" + courseId + '\'' + '}';
    }


    public String getCategory(String defaultCategory) {
        return category != null ? category : defaultCategory;
    }

    /**
     * Returns the boxed value: with online null and a default of 1 the result is Integer 1; with
     * online 0 it stays 0 whatever the default.
     */
    public Integer getOnline(int defaultOnline) {
        return online != null ? online : defaultOnline;
    }
}
