/*
 * Wraps the PlayVideoUrlEntity payload found under data in a BaseHttpResponse reply; getData
 * returns null when the reply omits that key.
 */
package com.renvenia.provider.dal.net.http.response.detail;

import com.renvenia.provider.dal.net.http.entity.play.PlayVideoUrlEntity;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

public class PlayVideoUrlResponse extends BaseHttpResponse {

        private PlayVideoUrlEntity data;

        public PlayVideoUrlEntity getData() {
                return data;
        }

        public void setData(PlayVideoUrlEntity data) {
                this.data = data;
        }
}
