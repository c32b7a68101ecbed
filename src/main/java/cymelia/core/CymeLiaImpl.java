package cymelia.core;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.zenderex.cymelia.init.InitDefaultConfig;
import com.zenderex.cymelia.login.LoginDefaultConfig;
import com.zenderex.cymelia.pay.PayDefaultConfig;

import cymelia.CymeLiaMarker;
import cymelia.callback.InitCallback;
import cymelia.callback.PayCallback2;

public class CymeLiaImpl implements PayCallback2<PayDefaultConfig, LoginDefaultConfig>, InitCallback<InitDefaultConfig>, CymeLiaMarker {

    @Override
    public void pay(Activity activity, PayDefaultConfig payConfig) {
        // With no delegate set, the payment is skipped without any error and never reaches a
        // delegate.
        if (BridgeManager.getInstance().getDelegate() == null) return;
        PayDefaultConfig pay = BridgeManager.getInstance().getDelegate().todoP(payConfig);
        BridgeManager.getInstance().getDelegate().pay(activity, pay);
    }

    @Override
    public void init(Application application, InitDefaultConfig initConfig) {
        try {
            if (BridgeManager.getInstance().getDelegate() == null) return;
            // Does nothing while no delegate is set. Only NameNotFoundException is caught here;
            // other exceptions go up to CymeLia.init, which prints them.
            InitDefaultConfig init = BridgeManager.getInstance().getDelegate().todoI(initConfig);
            BridgeManager.getInstance().getDelegate().init(application, init);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

}
