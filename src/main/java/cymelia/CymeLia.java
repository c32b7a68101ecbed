/*
 * Holds one process-wide entry point that forwards init and pay calls to whichever object was
 * bound. bind must run first and store an object that implements both callback interfaces. init
 * and pay then call that object and print any exception instead of throwing it.
 */
package cymelia;

import android.app.Activity;
import android.app.Application;

import com.zenderex.cymelia.init.InitConfig;
import com.zenderex.cymelia.pay.PayConfig;

import cymelia.callback.InitCallback;
import cymelia.callback.PayCallback2;

public class CymeLia {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile CymeLia instance;

    private InitCallback initCallback;
    private PayCallback2 payCallback;

    public static CymeLia getInstance() {
        if (instance == null) {
            synchronized (CymeLia.class) {
                if (instance == null) {
                    instance = new CymeLia();
                }
            }
        }
        return instance;
    }

    public CymeLia bind(Object object) {
        // Both casts run on every call, so an object lacking either interface throws
        // ClassCastException here.
        payCallback = (PayCallback2) object;
        initCallback = (InitCallback) object;
        if (object instanceof CymeLiaMarker) {
            CymeLiaMarker cymeLiaMarker = (CymeLiaMarker) object;
        }
        return this;
    }


    public <P extends PayConfig> void pay(Activity activity, P payConfig) {
        try {
            // Before bind runs, payCallback is null; the resulting NullPointerException is caught
            // and printed below, and init behaves the same way.
            payCallback.pay(activity, payConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public <I extends InitConfig> void init(Application application, I initConfig) {
        try {
            initCallback.init(application, initConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
