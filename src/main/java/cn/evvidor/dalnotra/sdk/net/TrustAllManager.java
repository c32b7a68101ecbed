package cn.evvidor.dalnotra.sdk.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * @DESCRIPTION: https证书检查, by the system's trusted certificates
 */
public class TrustAllManager implements X509TrustManager {
    private final X509TrustManager systemManager = systemManager();

    private static X509TrustManager systemManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Both check methods throw for a chain that the system's trusted certificates do not accept.
     */
    public void checkClientTrusted(X509Certificate[] xcs,
                                   String string) throws CertificateException {
        systemManager.checkClientTrusted(xcs, string);
    }

    public void checkServerTrusted(X509Certificate[] xcs,
                                   String string) throws CertificateException {
        systemManager.checkServerTrusted(xcs, string);
    }

    public X509Certificate[] getAcceptedIssuers() {
        return systemManager.getAcceptedIssuers();
    }
}
