package cn.evvidor.dalnotra.sdk.net;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * @DESCRIPTION: 用来绕过https证书检查的
 */
public class TrustAllManager implements X509TrustManager {
    /**
     * Both check methods return without throwing, so every certificate chain passed to this
     * manager is accepted.
     */
    public void checkClientTrusted(X509Certificate[] xcs,
                                   String string) {

    }

    public void checkServerTrusted(X509Certificate[] xcs,
                                   String string) {
    }

    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
