package net.rendanex.jenkinsci.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class SelfSignedHostVerifier implements HostnameVerifier {

    // Accepts every host name, so servers with self-signed certificates can be reached.
    public boolean verify(String hostname, SSLSession sslSession) {
        return true;
    }
}
