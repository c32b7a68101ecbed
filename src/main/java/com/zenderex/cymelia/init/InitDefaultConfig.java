/*
 * Init settings created only through InitConfigBuilder, since the constructor is private. build()
 * copies the builder's four values into the inherited InitConfig fields. Unset strings stay null
 * and debug stays false.
 */
package com.zenderex.cymelia.init;

public class InitDefaultConfig extends InitConfig{
	private InitDefaultConfig(InitConfigBuilder builder) {
		this.arg1 = builder.arg1;
		this.arg2 = builder.arg2;
		this.key = builder.key;
		this.isDebug = builder.isDubug;
	}
	
	public static final class InitConfigBuilder {
		private boolean isDubug;
		private String arg1;
		private String arg2;
		private String key;
		
		/**
		 * Each setter returns the builder so calls can be chained before build().
		 */
		public InitConfigBuilder setDubug(boolean isDubug) {
			this.isDubug = isDubug;
			return this;
		}
		public InitConfigBuilder setArg1(String arg1) {
			this.arg1 = arg1;
			return this;
		}
		public InitConfigBuilder setArg2(String arg2) {
			this.arg2 = arg2;
			return this;
		}
		public InitConfigBuilder setKey(String key) {
			this.key = key;
			return this;
		}
		public InitDefaultConfig build() {
			return new InitDefaultConfig(this);
		}
	}
}
