// Stand-in for the report SDK's session maker (not here): a new random session id.
package com.dalnotra.utils;

import java.util.UUID;

public class CreateSession {
    public static String CreateSession() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
