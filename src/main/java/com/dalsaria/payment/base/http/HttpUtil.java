/*
 * Lazily created singleton that owns the shared OkHttpClient and the app id and secret used to
 * sign requests. Each request goes through the logging interceptor and then HeaderInterceptor,
 * which reads appId and appSecret back from this instance. The two API methods build a URL from
 * WebApi paths via formatHttpWebApi and enqueue the call asynchronously. They hand the parsed bean
 * to a Fun0 callback, or null on any failure.
 */
package com.dalsaria.payment.base.http;

import android.app.Activity;
import android.text.TextUtils;

import com.dalsaria.payment.base.AppInfoUtil;
import com.dalsaria.payment.base.entity.ChannelBean;
import com.dalsaria.payment.base.entity.CreateOrderBean;
import com.dalsaria.payment.base.entity.PayVipBean;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpUtil {

    public static final String HOST_PAY_CENTER = "https://payment-center.example";
    private OkHttpClient okHttpClient;
    /**
     * Read by HeaderInterceptor for every signed request; set these before issuing calls.
     */
    private String appId;
    private String appSecret;

    private HttpUtil() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new HeaderInterceptor())
                .build();
    }

    public static HttpUtil getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class is initialised on the first getInstance call, and class initialisation
     * makes that creation happen once across threads.
     */
    private static class InstanceHolder {
        private static HttpUtil instance = new HttpUtil();
    }

    public static String formatHttpWebApi(String api) {
        String result;
        String host = getHostPayCenter();
        // Absolute URLs, or ones already containing the host, are kept; a relative path like
        // /api/order/getParams is prefixed with the host.
        if (api.startsWith("http://") || api.startsWith("https://") || api.contains(host)) {
            result = api;
        } else {
            result = host + api;
        }
        return result;
    }

    public static String getHostPayCenter() {
        return HOST_PAY_CENTER;
    }

    // 获取支付通道信息
    public void getPayConfigParams(String channel, final Fun0<ChannelBean> callback) {
        StringBuilder stringBuilder = new StringBuilder(HttpUtil.formatHttpWebApi(WebApi.PAY_CENTER_GET_PAY_PARAMS));
        // The channel value is appended as given, without URL encoding.
        stringBuilder.append("?")
                // 当前渠道
                .append("channel").append("=").append(channel);
        Request request = new Request.Builder()
                .url(stringBuilder.toString())
                .get()
                .build();

        // The anonymous subclass fixes the type argument that HttpCallback reads reflectively; the
        // callback runs on an OkHttp background thread.
        okHttpClient.newCall(request).enqueue(new HttpCallback<ChannelBean>() {
            @Override
            void onSuccess(ChannelBean data) {
                callback.call(data);
            }

            @Override
            void onFailure(int code, String msg) {
                callback.call(null);
            }
        });
    }

    // 创建购买vip订单
    public void openPay(Activity activity, PayVipBean bean, final Fun0<CreateOrderBean> callback) {
        StringBuilder stringBuilder = new StringBuilder(HttpUtil.formatHttpWebApi(WebApi.PAY_CENTER_GET_PAY_CREATE));
        // 设置请求的数据
        FormBody.Builder formBuilder = new FormBody.Builder();
        HashMap<String, String> map = getParams(activity, bean);
        // HashMap order is arbitrary, which is harmless because HeaderInterceptor sorts the form
        // fields before signing.
        for (String key : map.keySet()) {
            formBuilder.add(key, map.get(key));
        }
        FormBody formBody = formBuilder.build();

        Request request = new Request.Builder()
                .url(stringBuilder.toString())
                .post(formBody)
                .build();

        okHttpClient.newCall(request).enqueue(new HttpCallback<CreateOrderBean>() {
            @Override
            void onSuccess(CreateOrderBean data) {
                callback.call(data);
            }

            @Override
            void onFailure(int code, String msg) {
                callback.call(null);
            }
        });
    }

    private HashMap<String, String> getParams(Activity activity, PayVipBean bean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", bean.getChannel());
        params.put("package_id", bean.getPackage_id());
        params.put("package_name", bean.getPackage_name());
        params.put("price", bean.getPrice());
        params.put("market_price", bean.getMarket_price());
        params.put("user_id", bean.getUser_id());
        params.put("model", AppInfoUtil.getSystemModel());
        params.put("vname", AppInfoUtil.getVersionName(activity));
        params.put("version", "" + AppInfoUtil.getVersionCode(activity));
        // The device id is sent as an MD5 hex digest of the MAC value, not the raw value.
        params.put("device_id", MD5Util.md5(AppInfoUtil.getDeviceMac(activity)));
        // Optional fields are added only when non-empty, so they are also left out of the
        // signature.
        if (!TextUtils.isEmpty(bean.getOrder_type())) {
            params.put("order_type", bean.getOrder_type());
        }
        if (!TextUtils.isEmpty(bean.getChild_id())) {
            params.put("child_id", bean.getChild_id());
        }
        return params;
    }

    public void looperPayResult() {
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
}
