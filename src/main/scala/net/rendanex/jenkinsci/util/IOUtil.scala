/*
 * Opens URL readers whose connection settings are chosen per host from a registry of connection
 * schemes filled by addConnectionScheme. getInputStream looks up the scheme by the URL's host,
 * falls back to the default scheme, then applies proxy, timeouts, optional Basic authentication
 * and, for HTTPS, self-signed handling before returning a UTF-8 reader. Schemes must be registered
 * before a fetch, since each call does its own lookup.
 */
package net.rendanex.jenkinsci.util

import java.io.{InputStreamReader, BufferedInputStream}
import java.net.{URL, URLConnection}
import javax.net.ssl._
import java.util.Base64
import beans.BeanProperty
import java.security.SecureRandom
import collection.mutable.Map

object IOUtil{
  val DEFAULT_HOST_NAME_VERIFIER: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier
  val DEFAULT_SSL_SOCKET_FACTORY: SSLSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory
  val DEFAULT_CONNECTION_SCHEME: ConnectionScheme = new ConnectionScheme("", "", "", false)
  @BeanProperty var connectionSchemes: Map[String, ConnectionScheme] = Map.empty
  
  def addConnectionScheme(cs: ConnectionScheme) = {
    val url = new URL(cs.serverUrl)
    // Keyed by host alone, so a second scheme for the same host replaces the first, and port and
    // path play no part.
    connectionSchemes += (url.getHost -> cs)
  }

  def getInputStream(url: String): InputStreamReader = getInputStream(new URL(url))

  def getInputStream(url: URL): InputStreamReader = {
    val schemeOption = connectionSchemes.get(url.getHost)
    val scheme = schemeOption.getOrElse(DEFAULT_CONNECTION_SCHEME)
    val connection = url.openConnection(scheme.proxy)
    // readTimeout counts seconds and sets both timeouts; for example 30 gives 30000 ms each.
    connection.setConnectTimeout(scheme.readTimeout * 1000)
    connection.setReadTimeout(scheme.readTimeout * 1000)
    if (scheme.authenticationRequired) {
      val userPass = scheme.userName + ":" + scheme.password
      // For user "a" and password "b" the header becomes "Basic YTpi".
      connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder.encodeToString(userPass.getBytes))
    }
    // Must come before getInputStream below, because the socket factory and verifier only take
    // effect if set before the connection opens.
    setHttpsConnectionState(connection, scheme.acceptSelfSignedCertificates)
    new InputStreamReader(new BufferedInputStream(connection.getInputStream), "UTF-8")
  }

  /**
   * Applies the self-signed trust handling to the given HTTPS connection only; other connections keep the original defaults.
   */
  private def setHttpsConnectionState(connection: URLConnection, acceptSelfSignedCertificates: Boolean) {
    connection match {
      case https: HttpsURLConnection if acceptSelfSignedCertificates =>
        try {
          val sc: SSLContext = SSLContext.getInstance("SSL")
          sc.init(null, SelfSignedTrustManager.getSelfSignedTrustManagers, new SecureRandom)
          https.setSSLSocketFactory(sc.getSocketFactory)
          https.setHostnameVerifier(new SelfSignedHostVerifier)
        }
        catch {
          case e: Exception =>
        }
      case _ =>
    }
  }

}
