/*
 * One subject under a grade, with its id, name and owning gradeId plus two UI flags. The flags are
 * plain booleans that start false and change only through their setters. Nothing here ties
 * selected to checked or clears one when the other changes.
 */
package com.renvenia.provider.dal.net.http.entity.main.grade;

/**
 * A subject of a grade.
 */
public class UserCourseEntity {

    private String id;

    private String name;

    private String gradeId;

    private boolean selected;

    private boolean checked;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
