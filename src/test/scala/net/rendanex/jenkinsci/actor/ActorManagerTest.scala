/*
 * Checks that the actor registry holds one actor per class and that shutdownActors ends each of
 * them. The test first drives a view, a job and a build request through the async API so that all
 * three actors exist, then stops the server because nothing more is fetched.
 */
package net.rendanex.jenkinsci.actor

import java.util.{List => JList}
import scala.actors.Actor
import org.junit.Test
import org.junit.Assert._
import net.rendanex.jenkinsci.{Received, TestSupport}
import net.rendanex.jenkinsci.domain.Job
import net.rendanex.jenkinsci.manager.{JobManager, ViewManager}
import stubs.StandInServer

/** Runs in a JVM of its own (surefire reuseForks=false), as it stops the global actors. */
class ActorManagerTest {
  @Test def oneActorPerClassAndShutdownEndsThemAll() {
    val server = new StandInServer(0, TestSupport.sampleData.toFile)
    val received = new Received
    ViewManager.getViewsAsync(server.address, received)
    received.next[AnyRef]()
    val all = ViewManager.getViews(server.address).head
    JobManager.getJobsForViewAsync(all, received)
    JobManager.getJobsBuildsAsync(received.next[JList[Job]]().get(0), received)
    received.next[AnyRef]()
    server.stop()

    val viewActor = ActorManager.getActor(classOf[ViewActor].getName).get
    // The assertion requires that building a second ViewActor leaves the first one in the registry
    // under the class name.
    new ViewActor
    assertSame(viewActor, ActorManager.getActor(classOf[ViewActor].getName).get)
    assertEquals(3, ActorManager.actors.size)

    ActorManager.shutdownActors()
    // Shutdown is asynchronous, so the loop checks every 50 ms for up to 10 seconds before the
    // final assertion.
    val deadline = System.currentTimeMillis + 10000
    while (ActorManager.actors.values.exists(_.getState != Actor.State.Terminated) && System.currentTimeMillis < deadline) {
      Thread.sleep(50)
    }
    for (actor <- ActorManager.actors.values) assertEquals(Actor.State.Terminated, actor.getState)
  }
}
