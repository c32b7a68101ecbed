/*
 * Base for SSL settings: each getter first calls loadConfig, so subclasses fill the three
 * protected fields there, and loadConfig runs again on every getter call.
 */
package net.selladex;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public abstract class SslConfig {

    protected HostnameVerifier hostnameVerifier;

    protected SSLSocketFactory socketFactory;

    protected X509TrustManager trustManager;

    protected abstract void loadConfig() throws Exception;

    public HostnameVerifier getHostnameVerifier() throws Exception {
        loadConfig();
        return hostnameVerifier;
    }

    public SSLSocketFactory getSocketFactory() throws Exception {
        loadConfig();
        return socketFactory;
    }

    public X509TrustManager getTrustManager() throws Exception {
        loadConfig();
        return trustManager;
    }
}
