/*
 * Base OkHttp callback that unwraps the backend envelope {code, data} into a typed payload. The
 * constructor captures the type argument of the concrete subclass, so it must be subclassed with a
 * concrete type, as the anonymous classes in HttpUtil do. onResponse then parses the body into
 * HttpResponse of that type and routes it to onSuccess or onFailure.
 */
package com.dalsaria.payment.base.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class HttpCallback<T> implements Callback {

    public Type mType;
    public Gson gson;

    public HttpCallback() {
        gson = new GsonBuilder().create();
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof Class) {
            mType = null;
        } else {
            Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            mType = $Gson$Types.canonicalize(type);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network or I/O failure is reported as code -1.
        onFailure(-1, "onFailure");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.code() == 200) {
            try {
                // 后端的数据层级为  {code:200,data:{}}
                HttpResponse<T> httpResponse = gson.fromJson(response.body().string(), TypeToken.getParameterized(HttpResponse.class, mType).getType());
                if (httpResponse.code == 200) {
                    Log.e("______", "______onResponse: " + gson.toJson(httpResponse.getData()));
                    onSuccess(httpResponse.getData());
                } else {
                    // An envelope code other than 200 still reports the HTTP status and message,
                    // not the envelope code.
                    onFailure(response.code(), response.message());
                }
            } catch (Exception e) {
                onFailure(response.code(), response.message());
            }
        } else {
            onFailure(response.code(), response.message());
        }
    }

    abstract void onSuccess(T t);

    abstract void onFailure(int code, String msg);
}
