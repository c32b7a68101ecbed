/*
 * Carries a pay flag and a SingleBuy detail object read from JSON, and is Serializable so it can
 * be passed where one is required.
 */
package com.renvenia.provider.dal.net.http.entity.video.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SingleBuyRoot implements Serializable {
        /**
         * An int read from is_pay, left at 0 when the key is missing.
         */
        @SerializedName("is_pay")
        private int isPay;

        @SerializedName("detail")
        private SingleBuy singleBuy;

        public int getIsPay() {
                return isPay;
        }

        public SingleBuy getSingleBuy () {
                return singleBuy;
        }

        public void setIsPay(int isPay) {
                this.isPay = isPay;
        }

        public void setSingleBuy(SingleBuy singleBuy) {
                this.singleBuy = singleBuy;
        }
}
