/*
 * Wraps a list of PlayPauseAdType entries under the data key. The field's generic type tells Gson
 * to build each element as a PlayPauseAdType.
 */
package com.renvenia.provider.dal.net.http.response.detail;

import com.renvenia.provider.dal.net.http.entity.play.PlayPauseAdType;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

import java.util.List;

public class PlayPauseAdResponse extends BaseHttpResponse {

        private List<PlayPauseAdType> data;

        public List<PlayPauseAdType> getData() {
                return data;
        }

        public void setData(List<PlayPauseAdType> data) {
                this.data = data;
        }
}
