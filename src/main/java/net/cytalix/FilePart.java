/*
 * Pairs a part name with an OkHttp RequestBody, read through getters.
 */
package net.cytalix;

import okhttp3.RequestBody;

public class FilePart {
    private String name;
    private RequestBody body;

    public String getName() {
        return name;
    }

    public RequestBody getBody() {
        return body;
    }
}
