/*
 * One grade with its title, its courseList of UserCourseEntity and a selected flag for the UI. The
 * list reference is stored and returned as is, so changes made through getCourseList show on this
 * object. A grade with no list keeps null, not an empty list.
 */
package com.renvenia.provider.dal.net.http.entity.main.grade;

import java.util.List;

/**
 * A grade with its subjects.
 */
public class UserGradeEntity {

    private String id;

    private String title;

    private List<UserCourseEntity> courseList;

    private boolean selected;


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

    public List<UserCourseEntity> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<UserCourseEntity> courseList) {
        this.courseList = courseList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
