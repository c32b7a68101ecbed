/*
 * Holds process-wide app configuration and device identity in one lazily created instance. Startup
 * calls init with the Application first, which builds the preferences component. It then calls
 * initDataComponent, which wires that component into the data component that getUserInfo reads.
 * isProdEnv and buildVersionKey read preferences and so also need init first. Device id and MAC
 * address are returned only when id collection is enabled and are read once and cached. Setters
 * return this, so configuration calls can be chained.
 */
package com.renvenia.provider.core.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.renvenia.provider.bll.interactor.impl.UserPrefsInteractorImpl;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.app.device.DeviceUtil;
import com.renvenia.provider.dal.util.CommonUtils;
import com.renvenia.provider.di.component.AppComponent;
import com.renvenia.provider.di.component.DaggerAppComponent;
import com.renvenia.provider.di.prefs.PrefsComponent;
import com.renvenia.provider.di.prefs.PrefsComponentImpl;
import com.renvenia.provider.di.prefs2.GlobalPrefsModule;
import com.renvenia.provider.di.prefs2.UserPrefsModule;
import com.renvenia.provider.di.service.ServiceModule;

public class AppConfig {

    /**
     * Null until the first isProdEnv call; afterwards it keeps the stored flag for the life of the
     * process, so later preference writes are not seen.
     */
    private static Boolean prodEnvCache;

    public PrefsComponent prefsComponent;

    public AppComponent dataComponent;

    private Application application;
    private String deviceId;
    private String macAddress;
    private String model;
    private String brand;

    private String channel;

    private boolean testMode;
    private boolean idCollectionEnabled;
    private boolean debug;

    public static AppConfig getInstance() {
        return Holder.instance;
    }

    public AppConfig init(Application application) {
        this.application = application;
        PrefsComponentImpl.Builder builder = PrefsComponentImpl.builder();
        builder.setModule(new GlobalPrefsModule());
        prefsComponent = builder.build();
        return this;
    }

    public static boolean isProdEnv() {
        // The outer test skips locking once the flag is cached; the inner test keeps two threads
        // that both saw null from reading it twice.
        if(null == prodEnvCache) {
            synchronized (AppConfig.class) {
                if(prodEnvCache == null) {
                    // Falls back to false, meaning not production, when the key was never stored.
                    prodEnvCache = getInstance().prefsComponent.getPrefs().getBoolean("PREFS_GLOBAL_IS_PROD_ENV", false);
                }
            }
        }
        return prodEnvCache;
    }

    public AppConfig setIdCollectionEnabled(boolean idCollectionEnabled) {
        this.idCollectionEnabled = idCollectionEnabled;
        return this;
    }

    public AppConfig setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    public UserInfoEntity getUserInfo() {
        // Needs initDataComponent to have run, since dataComponent is null before that.
        return dataComponent.repository().getCachedUserInfo();
    }

    public String getDeviceId() {
        if(!idCollectionEnabled) {
            // Nothing is cached on this path, so enabling collection later lets the next call read
            // the real id.
            return "";
        }
        if(deviceId == null) {
            // DeviceUtil returns "Unknown" instead of null, so this read happens only once.
            deviceId = DeviceUtil.getDeviceId2(application);
        }
        return deviceId;
    }

    public String getMacAddress() {
        if(!idCollectionEnabled) {
            return "";
        }
        if(macAddress == null) {
            macAddress = CommonUtils.getMacAddress();
            // An empty read is replaced by a fixed address string, which is then cached like a
            // real one.
            if(TextUtils.isEmpty(macAddress)) {
                macAddress = "02:00:00:00:00:00";
            }
        }
        return macAddress;
    }

    public String getModel() {
        if(model == null) {
            model = Build.MODEL;
        }
        return model;
    }

    public String getBrand() {
        if(brand == null) {
            brand = Build.BRAND;
        }
        return brand;
    }

    public String getChannel() {
        return channel;
    }

    public AppConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getUserId() {
        // A new interactor is created on each call; this class keeps no copy of the user id.
        return new UserPrefsInteractorImpl().getString();
    }

    public Application getApplication() {
        return application;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public AppConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Private, so Holder's static field is the only instance.
     */
    private AppConfig() {
    }

    private static class Holder {
        @SuppressLint("StaticFieldLeak")
        private static AppConfig instance = new AppConfig();
    }

    /**
     * Must follow init, because prefsComponent is passed to the builder and is null before init.
     * Each call builds a new component and replaces the previous one.
     */
    public void initDataComponent() {
        DaggerAppComponent.AppComponentBuilder componentBuilder = DaggerAppComponent.builder();
        componentBuilder.setPrefsModule(prefsComponent);
        componentBuilder.setDataModule(new ServiceModule());
        componentBuilder.setFeatureModule(new UserPrefsModule());
        dataComponent = componentBuilder.build();
    }

    public String buildVersionKey(long version) {
        // Version 12 gives "12" in production and "12debug" otherwise.
        String s = isProdEnv() ? "" : "debug";
        return version + s;
    }
}
