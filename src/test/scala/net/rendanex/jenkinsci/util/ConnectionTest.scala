/*
 * Checks how IOUtil's connection schemes shape requests: Basic auth, a proxy, and acceptance of a
 * self-signed certificate, each against a StandInServer set up to need it. Schemes are registered
 * globally, so stop clears them after every test. server is a var because each test builds its
 * own.
 */
package net.rendanex.jenkinsci.util

import java.io.IOException
import java.net.{InetSocketAddress, Proxy, URL}
import org.junit.{After, Test}
import org.junit.Assert._
import net.rendanex.jenkinsci.TestSupport
import net.rendanex.jenkinsci.manager.ViewManager
import stubs.StandInServer

class ConnectionTest {
  var server: StandInServer = null

  @After def stop() {
    server.stop()
    IOUtil.connectionSchemes.clear()
  }

  def viewNames(url: String) = ViewManager.getViews(url).map(_.name).toList

  /**
   * Any IOException counts as refused, whether a 401 or a failed TLS handshake; a successful read
   * fails the test.
   */
  def refused(url: String) {
    try {
      viewNames(url)
      fail("the server was read")
    } catch {
      case e: IOException =>
    }
  }

  @Test def basicAuthFromTheServersScheme() {
    server = new StandInServer(0, TestSupport.sampleData.toFile, "ana", "secret")
    refused(server.address)
    IOUtil.addConnectionScheme(new ConnectionScheme("ana", "secret", server.address, true))
    assertEquals(List("All", "Nightly"), viewNames(server.address))
  }

  @Test def requestsGoThroughTheSchemesProxy() {
    server = new StandInServer(0, TestSupport.sampleData.toFile)
    val scheme = new ConnectionScheme("", "", "http://jenkins.invalid/", false)
    // The scheme's URL names a host that cannot resolve, so views are read only if requests go
    // through this proxy, which is the server itself; its handler uses just the path.
    scheme.proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", new URL(server.address).getPort))
    IOUtil.addConnectionScheme(scheme)
    assertEquals(List("All", "Nightly"), viewNames("http://jenkins.invalid"))
  }

  @Test def selfSignedServerOnlyWithTheSetting() {
    server = new StandInServer(0, TestSupport.sampleData.toFile, https = true)
    // The certificate is self-signed and for another host, so the plain connection must fail
    // before the scheme is added.
    refused(server.address)
    val scheme = new ConnectionScheme("", "", server.address, false)
    scheme.acceptSelfSignedCertificates = true
    IOUtil.addConnectionScheme(scheme)
    assertEquals(List("All", "Nightly"), viewNames(server.address))
  }
}
