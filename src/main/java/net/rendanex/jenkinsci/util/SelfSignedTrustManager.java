/*
 * Supplies an X509TrustManager whose check methods return without throwing for any chain, wrapped
 * in the TrustManager array form that SSLContext.init takes.
 */
package net.rendanex.jenkinsci.util;

import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SelfSignedTrustManager implements X509TrustManager {

    // Accepts every certificate chain, so servers with self-signed certificates can be reached.
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    /**
     * Returning normally means the server chain is accepted whatever its issuer or validity.
     */
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    public X509Certificate[] getAcceptedIssuers() {
        // An empty array advertises no accepted issuer authorities.
        return new X509Certificate[0];
    }

    /**
     * The instance holds no state, so a new one per call is interchangeable.
     */
    public static TrustManager[] getSelfSignedTrustManagers() {
        return new TrustManager[] { new SelfSignedTrustManager() };
    }
}
