/*
 * Login settings built through LoginBuilder. The builder can start from an existing config and
 * replace its callback marker before build().
 */
package com.zenderex.cymelia.login;

import cymelia.callback.BridgeMarker;

public class LoginDefaultConfig extends LoginConfig{
	protected LoginDefaultConfig(LoginBuilder builder) {
		this.mLoginCallBack = builder.mLoginCallBack;
	}
	
	public static class LoginBuilder {
		private BridgeMarker mLoginCallBack;
				
		/**
		 * Copies the callback reference, so the new config shares the same marker object.
		 */
		public LoginBuilder createNew(LoginDefaultConfig loginConfig) {
			this.mLoginCallBack = loginConfig.mLoginCallBack;
			return this;
		}
		
        /**
         * Despite its name, this sets the login callback.
         */
        public LoginBuilder setPayCallback(BridgeMarker payCallback) {
            this.mLoginCallBack = payCallback;
            return this;
        }
        
        public LoginDefaultConfig build() {
            return new LoginDefaultConfig(this);
        }
	}
}
