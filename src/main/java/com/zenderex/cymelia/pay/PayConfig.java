/*
 * Fields are protected and have no setters, so a subclass assigns them before the config is read;
 * the price stays a string and is never parsed here.
 */
package com.zenderex.cymelia.pay;

import cymelia.callback.ResultCallback;

/**
 * Read-only view of an order to pay; fields are filled only by subclasses such as
 * PayDefaultConfig.
 */
public class PayConfig {
	protected String orderNumber;
	protected String productPrice;
	protected String productId;
	protected String productName;
	/**
	 * productDesc has no getter, so only subclasses and classes in this package can read it.
	 */
	protected String productDesc;
	protected ResultCallback mPayCallback;

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public ResultCallback getPayCallback() {
		return mPayCallback;
	}
}
