/*
 * Holds a generated integer resource identifier for the application name string.
 */
package com.allalor.dal.request.gson;

public final class R$string {
    public static final int app_name = 2131492935;

    private R$string() {}
}
