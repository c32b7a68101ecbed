/*
 * Pay settings extended with an extra string that LetvBridge sends to the payment SDK. The builder
 * starts from an existing PayDefaultConfig.
 */
package com.zenderex.cymelia.letv.pay;

import com.zenderex.cymelia.pay.PayDefaultConfig;

public class LetvPayConfig extends PayDefaultConfig{
    private String extra;

    public LetvPayConfig(LetvPayBuilder builder){
    	super(builder);
    	this.extra = builder.extra;
    }

    public String getExtra() {
		return extra;
	}

	public static final class LetvPayBuilder extends PayBuilder{
    	private String extra;
    	
    	public LetvPayBuilder(PayDefaultConfig config) {
    		// Copies all order and product fields and the callback from the given config.
    		createNew(config);
    	}

        @Override
        public LetvPayConfig build() {
            return new LetvPayConfig(this);
        }
    }
}
