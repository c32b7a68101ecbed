/*
 * Wraps a list of HomeLineEntity rows read from the data key. Its toString prints the list, which
 * calls each row's own toString.
 */
package com.renvenia.provider.dal.net.http.response.splash;

import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SplashResponse extends BaseHttpResponse {

        /**
         * The annotation matches the field name, so it only matters if the field is renamed: the
         * JSON key then stays data.
         */
        @SerializedName("data")
        private List<HomeLineEntity> data;

        public List <HomeLineEntity> getData() {
                return data;
        }

        public void setData(List <HomeLineEntity> data) {
                this.data = data;
        }

        @Override
        public String toString() {
                return "SplashResponse{" +
                    "data=" + data +
                    '}';
        }
}
