/*
 * Wraps an authentication service built once per singleton and adds result-code translation and
 * side effects. Each service call except updateErrCodeMapping goes through convertResult with an
 * operation code. load chains the steps: it opens unless DataCache reports the session already
 * open, then logs in unless already logged in. Either step may be preceded by an operator variant,
 * and the chain signals start on success. login runs the syncLogin work on an AsyncTask and
 * reports through a callback.
 */
package com.lanvezo.ott.auth;

import android.os.AsyncTask;

import com.lanvezo.ott.auth.callback.LoginCallBack;
import com.lanvezo.ott.auth.net.ErrCodeUtils;
import com.lanvezo.ott.authen.cache.DataCache;
import com.lanvezo.ott.authen.env.OttContext;
import com.lanvezo.ott.beans.BesTVResult;
import com.lanvezo.ott.beans.ResultDef;
import com.lanvezo.ott.manager.authen.AuthenServiceBuilder;
import com.lanvezo.ott.manager.authen.IAuthenService;
import com.lanvezo.ott.proxy.authen.OpenParam;
import com.lanvezo.ott.utils.LogUtils;
import com.lanvezo.ott.utils.OemUtils;

public class AuthenManager {
    public static AuthenManager authenManager;
    public static final String TAG = "AuthenManager";
    public IAuthenService mAuthenService = null;
    public AsyncTask asyncTask;

    /**
     * Lazily creates the instance even before init, but hands it out only once AuthSdk.isInit is
     * true, so callers get null before a successful AuthSdk.init.
     */
    public static AuthenManager getInstance() {
        if (authenManager == null) {
            authenManager = new AuthenManager();
        }
        if (AuthSdk.isInit) {
            return authenManager;
        }
        return null;
    }

    public AuthenManager() {
        mAuthenService = AuthenServiceBuilder.INSTANCE.BuildAuthenService(null);
    }

    /**
     * Mutates and returns the same result object; for example op code 17 with the service's
     * retCode and resultCode goes to ErrCodeUtils.getErrCode, whose output replaces retCode, and
     * an empty message is filled from ResultDef.
     */
    public BesTVResult convertResult(int opCode, BesTVResult res){
        int origRetCode = res.getRetCode();
        String origRetMsg = res.getResultMsg();
        int resultCode = res.getResultCode();

        LogUtils.debug("convertResult : " + origRetCode);
        int newRetCode = ErrCodeUtils.getErrCode(opCode, origRetCode, resultCode);

        String newRetMsg = origRetMsg;
        if (origRetMsg.isEmpty()){
            newRetMsg = ResultDef.getResultMsg(resultCode);
        }
        res.setRetCode(newRetCode);
        res.setResultMsg(newRetMsg);
        LogUtils.debug("convertResult : " + res.getRetCode());
        return res;
    }

    public BesTVResult operOpen(Object obj, int timeOutMs) {
        return convertResult(0, mAuthenService.operOpen(obj, timeOutMs));
    }

    public BesTVResult open(Object obj, int timeOutMs) {
        // Marks the cache as a first run before the platform open is attempted, whatever its
        // outcome.
        DataCache.getInstance().setFirstRun(true);
        return convertResult(16, mAuthenService.open(obj, timeOutMs));
    }

    public void login(Object obj, int timeOutMs2, LoginCallBack lcb) {

        LogUtils.debug(TAG, "start login", new Object[0]);
        // Only one background login runs at a time: while a task is pending, further calls return
        // without starting work or ever invoking their callback.
        if (asyncTask == null) {
            asyncTask = new AsyncTask<Object, String, BesTVResult>() {
                public void onPreExecute() {
                    super.onPreExecute();
                    LogUtils.debug(TAG, "enter login onPreExecute", new Object[0]);
                }

                // Runs off the main thread; the logged-in notification is sent from here, before
                // the callback fires.
                public BesTVResult doInBackground(Object... params) {
                    LogUtils.debug(TAG, "doInBackground", new Object[0]);
                    BesTVResult result = mAuthenService.login(obj, timeOutMs2);
                    LogUtils.debug(TAG, "enter login 2", new Object[0]);
                    result = convertResult(17, result);

                    if (result.isSuccessed()) {
                        OttContext.getInstance().ottLogined();
                    }
                    return result;
                }

                public void onCancelled() {
                    super.onCancelled();
                    LogUtils.debug(TAG, "leave login", new Object[0]);
                    if (lcb != null) {
                        // A cancelled login reports a fresh result carrying only a cancellation
                        // message.
                        BesTVResult res = new BesTVResult();
                        res.setResultMsg("请求取消");
                        lcb.onResult(res);
                    }
                    // Clearing the field in both completion paths is what lets the next login
                    // start a new task.
                    asyncTask = null;
                }

                public void onPostExecute(BesTVResult result) {
                    super.onPostExecute(result);
                    LogUtils.debug(TAG, "leave login", new Object[0]);
                    if (lcb != null) {
                        lcb.onResult(result);
                    }
                    asyncTask = null;
                }
            };
            asyncTask.execute(new Object[0]);
            LogUtils.debug(TAG, "asyncTask.execute()", new Object[0]);
        }
    }

    /**
     * Same steps as the background login but on the calling thread, returning the converted result
     * directly.
     */
    public BesTVResult syncLogin(Object obj, int timeOutMs) {
        LogUtils.debug(TAG, "enter login 1", new Object[0]);
        BesTVResult result = mAuthenService.login(obj, timeOutMs);
        LogUtils.debug(TAG, "enter login 2", new Object[0]);
        result = convertResult(17, result);

        if (result.isSuccessed()) {
            OttContext.getInstance().ottLogined();
        }
        LogUtils.debug(TAG, "leave login", new Object[0]);
        return result;
    }

    public BesTVResult load(Object obj, int timeOutMs) {
        LogUtils.debug(TAG, "call load", new Object[0]);
        BesTVResult result = null;
        try {
            // Example: with nothing cached and no operator steps needed, result goes from null to
            // open's result to syncLogin's result; with both steps cached, result stays null and
            // becomes a success result at the end.
            if (!DataCache.getInstance().isOpened()){
                OpenParam openParam = new OpenParam();
                if (OemUtils.isNeedOperOpen()){
                    result = operOpen(openParam, timeOutMs);
                }
                // the platform open follows only when no operator open ran or it succeeded
                if (result == null || result.isSuccessed()) {
                    result = open(openParam, timeOutMs);
                }
                // An operator-open failure also lands here, since open is skipped and that failed
                // result is returned.
                if(!result.isSuccessed()) {
                    LogUtils.showLog(TAG, "Fail to open, " + result.getResultCode());
                    return result;
                }
            }

            if (!DataCache.getInstance().isLogined()) {
                if (OemUtils.isNeedOperLogin()){
                    result = operLogin(null, timeOutMs);
                }
                // If no operator login is needed, result here is either null or the successful
                // open result, so the platform login still runs.
                if (result == null || result.isSuccessed()) {
                    result =  syncLogin(null, timeOutMs);
                }
                LogUtils.showLog(TAG, "Result of Login is  " + result.getResultCode());
                if (result.isSuccessed()){
                    OttContext.getInstance().ottStarted();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            result = new BesTVResult();
            result.setResultMsg(String.valueOf(t.getMessage()));
            return result;
        }

        // Null only when both open and login were already cached, which counts as success.
        if (result == null) {
            result = new BesTVResult();
            result.setSuccessReturn();
        }
        return result;
    }

    public BesTVResult operLogin(Object obj, int timeOutMs) {
        return convertResult(1, mAuthenService.operLogin(obj, timeOutMs));
    }

    public BesTVResult updateOperToken(Object obj, int timeOutMs) {
        return convertResult(48, mAuthenService.updateOperToken(obj, timeOutMs));
    }

    public BesTVResult updateErrCodeMapping(Object obj, int timeOutMs) {
        // Unlike the other calls, this result is returned without code conversion.
        return mAuthenService.updateErrCodeMapping(obj, timeOutMs);
    }
}
