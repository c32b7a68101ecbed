/*
 * Entry point of the SDK. init checks the required registration arguments and answers at once when
 * any are missing or when a guest has no uid. Otherwise it hands off to DalnotraNetApi.login,
 * whose answer reaches the listener later. In every branch it then sends the box power-on report
 * through ReportManager.
 */
package cn.evvidor.dalnotra.sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.evvidor.dalnotra.sdk.net.AccountInfo;
import cn.evvidor.dalnotra.sdk.net.DalnotraNetApi;
import cn.evvidor.dalnotra.sdk.net.ReportManager;
import cn.evvidor.dalnotra.sdk.bean.DalnotraInitData;
import cn.evvidor.dalnotra.sdk.listener.DalnotraInitListener;

public class DalnotraSdk {


    /**
     * SDK版本号
     *
     * @return SDK版本号
     */
    public static String getVersion() {
        return SdkConstants.version;
    }

    /**
     * 教育初始化接口
     *
     * @param context
     * @param agCode     respond中封面地址中获取到的agcode
     * @param mac        盒子Mac
     * @param accesser   accesser
     * @param token      token
     * @param reqTime    当前时间
     * @param isMember   是否会员
     * @param uid        会员体系中uid,游客体系中不填写
     * @param initResult 接收 DalnotraInitData 结果
     */
    public static void init(Context context, String agCode, String mac, String uid, boolean isMember, String token, String accesser, long reqTime, final DalnotraInitListener initResult) {
        // If any one of these four is null or empty, the listener gets code "-1", but the power-on
        // report below still runs.
        if (TextUtils.isEmpty(agCode) || TextUtils.isEmpty(mac) || TextUtils.isEmpty(accesser) || TextUtils.isEmpty(token)) {
            if (initResult != null) {
                initResult.initResult(new DalnotraInitData("-1","用户注册参数缺失！", ""));
            }
        } else {
            // An empty uid is the guest path: "1" is reported synchronously on the caller's thread
            // and no request is sent.
            if (TextUtils.isEmpty(uid)) {
                if (initResult != null) {
                    initResult.initResult(new DalnotraInitData("1","用户注册成功", ""));
                }
            } else {
                DalnotraNetApi.login(accesser, reqTime, token, agCode, mac, uid, isMember, initResult);
            }
        }
        //盒子开机上报
        ReportManager.getInstance().powerOn(
                mac,
                AccountInfo.getInstance().getUserId(),
                uid,
                uid,
                "TV===SDK===AndroidOs===" + Build.MODEL+"===" + Build.VERSION.RELEASE,
                "partner.ag02",
                agCode,
                "V1.6",
                "1000", SdkConstants.host(SdkConstants.reportUrl));
    }

}
