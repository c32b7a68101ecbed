/*
 * Read-only init settings whose protected fields are filled by subclasses; there are no setters
 * here.
 */
package com.zenderex.cymelia.init;

public class InitConfig {
	protected boolean isDebug;
	protected String arg1;
	protected String arg2;
	protected String key;
	
	/**
	 * getter
	 */
	public String getArg1() {
		return arg1;
	}
	public String getArg2() {
		return arg2;
	}
	public String getKey() {
		return key;
	}
	public boolean isDebug() {
		return isDebug;
	}
}
