/*
 * Carries one VIP purchase through the pay flow. The constructor fixes every field but two.
 * order_type can change later through its setter, and child_id has no setter here.
 */
package com.dalsaria.payment.base.entity;

/**
 * One VIP package bought through the pay centre: the channel's pay-centre id and secret, the
 * package and its prices, the buyer and the channel.
 */
public class PayVipBean {
    private String appId;
    private String appSecret;
    private String package_id;
    private String package_name;
    /**
     * Prices stay strings exactly as given; no parsing or formatting happens in this class.
     */
    private String price;
    private String market_price;
    private String user_id;
    private String channel;
    /**
     * Not set by the constructor, so it is null until setOrder_type is called.
     */
    private String order_type;
    /**
     * Never assigned in this class, so getChild_id returns null unless something outside sets it.
     */
    private String child_id;

    public PayVipBean(String appId, String appSecret, String package_id, String package_name, String price,
                      String market_price, String user_id, String channel) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.package_id = package_id;
        this.package_name = package_name;
        this.price = price;
        this.market_price = market_price;
        this.user_id = user_id;
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPrice() {
        return price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getChannel() {
        return channel;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getChild_id() {
        return child_id;
    }
}
