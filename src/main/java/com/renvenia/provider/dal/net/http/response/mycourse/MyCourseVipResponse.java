/*
 * Typed my-course reply: a list of VIP packages, each with an id, name, category, grade id and its
 * courses. Packages and courses both carry a selected flag that the client toggles with
 * setSelected.
 */
package com.renvenia.provider.dal.net.http.response.mycourse;

import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

import java.util.List;

/**
 * Envelope whose "data" list holds the user's VIP packages with their courses.
 */
public class MyCourseVipResponse extends BaseHttpResponse {

    private List<VipItemData> data;

    public List<VipItemData> getData() {
        return data;
    }

    public static class VipItemData {
        private String id;
        private String name;
        private List<CourseItemData> courses;
        /**
         * selected starts false and is the only writable field of a package; every other field is
         * read-only.
         */
        private boolean selected;
        private int category;
        private int grade_id;

        public int getCategory() {
            return category;
        }

        public int getGrade_id() {
            return grade_id;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the stored list itself, so toggling a course's selection through it changes this
         * package's data.
         */
        public List<CourseItemData> getCourses() {
            return courses;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Course ids are ints while package ids are strings, so the two cannot be used as the same
         * kind of key.
         */
        public static class CourseItemData {
            private int id;
            private String name;
            private boolean selected;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
