/*
 * Wraps a PlayDetailOtherInfo payload found under the data key of a BaseHttpResponse reply. Its
 * toString shows only that payload and none of the inherited fields.
 */
package com.renvenia.provider.dal.net.http.response.detail;

import com.renvenia.provider.dal.net.http.entity.play.PlayDetailOtherInfo;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

public class PlayDetailOtherInfoResponse extends BaseHttpResponse {

        private PlayDetailOtherInfo data;

        public PlayDetailOtherInfo getData() {
                return data;
        }

        public void setData(PlayDetailOtherInfo data) {
                this.data = data;
        }

        @Override
        public String toString() {
                return "PlayDetailOtherInfoResponse{" +
                    "data=" + data +
                    '}';
        }
}
