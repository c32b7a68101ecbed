/*
 * Wraps an AboutUsData object read from the data key. The nested type is static, so Gson can build
 * it without an outer AboutUsResponse instance.
 */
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
         * The customer service QQ number.
         */
        public static class AboutUsData {
                /**
                 * The only field AboutUsData binds from JSON; it is null when qq is absent.
                 */
                private String qq;

                public String getQq() {
                        return qq;
                }

                public String getContent() {
                        throw null;
                }
        }
}
