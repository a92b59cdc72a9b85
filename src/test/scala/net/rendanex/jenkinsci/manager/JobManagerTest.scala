/*
 * Tests JobManager's sync and async calls against a StandInServer serving a private copy of the
 * sample data, so a test can rewrite a job's XML between calls. Each test instance gets its own
 * copy and its own server on a free port, and the server is stopped after each test. Async results
 * arrive through Received. Where a failing request is sent first, the test checks that the actor
 * still answers the next one.
 */
package net.rendanex.jenkinsci.manager

import java.util.{Date, List => JList}
import scala.collection.JavaConverters._
import org.junit.{After, Test}
import org.junit.Assert._
import net.rendanex.jenkinsci.{Received, TestSupport}
import net.rendanex.jenkinsci.domain.{Build, Job, View}
import stubs.StandInServer

class JobManagerTest {
  /**
   * A fresh copy per test instance, because two of the tests overwrite job files that the others
   * read.
   */
  val data = TestSupport.copyOfSampleData()
  val server = new StandInServer(0, data.toFile)
  /**
   * head is the first view in the server's order, which is All in the sample data.
   */
  val all = ViewManager.getViews(server.address).head

  @After def stop() = server.stop()

  def names(jobs: Seq[Job]) = jobs.map(_.name).toList

  @Test def jobsOfAViewWithTheirState() {
    val jobs = JobManager.getJobsForView(all)
    assertEquals(List("alpha", "beta", "gamma"), names(jobs))
    val List(alpha, beta, gamma) = jobs.toList
    assertEquals(server.address + "/job/alpha/", alpha.url)
    assertEquals("blue_anime", alpha.color)
    // blue_anime makes alpha both running and queued, while a plain color such as gamma's blue
    // leaves running false.
    assertTrue(alpha.running && alpha.queued)
    assertEquals("red", beta.color)
    assertFalse(beta.running || beta.queued)
    assertFalse("a plain color is not running", gamma.running)
    assertEquals(List("core:blue", "web:yellow"), gamma.modules.map(m => m.displayName + ":" + m.color).toList)
    assertEquals("serverAddress is the url before job/", server.address + "/", alpha.serverAddress)

    val received = new Received
    // Fetching this view gets a 404, so it fails inside the job actor; the next answer must
    // therefore be the job list from the second call.
    JobManager.getJobsForViewAsync(new View("missing", server.address + "/view/missing/"), received)
    JobManager.getJobsForViewAsync(all, received)
    assertEquals("the job actor outlives a failed fetch", List("alpha", "beta", "gamma"), names(received.next[JList[Job]]().asScala))
  }

  @Test def chosenJobsByNameInTheNamesOrder() {
    val jobs = JobManager.getJobsForViewFiltered(all, Seq("gamma", "alpha"))
    assertEquals(List("gamma", "alpha"), names(jobs))
    assertEquals(List("blue", "blue_anime"), jobs.map(_.color).toList)
    // jobs(1) is alpha here, so the filtered call still reads each job's running and queued state.
    assertTrue(jobs(1).running && jobs(1).queued)

    val received = new Received
    JobManager.getJobsForViewAsync(all, Seq("beta"), received)
    assertEquals("red", received.next[JList[Job]]().get(0).color)
  }

  @Test def buildsOfAJobWithTheirChangeSets() {
    val alpha = JobManager.getJobsForView(all).head
    val builds = JobManager.getJobBuilds(alpha)
    // Builds are listed newest first, number 2 before 1.
    assertEquals(List("2", "1"), builds.map(_.number).toList)
    val build = builds.head
    assertEquals(server.address + "/job/alpha/2/", build.url)
    assertEquals("alpha #2", build.displayName)
    assertEquals("SUCCESS", build.result)
    assertEquals(new Date(1785000000000L), build.buildDate)
    val List(first, second) = build.changeSets.toList
    assertEquals(List("42", "ana", "Read views from the root page"), List(first.revision, first.user, first.message))
    assertEquals(List("edit src/ViewManager.scala"), first.paths.map(p => p.editType + " " + p.filePath).toList)
    assertEquals("revision and author/fullName stand in for rev and user", List("9f3c2e1", "Bo Lind"), List(second.revision, second.user))

    val received = new Received
    JobManager.getJobsBuildsAsync(alpha, received)
    val (job, asyncBuilds) = received.next[(Job, JList[Build])]()
    assertSame(alpha, job)
    assertEquals(List("2", "1"), asyncBuilds.asScala.map(_.number).toList)
  }

  @Test def refreshedJobsShowTheServersStateNow() {
    val jobs = JobManager.getJobsForView(all)
    // alphaIs overwrites alpha's job XML in the copied data; the server reads the file again on
    // each request, so the next refresh sees the new content.
    def alphaIs(color: String, queued: Boolean) = TestSupport.write(data, "job/alpha/api/xml",
      s"<freeStyleProject><color>$color</color><inQueue>$queued</inQueue><module><displayName>m</displayName></module></freeStyleProject>")
    alphaIs("blue", false)
    val alpha = JobManager.refreshJobState(jobs).head
    // refreshJobState updates the given Job objects rather than returning new ones, hence
    // assertSame.
    assertSame(jobs.head, alpha)
    assertEquals("blue", alpha.color)
    assertFalse(alpha.running || alpha.queued)
    // Size 1 matches the single module in the XML that was just written.
    assertEquals(1, alpha.modules.size)

    // red_anime with inQueue true must give running and queued together.
    alphaIs("red_anime", true)
    val received = new Received
    JobManager.refreshJobsAsync(jobs, received)
    val refreshed = received.next[JList[Job]]().get(0)
    assertEquals("red_anime", refreshed.color)
    assertTrue(refreshed.running && refreshed.queued)
  }

  @Test def changeSetWithNeitherRevisionNorUser() {
    val beta = JobManager.getJobsForView(all)(1)
    val change = JobManager.getJobBuilds(beta).head.changeSets.head
    // With neither a revision nor a user in beta's change set, revision becomes Unknown and user
    // an empty string.
    assertEquals("Unknown", change.revision)
    assertEquals("", change.user)
  }

  @Test(expected = classOf[NumberFormatException]) def buildWithoutTimestampThrows() {
    val jobs = JobManager.getJobsForView(all)
    val beta = jobs(1)
    // beta's XML now has one build with a number and no timestamp.
    TestSupport.write(data, "job/beta/api/xml", "<project><build><number>1</number></build></project>")
    val received = new Received
    // beta's async fetch fails inside the build actor, the next answer must be alpha's, and the
    // sync call at the end throws the expected NumberFormatException to the test.
    JobManager.getJobsBuildsAsync(beta, received)
    JobManager.getJobsBuildsAsync(jobs.head, received)
    assertSame("the build actor outlives a failed fetch", jobs.head, received.next[(Job, JList[Build])]()._1)
    JobManager.getJobBuilds(beta)
  }
}
