// Stand-in for the report SDK's HTTP helper (not here): posts JSON with OkHttp off the calling thread.
package com.dalnotra.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ZyqsHttpUtils {
    public interface StringCallback {
        void onSuccess(String result);

        void onFaileure();
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void doHttpReqeustPostJson(String url, String json, final StringCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFaileure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    callback.onSuccess(body);
                } else {
                    callback.onFaileure();
                }
            }
        });
    }
}
