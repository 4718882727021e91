/*
 * Replaces the process-wide defaults of HttpsURLConnection with a TLS socket factory and a
 * hostname verifier, each of which hands every check to the platform's own. Connections opened
 * after handleSSLHandshake use these defaults, and if any step throws, the defaults stay as they
 * were.
 */
package com.brivotor.utils;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class URLImageParser {
    /**
     * Lets HTTPS image URLs load when their host shows a certificate and name the platform trusts.
     */
    public static void handleSSLHandshake() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trust store.
            tmf.init((KeyStore) null);
            // Takes the first trust manager and casts it, so a factory whose first manager is no
            // X509TrustManager throws ClassCastException, which the catch below swallows.
            final X509TrustManager platform = (X509TrustManager) tmf.getTrustManagers()[0];
            // Captured before the default is replaced below, so the new verifier calls the
            // previous one rather than itself.
            final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            TrustManager[] trustPlatform = new TrustManager[]{new X509TrustManager() {
                public X509Certificate[] getAcceptedIssuers() {
                    return platform.getAcceptedIssuers();
                }

                public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                    platform.checkClientTrusted(certs, authType);
                }

                public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                    platform.checkServerTrusted(certs, authType);
                }
            }};
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trustPlatform, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                public boolean verify(String host, SSLSession session) {
                    return platformVerifier.verify(host, session);
                }
            });
        } catch (Exception ignored) {
        }
    }
}
