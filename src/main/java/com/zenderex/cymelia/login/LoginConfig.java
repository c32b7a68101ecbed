/*
 * Holds the login callback marker; subclasses fill it.
 */
package com.zenderex.cymelia.login;

import cymelia.callback.BridgeMarker;

public class LoginConfig {
	protected BridgeMarker mLoginCallBack;
	
	public BridgeMarker getoginCallBack() {
		return mLoginCallBack;
	}
}
