/*
 * Wraps the PlayDetailRoot payload read from the data key of a BaseHttpResponse reply. The payload
 * is null when the key is absent, and toString prints only that payload.
 */
package com.renvenia.provider.dal.net.http.response.detail;

import com.renvenia.provider.dal.net.http.entity.play.PlayDetailRoot;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

public class PlayDetailResponse extends BaseHttpResponse {

        private PlayDetailRoot data;

        public PlayDetailRoot getData() {
                return data;
        }

        public void setData(PlayDetailRoot data) {
                this.data = data;
        }

        @Override
        public String toString() {
                return "PlayDetailResponse{" +
                    "data=" + data +
                    '}';
        }
}
