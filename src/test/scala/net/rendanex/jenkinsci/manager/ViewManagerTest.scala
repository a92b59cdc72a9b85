/*
 * Checks that ViewManager reads the server's view names and URLs, both directly and through the
 * view actor, from the unchanged sample data.
 */
package net.rendanex.jenkinsci.manager

import java.util.{List => JList}
import scala.collection.JavaConverters._
import org.junit.{After, Test}
import org.junit.Assert._
import net.rendanex.jenkinsci.{Received, TestSupport}
import net.rendanex.jenkinsci.domain.View
import stubs.StandInServer

class ViewManagerTest {
  val server = new StandInServer(0, TestSupport.sampleData.toFile)

  @After def stop() = server.stop()

  @Test def viewsOfAServerSyncAndAsync() {
    val views = ViewManager.getViews(server.address)
    assertEquals(List("All", "Nightly"), views.map(_.name))
    assertEquals(server.address + "/view/Nightly/", views(1).url)

    val received = new Received
    // Any path under /missing gets a 404, so this fetch fails; the answer received must come from
    // the second call.
    ViewManager.getViewsAsync(server.address + "/missing", received)
    ViewManager.getViewsAsync(server.address, received)
    assertEquals("the view actor outlives a failed fetch", List("All", "Nightly"), received.next[JList[View]]().asScala.map(_.name))
  }
}
