package com.dalsaria.education.payment.letv;

import com.zenderex.cymelia.init.InitDefaultConfig;
import com.zenderex.cymelia.letv.LetvBridge;
import com.zenderex.cymelia.letv.pay.LetvPayConfig;
import com.zenderex.cymelia.pay.PayDefaultConfig;

/**
 * Bridge that fills in the app id, key and secret at init time and builds the pay config from the
 * incoming one.
 */
public class LetvJumpStrategy2 extends LetvBridge{

    @Override
    public InitDefaultConfig todoI(InitDefaultConfig config) {
        return new InitDefaultConfig.InitConfigBuilder()
                .setArg1("YOUR_LETV_APP_ID")
                .setKey("YOUR_LETV_APP_KEY")
                .setArg2("YOUR_LETV_APP_SECRET")
                .build();
    }

    @Override
    public PayDefaultConfig todoP(PayDefaultConfig config) {
        return todoLetvP(config);
    }

    @Override
    public LetvPayConfig todoLetvP(PayDefaultConfig pop) {
        return new LetvPayConfig.LetvPayBuilder(pop)
                .build();
    }
}
