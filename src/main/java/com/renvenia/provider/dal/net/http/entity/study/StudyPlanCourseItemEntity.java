/*
 * Data holder for one study-plan course: id, title and image strings, two ints and a RouterInfo
 * jump target.
 */
package com.renvenia.provider.dal.net.http.entity.study;

import com.renvenia.provider.support.router.RouterInfo;

/**
 * One course of the study plan.
 */
public class StudyPlanCourseItemEntity {

    private String id;

    private String title;

    private String image;

    /**
     * epnum and percent are plain ints; nothing here limits percent to 0..100 or relates it to
     * epnum.
     */
    private int epnum;

    private int percent;

    private RouterInfo jumpConfig;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getEpnum() {
        return epnum;
    }

    public void setEpnum(int epnum) {
        this.epnum = epnum;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    /**
     * Nothing in this class sets jumpConfig, so it keeps whatever a reflective reader puts there,
     * or null; check it before routing.
     */
    public RouterInfo getJumpConfig() {
        return jumpConfig;
    }
}
