/*
 * Drives WeChat sign-in, starting from onCreate, which takes the WeChat app id and secret from
 * build config or else asks the presenter for them. It then either closes at once for a user who
 * is already logged in or shows the login dialog. A tap on the dialog sends an auth request, the
 * SDK hands the reply to onResp, and its code goes to the presenter for an access token, then a
 * WeChat user check, then user info. Each presenter answer returns through a WxLoginCallback
 * method, and the final user is posted as a LoginEvent. appId, appSecret, wxApi and action are
 * shared across all these steps.
 */
package com.dalsaria.education.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.dalsaria.education.BuildConfig;
import com.dalsaria.education.R;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.di.ActivityInjector;
import com.dalsaria.education.di.DaggerAppComponent;
import com.dalsaria.education.di.WeakViewHolder;
import com.dalsaria.education.p.crypto.DesCipherUtil;
import com.dalsaria.education.ui.login.LoginActionType;
import com.dalsaria.education.ui.login.LoginActivity;
import com.dalsaria.education.ui.login.MobileLoginDialog;
import com.dalsaria.education.ui.login.event.LoginEvent;
import com.dalsaria.education.util.ToastUtil;
import com.dalsaria.education.wxapi.login.WxLoginPresenter;
import com.dalsaria.mvparchitecture.lifecycle.Releasable;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.renvenia.provider.support.bus.EventBus;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.net.http.entity.login.WxAuthConfigEntity;
import com.renvenia.provider.dal.net.http.entity.login.WxLoginAccessTokenEntity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.dot.DotActivityLifeCycleManager;

import java.util.List;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, MobileLoginDialog.OnLoginClickListener,
        MobileLoginDialog.OnLogoutListener, WxLoginCallback {

    /**
     * WXEntryActivity_MembersInjector sets this during buildPresenter().inject(this), and the
     * field must be non-private for that injector to write it.
     */
    public WxLoginPresenter presenter;
    /**
     * Kept as a field so that onDestroy and onUserInfo can dismiss it.
     */
    private MobileLoginDialog loginDialog;
    /**
     * Stays null until an app id is known; every use checks for null except registerWxApp, whose
     * callers assign it just before.
     */
    private IWXAPI wxApi;
    /**
     * Starts empty rather than null, so the TextUtils.isEmpty checks work before any config loads.
     */
    private String appId = "";
    private String appSecret = "";

    /**
     * Login action code taken from the intent extra "action", defaulting to
     * LoginActionType.LOGIN_JUST, and passed on to LoginActivity and into LoginEvent.
     */
    private int action;

    /**
     * Builds a new dialog on each call, and this activity listens for both login taps and logout,
     * where logout closes the activity.
     */
    private void showLoginDialog() {
        loginDialog = new MobileLoginDialog(this, R.style.ShareDialog);
        loginDialog.setLoginListener(this);
        loginDialog.setLogoutListener(this);
        loginDialog.show();
    }

    @Override
    public void onLoginClick() {
        ToastUtil.showToastIfNotEmpty("无法连接到网络，请检查您的网络配置");
    }

    @Override
    public void onLoggedInClick() {
        sendAuthRequest();
    }

    @Override
    public void onLogout() {
        finish();
    }

    /**
     * Each value is decrypted only when non-empty, so an empty build config leaves the fields
     * empty and startWxLogin then fetches config from the presenter.
     */
    private void loadWxConfig() {
        if (!TextUtils.isEmpty(BuildConfig.WX_ID)) {
            appId = DesCipherUtil.decrypt(BuildConfig.WX_ID);
        }
        if (!TextUtils.isEmpty(BuildConfig.WX_SECRET)) {
            appSecret = DesCipherUtil.decrypt(BuildConfig.WX_SECRET);
        }
    }

    /**
     * Runs once from onCreate, and with a logged-in user the activity closes without touching
     * WeChat.
     */
    private void checkLoginStatus() {
        UserInfoEntity info = TV_application.getInstance().getUserInfo();
        if (info != null && info.isLogin()) {
            finish();
        } else {
            startWxLogin();
        }
    }

    private void startWxLogin() {
        // When WeChat is missing or cannot take API calls, the user is sent to LoginActivity with
        // the same action and this activity is finished.
        if (!isWxAppAvailable()) {
            //微信不可用，进入登录界面
            LoginActivity.start(this, action);
            finish();
        }
        showLoginDialog();

        // Both id and secret are needed here because the secret is sent with the auth code in
        // onResp; if either is missing, config is fetched and onWxAuthConfig finishes the SDK
        // setup.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)) {
            wxApi = WXAPIFactory.createWXAPI(this, appId, true);
            registerWxApp(appId);
            try {
                // Passes the launching intent to the SDK so that a WeChat reply which started this
                // activity reaches onResp, and a NullPointerException from it is only logged.
                wxApi.handleIntent(getIntent(), this);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            if (presenter != null) {
                presenter.loadWxAuthConfig();
            }
        }
    }

    /**
     * Returns true only when the installed package list contains com.tencent.mm, compared without
     * case, and the SDK then reports WeChat as both installed and supporting the API.
     */
    private boolean isWxAppAvailable() {
        boolean subWeixin = false;
        // A null package list is treated as WeChat not being installed.
        List<PackageInfo> pinfo = TV_application.getInstance().getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mm")) {
                    subWeixin = true;
                    break;
                }
            }
        }
        if (subWeixin) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, appId, true);
            boolean wxInstalled = api.isWXAppInstalled();
            boolean wxSupportApi = api.isWXAppSupportAPI();
            if (wxInstalled && wxSupportApi) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onWxAuthConfig(WxAuthConfigEntity entity) {
        String appid = entity.getAppid();
        String appsecret = entity.getAppsecret();

        if (!TextUtils.isEmpty(appid)) {
            appId = DesCipherUtil.decrypt(appid);
        }
        if (!TextUtils.isEmpty(appsecret)) {
            appSecret = DesCipherUtil.decrypt(appsecret);
        }

        if (!TextUtils.isEmpty(appId)) {
            wxApi = WXAPIFactory.createWXAPI(this, appId, false);
            registerWxApp(appId);
            try {
                wxApi.handleIntent(getIntent(), this);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Needs wxApi to exist already, and both callers create it just before calling.
     */
    public void registerWxApp(String appid) {
        wxApi.registerApp(appid);
    }

    /**
     * Builds the DI component with this activity as the view, held through WeakViewHolder, and
     * onCreate calls inject on the result.
     */
    protected ActivityInjector buildPresenter() {
        return DaggerAppComponent.newBuilder()
                .setParentComponent(TV_application.getInstance().component)
                .setAppModule(new WeakViewHolder(this))
                .build();
    }

    // 发起授权请求
    public void sendAuthRequest() {
        // Asks for the user-info scope and sends the state string as it is; while wxApi is still
        // null, for example during the config fetch, the tap does nothing.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_education";
        if (wxApi != null) {
            wxApi.sendReq(req);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);
        // Injection must come before bindTo, or presenter would still be null.
        buildPresenter().inject(this);
        presenter.bindTo(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wx_enter);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Read before the login check so that the fallback to LoginActivity gets the right action.
        action = getIntent().getIntExtra("action", LoginActionType.LOGIN_JUST.getCode());

        // Config must load first, since checkLoginStatus can go straight on to use appId and
        // appSecret.
        loadWxConfig();
        checkLoginStatus();
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog is not left showing once the activity goes.
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        super.onDestroy();
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including the action re-read next, see the new
        // intent.
        setIntent(intent);
        action = getIntent().getIntExtra("action", LoginActionType.LOGIN_JUST.getCode());
        // A reply that arrives in a new intent reaches onResp only when wxApi already exists.
        if (wxApi != null) {
            wxApi.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }


    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK moves the flow on, while denial, cancel and any other code leave the
        // activity as it is with no message.
        int code = resp.errCode;
        switch (code) {
            case BaseResp.ErrCode.ERR_OK:
                //用户同意
                String authResp = ((SendAuth.Resp) resp).code;
                if (presenter != null) {
                    presenter.loadAccessToken(appId, appSecret, authResp);
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //用户拒绝
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                break;
            default:
                break;
        }

    }

    @Override
    public void onWxAuthResult(String wxAccessToken, String wxOpenid) {
        if (presenter != null) {
            presenter.loadUserInfo(wxAccessToken, wxOpenid);
        }
    }

    @Override
    public void onUserInfo(UserInfoEntity userInfo) {
        // A null user only brings a toast, and the activity stays open.
        if (null == userInfo) {
            ToastUtil.showToastIfNotEmpty("微信登录失败");
        } else {
            // Subscribers receive type 2 and the launch action together with the user info.
            LoginEvent mLoginEvent = new LoginEvent(2, action);
            mLoginEvent.setUserInfoEntity(userInfo);
            EventBus.getInstance().post(mLoginEvent);
            // With a dialog present only the dialog is dismissed, and finish runs only when there
            // is no dialog.
            if (loginDialog != null) {
                loginDialog.dismiss();
            } else finish();

        }
    }

    @Override
    public void onAccessToken(WxLoginAccessTokenEntity entity) {
        String accessToken = entity.getAccess_token();
        String openid = entity.getOpenid();
        // Both values must be present, or the flow stops without any message.
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openid)) {
            if (presenter != null) {
                presenter.checkWxUser(accessToken, openid);
            }
        }
    }

    @Override
    public BaseView bind(Releasable mCompositeDisposable) {
        return null;
    }

    @Override
    public void showLoadingDialog(String tips) {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showToast(String toast) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each lifecycle step is forwarded to DotActivityLifeCycleManager after the super call,
        // matching onCreate and onDestroy.
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DotActivityLifeCycleManager.getInstance().dispatchActivityStopped(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DotActivityLifeCycleManager.getInstance().dispatchActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
    }
}
