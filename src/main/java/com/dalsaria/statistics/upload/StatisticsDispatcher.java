package com.dalsaria.statistics.upload;

import android.content.Context;

import com.dalsaria.statistics.bean.DataBean;
import com.dalsaria.euthenia.util.log.Logger;
import com.dalsaria.statistics.config.ParamEncoder;
import com.dalsaria.statistics.config.StatisticsBootstrap;
import com.dalsaria.statistics.config.StatisticsConfig;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件分发器
 */
public class StatisticsDispatcher {

    private static OkHttpClient httpClient;

    private static ExecutorService executor;

    /**
     * 获取分发器实例
     * @return 单例
     */
    public static StatisticsDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void uploadAsync(final Context context, final String topic, final DataBean... data) {
        executor.execute(() -> {
            try{

                JSONObject devInfo = buildDeviceInfo(context);

                JSONArray jsonArray = new JSONArray();

                if (data != null) {
                    for (int i = 0; i < data.length; i++) {
                        DataBean bean = data[i];
                        if (bean != null) {
                            JSONObject json = new JSONObject();
                            JSONObject dataObj = new JSONObject();
                            json.put("action", bean.getAction());
                            json.put("insertTime", System.currentTimeMillis());
                            if (bean.getMap() != null) {
                                for (Map.Entry<String, String> entry : bean.getMap().entrySet()) {
                                    //埋点数据存在串，通过url 进行编码
                                    Logger.debug("requestUtil","key = " + entry.getKey() + "  value = " + entry.getValue());
                                    dataObj.put(entry.getKey(), ParamEncoder.getInstance().urlEncode(entry.getValue()));
                                }
                            }
                            dataObj.put("function", bean.getFunction());
                            dataObj.put("create_time", System.currentTimeMillis() + "");
                            json.put("content", ParamEncoder.getInstance().urlEncode(dataObj.toString()));
                            jsonArray.put(json);
                        }
                    }
                }

                devInfo.put("list", ParamEncoder.getInstance().urlEncode(jsonArray.toString()));

                FormBody body = new FormBody.Builder()
                        .add("topic", topic)
                        .add("message", devInfo.toString())
                        .build();

                if(StatisticsConfig.getAppCode() == null){
                    return;
                }

                Request request = new Request.Builder().url(StatisticsConfig.getAppCode()).post(body).build();

                httpClient.newCall(request).enqueue(new UploadCallback());

            }catch (JSONException je){
                je.printStackTrace();
            }

        });
    }

    private static class InstanceHolder{
        private static StatisticsDispatcher INSTANCE = new StatisticsDispatcher();
    }

    private StatisticsDispatcher(){

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        if (StatisticsConfig.isDebugMode()) {
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        }else {
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        httpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .build();

        executor = Executors.newCachedThreadPool();

    }

    private JSONObject buildDeviceInfo(Context context){

        JSONObject devInfo = new JSONObject();

        try {

            devInfo.put("mac", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.getEthernetMac(context)));
            devInfo.put("wifimac", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.getWifiMac(context)));
            devInfo.put("ip", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.getNetIp()));
            devInfo.put("channel", ParamEncoder.getInstance().encrypt(StatisticsConfig.getAppKey()));
            devInfo.put("deviceid", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.getDeviceId(context)));
            devInfo.put("dev_uuid", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.getDeviceId2(context)));
            devInfo.put("uuid", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.getUuid(context)));
            devInfo.put("packagename", ParamEncoder.getInstance().encrypt(context.getPackageName()));
            devInfo.put("appname", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.getAppName(context)));
            devInfo.put("packagelist", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.getAppList(context)));
            devInfo.put("vname", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.getVersionName(context)));
            devInfo.put("vcode", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.getVersionCode(context)));
            devInfo.put("userid", ParamEncoder.getInstance().encrypt(StatisticsConfig.getChannel()));
            devInfo.put("brand", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.getBrand()));
            devInfo.put("boxfactory", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.getManufacturer()));
            devInfo.put("rommodel", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.getModel()));
            devInfo.put("cpuserial", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.getCpuAbi()));
            devInfo.put("sn", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.getSerialNumber()));
            devInfo.put("bluetoothmac", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.getBluetoothMacPlaceholder()));
            devInfo.put("osversion", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.getOsVersion()));
            devInfo.put("oscode", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.getOsCode() + ""));
            devInfo.put("is_write", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.isStorageMounted()?"0":"1"));
            devInfo.put("romvername", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.getRomVersionName()));
            devInfo.put("romvercode", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.getRomVersionCode()));
            devInfo.put("bluetoothmac", ParamEncoder.getInstance().encrypt(StatisticsBootstrap.getBluetoothMac()));//蓝牙mac

        }catch (JSONException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

        return devInfo;
    }

    public void uploadInBatches(Context context, String topic, DataBean... data) {
        if (data == null || data.length <= 10) {
            uploadAsync(context, topic, data);
        } else {
            int xx = data.length / 10;
            if (data.length % 10 != 0) {
                xx += 1;
            }
            for (int i = 0; i < xx; i++) {
                DataBean[] content;
                if (i == xx -1) {
                    content = new DataBean[data.length - i * 10];
                } else {
                    content = new DataBean[10];
                }
                for (int j = 0; j < content.length; j++) {
                    content[j] = data[i * 10 + j];
                }
                uploadAsync(context, topic, content);
            }
        }
    }
}
