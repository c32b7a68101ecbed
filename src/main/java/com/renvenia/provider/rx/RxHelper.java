package com.renvenia.provider.rx;

import com.dalsaria.xfunc.functions.c;
import com.renvenia.provider.core.app.AppConfig;
import com.renvenia.provider.di.component.AppComponent;
import com.renvenia.provider.di.prefs.PrefsComponent;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

import io.reactivex.p;

public class RxHelper {

    /**
     * Responses whose business result is not a success are turned into an exception before the
     * mapping function runs, so func only sees successful responses.
     */
    public static <T extends BaseHttpResponse, R> p<T, R> applyResponse(c<T, R> func) {
        return upstream -> upstream.b(response -> {
            if (!response.isBizSucceed(false)) {
                throw response.toCompatException();
            } else {
                return func.call(response);
            }
        });
    }

    /**
     * Both getters read the AppConfig singleton each call, never a cached copy.
     */
    public PrefsComponent getPrefsProvider() {
        return AppConfig.getInstance().prefsComponent;
    }

    public AppComponent getUserDaoProvider() {
        return AppConfig.getInstance().dataComponent;
    }

}
