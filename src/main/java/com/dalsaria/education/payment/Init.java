/*
 * Sets up the payment bridge and starts payments. initCymeLia and initStrategy register two
 * service keys with JlServiceProvider, look up the IJumpStrategyName and IJumpInit implementations
 * and hand their configs to BridgeManager; initStrategy differs only in passing the server's
 * ChannelBean to the strategy. initPay stores the app id and secret on the shared HttpUtil,
 * fetches the pay config and then initialises the bridge on the main thread. openPay creates an
 * order through HttpUtil, hands it to CymeLia.pay and maps the result code back onto PayCallback.
 * Because HttpUtil is a singleton, the id and secret set by one call stay in effect for later
 * requests.
 */
package com.dalsaria.education.payment;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalsaria.payment.base.IJumpInit;
import com.dalsaria.payment.base.IJumpStrategyName;
import com.dalsaria.payment.base.PayCallback;
import com.dalsaria.payment.base.entity.ChannelBean;
import com.dalsaria.payment.base.entity.CreateOrderBean;
import com.dalsaria.payment.base.entity.PayVipBean;
import com.dalsaria.payment.base.http.Fun0;
import com.dalsaria.payment.base.http.HttpUtil;
import com.zenderex.cymelia.pay.PayDefaultConfig;

import cymelia.CymeLia;
import cymelia.callback.ResultCallback;
import cymelia.core.BridgeManager;

/**
 * 支付跳转桥接配置
 */
public class Init {

    public static final String CYMELIA_CHANNEL = "cymelia_channel";
    public static final String JUMP_INIT = "jump_init";

    /**
     * 初始化跳转桥接配置
     * @param application 上下文
     */
    public static void initCymeLia(Application application){
        // Registration must come before getServices because the lookup uses the same key; the cast
        // assumes the registered implementation has that type.
        JlServiceProvider.register(application,CYMELIA_CHANNEL, IJumpStrategyName.class);

        IJumpStrategyName jumpStrategyName = (IJumpStrategyName) JlServiceProvider.getServices(CYMELIA_CHANNEL);

        JlServiceProvider.register(application,JUMP_INIT, IJumpInit.class);

        IJumpInit jumpInit = (IJumpInit) JlServiceProvider.getServices(JUMP_INIT);
        // Uses the no-argument provideJumpStrategy, whereas initStrategy passes the server's
        // ChannelBean.
        BridgeManager.getInstance().init(application,jumpInit.provideInitConfig(),jumpStrategyName.provideJumpStrategy());
    }

    /**
     *初始化支付参数
     * @param configParam 支付配置请求参数
     */
    public static void initPay(final Application application, String configParam, final String appid ,
                               String packageName, final PayCallback callback){
        // A null or empty appid fails at once with -1, and no request is sent.
        if (TextUtils.isEmpty(appid)){
            if (callback != null){
                callback.onFailure(-1,"appid is empty");
            }
            return;
        }
        HttpUtil.getInstance().setAppId(appid);
        // The packageName argument is what HttpUtil receives as its app secret.
        HttpUtil.getInstance().setAppSecret(packageName);
        HttpUtil.getInstance().getPayConfigParams(configParam, new Fun0<ChannelBean>() {
            @Override
            public void call(final ChannelBean channelBean) {
                // The new thread only posts to the main looper, so the null check and initStrategy
                // run on the main thread whichever thread HttpUtil calls back on.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (channelBean == null){
                                    if (callback!=null){
                                        callback.onFailure(-1,"request pay params error");
                                    }
                                    return;
                                }
                                // initPay reports only failures: a successful initialisation and
                                // any exception from initStrategy never reach the callback.
                                try {
                                    initStrategy(application, channelBean);
                                } catch (Exception e) {
                                    e.printStackTrace();                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }

    static void initStrategy(Application application, ChannelBean bean){
        JlServiceProvider.register(application,CYMELIA_CHANNEL, IJumpStrategyName.class);

        IJumpStrategyName jumpStrategyName = (IJumpStrategyName) JlServiceProvider.getServices(CYMELIA_CHANNEL);

        JlServiceProvider.register(application,JUMP_INIT, IJumpInit.class);

        IJumpInit jumpInit = (IJumpInit) JlServiceProvider.getServices(JUMP_INIT);
        BridgeManager.getInstance().init(application,jumpInit.provideInitConfig(),jumpStrategyName.provideJumpStrategy(bean));
    }

    /**
     * 调起支付
     * @param activity 上下文
     */
    public static void openPay(final Activity activity, final PayVipBean vipBean, final PayCallback payCallback){
        // Overwrites the app id and secret that initPay set on the shared HttpUtil.
        HttpUtil.getInstance().setAppId(vipBean.getAppId());
        HttpUtil.getInstance().setAppSecret(vipBean.getAppSecret());
        HttpUtil.getInstance().openPay(activity, vipBean, new Fun0<CreateOrderBean>() {

            @Override
            public void call(final CreateOrderBean bean) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean == null){
                            if (payCallback!=null){
                                payCallback.onFailure(-1,"request pay params error");
                            }
                            return;
                        }
                        // Order number and price come from the server's order, and the package
                        // name serves as both product name and description.
                        PayDefaultConfig payDefaultConfig = new PayDefaultConfig.PayBuilder()
                                .setOrderNumber(bean.getTrade_no())
                                .setProductPrice(bean.getPay_fee())
                                .setProductDesc(vipBean.getPackage_name())
                                .setProductId(vipBean.getPackage_id())
                                .setProductName(vipBean.getPackage_name())
                                .setPayCallback(new ResultCallback() {
                                    @Override
                                    public void onResult(int i, String s) {
                                        // CymeLia's code -1 means success and every other code is
                                        // forwarded to onFailure, so onFailure with -1 comes only
                                        // from the null-order check above.
                                        if (i == -1){
                                            if (payCallback!=null){
                                                payCallback.onSuccess();
                                            }
                                        }else {
                                            if (payCallback!=null){
                                                payCallback.onFailure(i,s);
                                            }
                                        }
                                    }

                                }).build();
                        CymeLia.getInstance().pay(activity, payDefaultConfig);
                    }
                });
            }
        });
    }

}
