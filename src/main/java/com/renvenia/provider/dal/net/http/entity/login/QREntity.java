/*
 * Holds the url and uuid of a sign-in QR code. getLoginQrCode emits it, and loginByQrCode sends a
 * uuid the same way.
 */
package com.renvenia.provider.dal.net.http.entity.login;

/**
 * The sign-in QR code: the address it shows and the id polled for its result.
 */
public class QREntity {

    private String url;

    private String uuid;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
