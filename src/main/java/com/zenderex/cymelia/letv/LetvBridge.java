/*
 * Adapts CymeLiaDelegate's generic init and pay calls to LeIntermodalSdk. The overrides downcast
 * the config objects and hand them to same-named overloads, and these pass the fields on to the
 * SDK. Payment results come back through the config's ResultCallback. Debug mode is set before SDK
 * init.
 */
package com.zenderex.cymelia.letv;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.letv.tvos.intermodal.LeIntermodalSdk;
import com.letv.tvos.intermodal.pay.listener.LePayListener;
import com.zenderex.cymelia.init.InitConfig;
import com.zenderex.cymelia.init.InitDefaultConfig;
import com.zenderex.cymelia.letv.pay.LetvPayConfig;
import com.zenderex.cymelia.login.LoginConfig;
import com.zenderex.cymelia.login.LoginDefaultConfig;
import com.zenderex.cymelia.pay.PayConfig;
import com.zenderex.cymelia.pay.PayDefaultConfig;

import cymelia.CymeLiaDelegate;

public class LetvBridge extends CymeLiaDelegate{
	@Override
	public void init(Application application, InitConfig initconfig) throws PackageManager.NameNotFoundException {
		// The cast picks the InitDefaultConfig overload instead of recursing; any other InitConfig
		// subtype throws ClassCastException.
		init(application, (InitDefaultConfig) initconfig);
	}

	public void login(LoginConfig loginConfig) {
		login((LoginDefaultConfig) loginConfig);
	}

	@Override
	public void pay(Activity activity, PayConfig payConfig) {
		// Only a LetvPayConfig is accepted; a plain PayDefaultConfig fails this cast.
		pay(activity, (LetvPayConfig) payConfig);
	}

	public void init(Application application, InitDefaultConfig initconfig) {
		LeIntermodalSdk.setDebug(initconfig.isDebug());
		// Argument order is arg1, key, arg2, not the order of the getters' numbering.
		LeIntermodalSdk.init(application, initconfig.getArg1(), initconfig.getKey(), initconfig.getArg2());
	}

	public void login(LoginDefaultConfig loginConfig) {
    }

    @Override
    public void onViewerDestroy() {
    }

	public void pay(Activity activity, final LetvPayConfig payConfig) {
		// productDesc is not sent; extra goes last, before the listener.
		LeIntermodalSdk.pay(payConfig.getProductId(), payConfig.getProductName(), payConfig.getProductPrice(), payConfig.getOrderNumber(), payConfig.getExtra(), new LePayListener(){

			@Override
			public void onLePaySuccess() {
				if (payConfig.getPayCallback() != null) {
					// Success is reported as code -1 and failure as 1; the SDK's own failure code
					// and message are not passed on. A null callback is allowed and simply gets no
					// result.
					payConfig.getPayCallback().onResult(-1, "支付成功");
				}
			}

			@Override
			public void onLePayFailure(int code, String msg) {
				if (payConfig.getPayCallback() != null) {
					payConfig.getPayCallback().onResult(1, "支付失败");
				}
			}});
	}

    @Override
    public InitDefaultConfig todoI(InitDefaultConfig config) {
        throw null;
    }

    @Override
    public LoginDefaultConfig todoL(LoginDefaultConfig cofnig) {
        // Returns the given config unchanged.
        return cofnig;
    }

    @Override
    public PayDefaultConfig todoP(PayDefaultConfig config) {
        throw null;
    }

    public LetvPayConfig todoLetvP(PayDefaultConfig config) {
        throw null;
    }
}
