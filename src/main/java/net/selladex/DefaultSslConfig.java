/*
 * Fills the inherited socketFactory, trustManager and hostnameVerifier fields from the JVM's
 * default TLS setup, and does the work only once per instance.
 */
package net.selladex;

import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The platform's default trust store and host name check.
 */
public class DefaultSslConfig extends SslConfig {

    @Override
    protected void loadConfig() throws Exception {
        // A set socketFactory means an earlier call already built the context, so later calls
        // change nothing.
        if (socketFactory != null) {
            return;
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trusted certificates.
        factory.init((KeyStore) null);
        trustManager = (X509TrustManager) factory.getTrustManagers()[0];
        SSLContext context = SSLContext.getInstance("TLS");
        // No key managers are given, so the context presents no client certificate; a null
        // SecureRandom takes the default source.
        context.init(null, new TrustManager[]{trustManager}, null);
        socketFactory = context.getSocketFactory();
        hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
