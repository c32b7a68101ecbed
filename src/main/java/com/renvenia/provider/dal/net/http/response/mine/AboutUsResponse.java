package com.renvenia.provider.dal.net.http.response.mine;

import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

public class AboutUsResponse extends BaseHttpResponse {

        private AboutUsData data;

        public AboutUsData getData() {
                return data;
        }

        public void setData(AboutUsData data) {
                this.data = data;
        }

        /**
         * Declares no fields, so Gson fills nothing from the JSON.
         */
        public static class AboutUsData {
                /**
                 * Every call throws a NullPointerException instead of returning a value.
                 */
                public String getContent() {
                        throw null;
                }
        }
}
