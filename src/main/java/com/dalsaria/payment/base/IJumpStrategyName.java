/*
 * Supplies a delegate strategy, either a default one or one chosen for a ChannelBean.
 */
package com.dalsaria.payment.base;

import com.dalsaria.payment.base.entity.ChannelBean;

import cymelia.CymeLiaDelegate;

public interface IJumpStrategyName {

    CymeLiaDelegate provideJumpStrategy();

    CymeLiaDelegate provideJumpStrategy(ChannelBean bean);

}
