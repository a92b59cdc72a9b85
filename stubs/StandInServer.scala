/*
 * A plain stand-in for a Jenkins server, for the tests and the example; it is not Jenkins.
 * It answers a GET with the file that the request's path names in a folder, read anew on each
 * request: /job/alpha/api/xml is <folder>/job/alpha/api/xml, also under /view/V/job/alpha/...
 * @SERVER@ in a file stands for the stand-in's own address. Optional: a user and password that
 * each request must carry as Basic auth, and HTTPS with a self-signed certificate for another host.
 */
package stubs

import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.security.KeyStore
import java.util.Base64
import javax.net.ssl.{KeyManagerFactory, SSLContext}
import com.sun.net.httpserver.{HttpExchange, HttpHandler, HttpServer, HttpsConfigurator, HttpsServer}

class StandInServer(port: Int, folder: File, user: String = null, password: String = null, https: Boolean = false) {
  private val server =
    if (!https) HttpServer.create(new InetSocketAddress("localhost", port), 0)
    else {
      val secure = HttpsServer.create(new InetSocketAddress("localhost", port), 0)
      secure.setHttpsConfigurator(new HttpsConfigurator(selfSignedContext()))
      secure
    }
  val address = (if (https) "https" else "http") + "://localhost:" + server.getAddress.getPort
  private val authorization =
    if (user == null) null else "Basic " + Base64.getEncoder.encodeToString((user + ":" + password).getBytes("UTF-8"))

  server.createContext("/", new HttpHandler {
    def handle(exchange: HttpExchange) {
      val path = exchange.getRequestURI.getPath.replaceAll("/+", "/").replaceFirst("^/view/[^/]+/job/", "/job/")
      val file = new File(folder, path)
      val (status, body) =
        if (authorization != null && authorization != exchange.getRequestHeaders.getFirst("Authorization")) (401, "")
        else if (!file.isFile) (404, "")
        else (200, new String(Files.readAllBytes(file.toPath), "UTF-8").replace("@SERVER@", address))
      val bytes = body.getBytes("UTF-8")
      exchange.sendResponseHeaders(status, if (bytes.isEmpty) -1 else bytes.length)
      exchange.getResponseBody.write(bytes)
      exchange.close()
    }
  })
  server.start()

  def stop() = server.stop(0)

  /** A key made at start with the JDK's keytool, for a host that is not localhost. */
  private def selfSignedContext(): SSLContext = {
    val store = File.createTempFile("stand-in", ".p12")
    store.delete()
    store.deleteOnExit()
    val keytool = System.getProperty("java.home") + "/bin/keytool"
    new ProcessBuilder(keytool, "-genkeypair", "-keyalg", "RSA", "-dname", "CN=elsewhere.invalid", "-storetype", "PKCS12",
      "-keystore", store.getPath, "-storepass", "stand-in").inheritIO().start().waitFor()
    val keys = KeyStore.getInstance("PKCS12")
    keys.load(Files.newInputStream(store.toPath), "stand-in".toCharArray)
    val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm)
    managers.init(keys, "stand-in".toCharArray)
    val context = SSLContext.getInstance("TLS")
    context.init(managers.getKeyManagers, null, null)
    context
  }
}

object StandInServer {
  /** Arguments: port (0 for any free one), folder, and optionally user and password. */
  def main(args: Array[String]) {
    val server = new StandInServer(args(0).toInt, new File(args(1)), args.lift(2).orNull, args.lift(3).orNull)
    println("Stand-in Jenkins server at " + server.address + "/")
  }
}
