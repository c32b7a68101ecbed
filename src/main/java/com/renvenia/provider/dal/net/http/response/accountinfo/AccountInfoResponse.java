/*
 * Typed account-info reply: the base envelope plus a list of GradeData, with each grade carrying
 * its VIP entries.
 */
package com.renvenia.provider.dal.net.http.response.accountinfo;

import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

import com.renvenia.provider.support.router.RouterInfo;

import java.util.List;

/**
 * Envelope whose "data" list holds the user's VIP memberships per grade.
 */
public class AccountInfoResponse extends BaseHttpResponse {

    private List<GradeData> data;

    public List<GradeData> getData() {
        return data;
    }

    public static class GradeData {
        public String grade_id;
        public String grade_info;
        public String have_dalsaria_vip;
        public List<VipData> vip_info;
        /**
         * selected starts false; isSelected and setSelected give bean-style access to it, unlike
         * the other public fields, which are read directly.
         */
        public boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public static class VipData {
            public String vip_brand_img;
            /**
             * expir and have_dalsaria_vip are kept as raw strings; nothing here parses the date or
             * turns the flag into a boolean.
             */
            public String expir;
            public RouterInfo jumpConfig;
        }
    }
}
