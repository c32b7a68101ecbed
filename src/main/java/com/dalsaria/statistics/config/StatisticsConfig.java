/*
 * Holds analytics settings in static fields and passes events to the upload dispatcher. init
 * stores the app identifiers and the Application, turns logging on or off, and registers lifecycle
 * callbacks that count resumed activities; sendData relies on that stored Application. A single
 * shared DataBean carries the common parameters. getInitDataBean marks it with whether any
 * activity is in the foreground. bindViewData attaches a topic and a DataBean to a View under two
 * fixed resource tag ids.
 */
package com.dalsaria.statistics.config;

import com.dalsaria.euthenia.util.log.Logger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalsaria.education.R;
import com.dalsaria.statistics.upload.StatisticsDispatcher;
import com.dalsaria.statistics.bean.DataBean;

import java.util.HashMap;

public class StatisticsConfig {
    private static String appCode;
    private static String channel;
    private static String appKey;
    /**
     * Shared bag of common parameters. getInitDataBean or addCommonParam creates it when first
     * needed, and setCommonData replaces it.
     */
    private static DataBean commonData;
    private static Application application;
    private static String commonValue = "";
    private static String commonKey = "";
    private static boolean debugMode;
    /**
     * Resumed count minus paused count, so a value above zero means some activity is in the
     * foreground.
     */
    private static int activityCount;

    public static int getTopicTagId() {
        return R.id.update_data_param_topic_by_view;
    }

    public static int getDataParamTagId() {
        return R.id.update_data_param_data_by_view;
    }

    public static String getChannel() {
        return channel;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void resetCommonData() {
        if (commonData != null) {
            commonData.getMap().clear();
            // Clearing drops every key added through addCommonParam, and the pair from
            // setCommonParam is then put back so it survives each reset.
            commonData.getMap().put(commonKey, commonValue);
        }
    }

    public static DataBean getInitDataBean() {
        if (commonData == null) {
            commonData = new DataBean("", "init", new HashMap<String, String>());
        }
        // Recomputed on every call: "1" when at least one activity is resumed, "2" otherwise. For
        // example, the count is 0 after the last onActivityPaused, which gives "2".
        commonData.getMap().put("init_ispause", activityCount > 0 ? "1" : "2");
        return commonData;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppCode() {
        return appCode;
    }


    private static void registerActivityCallbacks() {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Counting on resume and pause rather than start and stop tracks the foreground;
                // each pause undoes one resume, so the count returns to 0 when nothing is resumed.
                ++activityCount;
                Logger.debug("App", "activityCount = " + activityCount);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                --activityCount;
                Logger.debug("App", "count = " + activityCount);

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }


    /**
     * Only stores the pair; it reaches the shared DataBean on the next setCommonData or
     * resetCommonData call.
     */
    public static void setCommonParam(String commonKey, String commonValue) {
        StatisticsConfig.commonValue = commonValue;
        StatisticsConfig.commonKey = commonKey;
    }

    public static void addCommonParam(String key, String value) {
        if (commonData == null) {
            HashMap<String, String> map = new HashMap<>();
            commonData = new DataBean("", "init", map);
        }
        commonData.getMap().put(key, value);
    }


    public static void setCommonData(DataBean dataBean) {
        StatisticsConfig.commonData = dataBean;
        // The replacement bean gets the common pair added right away, so no separate reset is
        // needed.
        commonData.getMap().put(commonKey, commonValue);
    }

    public static void init(Application context, String appCode, String appKey, String channel, boolean debugMode) {
        StatisticsConfig.appCode = appCode;
        StatisticsConfig.appKey = appKey;
        StatisticsConfig.channel = channel;
        StatisticsConfig.application = context;
        StatisticsBootstrap.init();
        Logger.setEnabled(debugMode);
        StatisticsConfig.debugMode = debugMode;
        // Each init call registers another set of callbacks on the stored Application.
        registerActivityCallbacks();
    }


    /**
     * topic 主题
     * dataBeans 参数
     */
    public static void sendData(String topic, DataBean... dataBeans) {
        try {
            // Any exception from the upload is caught and printed, so callers never see a failure.
            StatisticsDispatcher.getInstance().uploadInBatches(application, topic, dataBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void bindViewData(View view, String topic, DataBean dataBean) {
        // Keyed tags under these two resource ids hold both values at once and stay apart from the
        // view's plain setTag(Object) tag.
        view.setTag(StatisticsConfig.getTopicTagId(), topic);
        view.setTag(StatisticsConfig.getDataParamTagId(), dataBean);
    }

}
