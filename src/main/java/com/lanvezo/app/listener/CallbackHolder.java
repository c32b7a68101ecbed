/*
 * Holds one shared, replaceable callback in a static field and forwards result codes or bare
 * events to it, doing nothing while none is set.
 */
package com.lanvezo.app.listener;

import unnamed.EventCallback;

public class CallbackHolder {
	public static EventCallback cb;

	public static void dispatchCode(int resultCode) {
		EventCallback callback = CallbackHolder.cb;
		if (callback != null) {
			callback.onCode(resultCode);
		}
	}

	public static void dispatchEvent() {
		EventCallback callback = CallbackHolder.cb;
		if (callback != null) {
			callback.onEvent();
		}
	}
}
