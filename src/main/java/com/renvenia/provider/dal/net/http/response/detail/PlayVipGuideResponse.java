/*
 * Typed reply for an album's VIP guide: the base envelope plus a list of VipItemData offers, each
 * read-only through getters.
 */
package com.renvenia.provider.dal.net.http.response.detail;

import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

import java.util.List;

/**
 * Envelope whose "data" list holds the VIP offers shown for an album.
 */
public class PlayVipGuideResponse extends BaseHttpResponse {

    private List<VipItemData> data;

    public List<VipItemData> getData() {
        return data;
    }

    public static class VipItemData {
        private String id;
        private String name;
        /**
         * price is kept as the string sent, while present_price and original_price are doubles;
         * nothing here links or reconciles the two forms.
         */
        private String price;
        private String title;
        private String desc;
        /**
         * These are binary floating-point values, so an amount such as 0.1 is not exact; format
         * them for display instead of comparing them for equality.
         */
        private double present_price;
        private double original_price;
        /**
         * category, grade_id and brand_vip are ints that read 0 when missing, so a real 0 cannot
         * be told apart from an absent value.
         */
        private int category;
        private int grade_id;
        private String grade_name;
        private int brand_vip;

        /**
         * The getters keep the fields' snake_case, as in getPresent_price, so callers must use
         * those exact names.
         */
        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public double getPresent_price() {
            return present_price;
        }

        public double getOriginal_price() {
            return original_price;
        }

        public int getCategory() {
            return category;
        }

        public int getGrade_id() {
            return grade_id;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public int getBrand_vip() {
            return brand_vip;
        }
    }
}
