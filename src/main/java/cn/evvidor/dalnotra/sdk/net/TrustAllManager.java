/*
 * Trust manager that forwards both certificate checks and the accepted-issuer list to the
 * X509TrustManager obtained from DefaultSslConfig, so it accepts and rejects exactly what that
 * manager does.
 */
package cn.evvidor.dalnotra.sdk.net;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import net.selladex.DefaultSslConfig;

/**
 * @DESCRIPTION: https证书检查, by the system's trusted certificates
 */
public class TrustAllManager implements X509TrustManager {
    /**
     * Obtained when the object is created; if DefaultSslConfig throws, the exception is wrapped in
     * IllegalStateException and construction fails.
     */
    private final X509TrustManager systemManager = systemManager();

    private static X509TrustManager systemManager() {
        try {
            return new DefaultSslConfig().getTrustManager();
        } catch (Exception e) {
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

    /**
     * Returns the wrapped manager's array directly.
     */
    public X509Certificate[] getAcceptedIssuers() {
        return systemManager.getAcceptedIssuers();
    }
}
