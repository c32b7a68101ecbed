package com.dalsaria.payment.base.entity;

/**
 * The pay centre's pay settings of a channel, handed to the channel's jump strategy.
 */
public class ChannelBean {
}
