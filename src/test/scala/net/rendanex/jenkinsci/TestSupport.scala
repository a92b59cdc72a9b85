/*
 * Shared test helpers. Received is passed as both job and view listener to the async manager calls
 * and queues each answer, so the test thread can take them one at a time in order. TestSupport
 * points at the sample data and can copy it to a temporary folder, which tests may rewrite while a
 * server reads from it.
 */
package net.rendanex.jenkinsci

import java.nio.file.{Files, Path, Paths}
import java.util.{List => JList}
import java.util.concurrent.{LinkedBlockingQueue, TimeUnit}
import scala.collection.JavaConverters._
import org.junit.Assert.assertNotNull
import net.rendanex.jenkinsci.actor.{JobListener, ViewListener}
import net.rendanex.jenkinsci.domain.{Build, Job, View}

/** Takes what the actors hand to a listener; next waits for it with a time limit. */
class Received extends JobListener with ViewListener {
  private val answers = new LinkedBlockingQueue[AnyRef]()
  def jobsReceived(jobs: JList[Job]) = answers.put(jobs)
  /**
   * Builds are queued as a pair with their job, so a test reads them with next[(Job,
   * JList[Build])] and gets both.
   */
  def buildsReceived(job: Job, builds: JList[Build]) = answers.put((job, builds))
  def viewsRefreshed(views: JList[View]) = answers.put(views)

  def next[T](): T = {
    // poll gives null once the 10 seconds pass, and the assert turns that into a clear failure;
    // the cast is unchecked, so a wrong T only fails where the value is used.
    val answer = answers.poll(10, TimeUnit.SECONDS)
    assertNotNull("no answer within 10 seconds", answer)
    answer.asInstanceOf[T]
  }
}

object TestSupport {
  val sampleData = Paths.get("stubs/data")

  /** A copy of the sample data that a test may change. */
  def copyOfSampleData(): Path = {
    val folder = Files.createTempDirectory("stand-in")
    // Only regular files are copied; write creates their parent folders, and the relative path
    // keeps the same layout in the copy.
    for (p <- Files.walk(sampleData).iterator.asScala; if Files.isRegularFile(p)) {
      write(folder, sampleData.relativize(p).toString, new String(Files.readAllBytes(p), "UTF-8"))
    }
    folder
  }

  def write(folder: Path, path: String, text: String) {
    val file = folder.resolve(path)
    Files.createDirectories(file.getParent)
    Files.write(file, text.getBytes("UTF-8"))
  }
}
