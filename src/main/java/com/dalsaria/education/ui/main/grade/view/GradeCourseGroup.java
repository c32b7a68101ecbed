/*
 * One titled group of UserCourseEntity items with a subtitle, plus a selected flag that is the
 * only value that can change after construction.
 */
package com.dalsaria.education.ui.main.grade.view;

import com.renvenia.provider.dal.net.http.entity.main.grade.UserCourseEntity;

import java.util.List;

public class GradeCourseGroup {
    private String title;
    private String subtitle;
    private boolean selected;
    /**
     * The list reference is kept exactly as passed in, so the caller's later changes to it show
     * through getCourses.
     */
    private List<UserCourseEntity> courses;

    public GradeCourseGroup(String title, String subtitle, boolean selected, List<UserCourseEntity> courses) {
        this.title = title;
        this.subtitle = subtitle;
        this.selected = selected;
        this.courses = courses;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public List<UserCourseEntity> getCourses() {
        return courses;
    }
}
