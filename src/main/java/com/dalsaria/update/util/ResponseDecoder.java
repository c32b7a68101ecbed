package com.dalsaria.update.util;

import java.net.URLEncoder;

/**
 * The update protocol's encoding: request values go in the query URL-encoded, the reply is plain JSON.
 */
public class ResponseDecoder {
    public static String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    public static String decode(String reply) {
        return reply;
    }
}
