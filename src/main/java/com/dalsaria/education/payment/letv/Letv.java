/*
 * Plugs this channel into InitPay: the init config comes from a builder with nothing set, the
 * default jump strategy is a new LetvJumpStrategy2, and the ChannelBean overload returns null for
 * every channel.
 */
package com.dalsaria.education.payment.letv;

import com.dalsaria.payment.base.InitPay;
import com.dalsaria.payment.base.entity.ChannelBean;
import com.zenderex.cymelia.init.InitDefaultConfig;

import cymelia.CymeLiaDelegate;

public class Letv extends InitPay {

    public Letv() {

    }

    @Override
    public InitDefaultConfig provideInitConfig() {
        return new InitDefaultConfig.InitConfigBuilder()
                .build();
    }

    @Override
    public CymeLiaDelegate provideJumpStrategy() {
        return new LetvJumpStrategy2();
    }

    @Override
    public CymeLiaDelegate provideJumpStrategy(ChannelBean channelBean) {
        return null;
    }
}
