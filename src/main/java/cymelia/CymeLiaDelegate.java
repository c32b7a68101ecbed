package cymelia;

import com.zenderex.cymelia.init.InitDefaultConfig;
import com.zenderex.cymelia.login.LoginDefaultConfig;
import com.zenderex.cymelia.pay.PayDefaultConfig;

import cymelia.callback.InitCallback;
import cymelia.callback.PayCallback2;

/**
 * 代理类
 */
public abstract class CymeLiaDelegate<P extends PayDefaultConfig, L extends LoginDefaultConfig, I extends InitDefaultConfig> implements PayCallback2<P, L>, InitCallback<I> {

    /**
     * These map the generic configs to the delegate's concrete config types before they are
     * forwarded.
     */
    public abstract P todoP(PayDefaultConfig payConfig);

    public abstract L todoL(LoginDefaultConfig loginConfig);

    public abstract I todoI(InitDefaultConfig initConfig);

    /**
     * Callers are expected to call this when the viewer is destroyed.
     */
    public abstract void onViewerDestroy();

}
