/*
 * Starts a payment from an activity with a config; the login type parameter appears in no method.
 */
package cymelia.callback;

import android.app.Activity;

import com.zenderex.cymelia.login.LoginConfig;
import com.zenderex.cymelia.pay.PayConfig;

public interface PayCallback2<P extends PayConfig, L extends LoginConfig> {
    /**
     * 启动充值
     */
    void pay(Activity activity, P payConfig);
}
