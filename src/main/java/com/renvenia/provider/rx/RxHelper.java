/*
 * Supplies RxJava transformers that turn HTTP responses into values, and gives access to the app's
 * prefs and data components. applyResponse checks each response's business result first and sends
 * failures downstream as errors; normalDispatcher maps without any check.
 */
package com.renvenia.provider.rx;

import com.dalsaria.xfunc.functions.Func1;
import com.renvenia.provider.core.app.AppConfig;
import com.renvenia.provider.di.component.AppComponent;
import com.renvenia.provider.di.prefs.PrefsComponent;
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

import io.reactivex.ObservableTransformer;

public class RxHelper {

    public static <T extends BaseHttpResponse, R> ObservableTransformer<T, R> applyResponse(Func1<T, R> func) {
        // An exception thrown inside map ends the stream with onError, so func only sees responses
        // that passed the check.
        return upstream -> upstream.map(response -> {
            if (!response.isBizSucceed(false)) {
                throw response.toCompatException();
            } else {
                return func.call(response);
            }
        });
    }

    /**
     * Maps every response with func, whatever its code; func decides what a failed response means.
     */
    public static <T, R> ObservableTransformer<T, R> normalDispatcher(Func1<T, R> func) {
        return upstream -> upstream.map(func::call);
    }

    public PrefsComponent getPrefsProvider() {
        return AppConfig.getInstance().prefsComponent;
    }

    public AppComponent getUserDaoProvider() {
        return AppConfig.getInstance().dataComponent;
    }

}
