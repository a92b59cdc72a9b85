/*
 * Checks that XMLUtil.getXML neither fetches an external DTD nor expands an external entity. The
 * served document points at a DTD file that does not exist and at an entity file holding text, so
 * parsing must succeed with the entity dropped, leaving only "text ".
 */
package net.rendanex.jenkinsci.util

import java.nio.file.Files
import org.junit.Test
import org.junit.Assert._
import net.rendanex.jenkinsci.TestSupport
import stubs.StandInServer

class XMLUtilTest {
  @Test def resolvesNoExternalEntityOrDtd() {
    val data = Files.createTempDirectory("stand-in")
    TestSupport.write(data, "secret", "hidden")
    val secret = data.resolve("secret").toUri
    TestSupport.write(data, "api/xml", s"""<!DOCTYPE root SYSTEM "${data.resolve("missing.dtd").toUri}" [
      <!ENTITY secret SYSTEM "$secret">]><root>text &secret;</root>""")
    val server = new StandInServer(0, data.toFile)
    try assertEquals("text ", XMLUtil.getXML(server.address + "/api/xml").text)
    finally server.stop()
  }
}
