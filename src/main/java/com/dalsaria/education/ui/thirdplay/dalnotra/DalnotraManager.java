/*
 * Holds one shared instance carrying the SDK credential fields and starts SDK init for the current
 * user. loginAccount builds a token from accesser, secrect and the current time in seconds. The
 * init call is made from an Rx chain, and the same instance is passed as the init listener, so the
 * SDK's result comes back through initResult on it.
 */
package com.dalsaria.education.ui.thirdplay.dalnotra;

import android.content.Context;

import cn.evvidor.dalnotra.sdk.DalnotraSdk;
import cn.evvidor.dalnotra.sdk.bean.DalnotraInitData;
import cn.evvidor.dalnotra.sdk.listener.DalnotraInitListener;

import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.detail.dalnotra.error.PlayErrorHelper;
import com.renvenia.provider.core.app.AppConfig;
import com.renvenia.provider.dal.util.Md5Utils;
import com.renvenia.provider.rx2.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Process-wide holder for the Dalnotra SDK credentials and the result of SDK init.
 */
public class DalnotraManager implements DalnotraInitListener {
    /**
     * Created on the first getInstance call and never reset, so every caller shares the same
     * credential fields.
     */
    private static DalnotraManager instance;

    /**
     * These credential fields are public and mutable, and loginAccount reads them when it runs, so
     * any change must be made before it is called.
     */
    public String agcode = "YOUR_AGCODE";
    public String accesser = "YOUR_ACCESSER";
    public String secrect = "YOUR_SECRET";
    public String aliasName = "YOUR_ALIAS_NAME";

    private DalnotraManager() {
    }

    /**
     * Creates the instance lazily. Because the method is synchronized, two threads calling at once
     * cannot each build their own instance.
     */
    public static synchronized DalnotraManager getInstance() {
        if (instance == null) {
            instance = new DalnotraManager();
        }
        return instance;
    }

    @Override
    public void initResult(DalnotraInitData data) {
        String s = "initResult = " + data;
        if (data != null) {
            PlayErrorHelper.isOkCode(data.getRetCode());
        }
    }

    public void init() {

    }

    public void loginOutAccount() {
    }

    public void loginAccount(final Context context) {
        // Whole seconds since the epoch, for example 5999 ms gives 5. The same value goes into the
        // digest and, as dts, into the init call.
        long ts = System.currentTimeMillis() / 1000;
        String token = "token = " + accesser + secrect + ts;
        // The token is md5Hex of accesser, secrect and ts joined as strings. It and dts are final
        // so the lambda below can capture them.
        final String token1 = Md5Utils.md5Hex(accesser + secrect + ts);
        final long dts = ts;
        // Waits one second on the db thread, then calls DalnotraSdk.init on the main thread with the
        // user id. This instance receives initResult.
        Observable.just(TV_application.getInstance().getCurrentUserId())
                .delay(1L, TimeUnit.SECONDS)
                .compose(RxSchedulers.<String>subscribeDbThread())
                .compose(RxSchedulers.<String>observeMainThread())
                .doOnNext((Consumer<String>) userId -> {
                    // userId is the value read when loginAccount ran, because Observable.just
                    // takes an already computed argument. A user change during the one-second
                    // delay is not reflected in this call.
                    DalnotraSdk.init(context, agcode, AppConfig.getInstance().getMacAddress()
                            , userId, true, token1, accesser, dts, DalnotraManager.this);
                }).subscribe();
    }


}
