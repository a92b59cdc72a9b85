package net.rendanex.jenkinsci.manager

import java.util.Date
import scala.xml.{ Node, NodeSeq }
import net.rendanex.jenkinsci.actor.{ ActorManager, BuildActor, BuildMessage, JobActor, JobListener, JobMessage }
import net.rendanex.jenkinsci.domain.{ Build, ChangeSet, ChangeSetPath, Job, Module, View }
import net.rendanex.jenkinsci.message.FilteredJobMessage
import net.rendanex.jenkinsci.message.RefreshJobMessage
import net.rendanex.jenkinsci.util.XMLUtil._

/**
 * This object is the responsible of retrieving information about the jobs, its builds and
 * refreshing the job state.
 */
object JobManager {

  /**
   * Function used to create Job objects from the poll of the main view.
   */
  val populateJobFunction = (name: String, url: String, color: String) => {
    val j = new Job(name)
    j.url = url
    j.color = color
    // An underscore suffix such as "blue_anime" marks a running build. A plain "blue" does not.
    j.running = color.indexOf("_") > -1
    val xml = getXML(url + "/api/xml")
    // queued is true only when the combined text of all inQueue elements is exactly "true".
    j.queued = (xml \\ "inQueue").text.equals("true")
    j.serverAddress = url.substring(0, url.indexOf("job/"))
    j.modules = for (f <- xml \\ "module"; if f != null) yield new Module((f \ "displayName").text, (f \ "color").text)
    j
  }

  /**
   * Function use to create Job objects from polling a specific Job url.
   */
  val populateJobFullFunction = (name: String, baseUrl: String) => {
    val j = new Job(name)
    j.url = baseUrl + "/job/" + name
    j.serverAddress = baseUrl
    // refreshJobFunction is looked up when this function runs, not when the object initializes, so
    // its later declaration is harmless.
    refreshJobFunction(j)
    j
  }

  /**
   * Function use to refresh the state of Job objects.
   */
  val refreshJobFunction = (job: Job) => {
    val xml = getXML(job.url + "/api/xml")
    job.color = (xml \ "color").text
    job.running = job.color.indexOf("_") > -1
    job.queued = (xml \\ "inQueue").text.equals("true")
    job.modules = for (f <- xml \\ "module"; if f != null) yield new Module((f \ "displayName").text, (f \ "color").text)

    job
  }

  /**
   * Function used to populate Build objects from a Node object.
   */
  val populateBuildFunction = (number: String, url: String, name: String, timestamp: String, changeSet: NodeSeq, result: String) => {
    val changes = for (f <- changeSet \ "item"; if f != null) yield populateChangeSet(f)
    val build = new Build(number, url, changes)
    build.displayName = name
    // The timestamp is read as epoch milliseconds. An empty or non-numeric value throws
    // NumberFormatException.
    build.buildDate = new Date(timestamp.toLong)
    build.result = result
    build
  }

  /**
   * Populate ChangeSetPath object from a NodeSeq
   */
  val populateChangeSetPaths = (paths: NodeSeq) => {
    for (f <- paths) yield new ChangeSetPath((f \ "editType").text, (f \ "file").text)
  }

  /**
   * Populate ChangeSet objects from a Node
   */
  private def populateChangeSet(node: Node): ChangeSet = {
    val user = (node \ "user")
    // Falls back to author/fullName when there is no user element. It is empty when neither
    // exists.
    val author: String = if (user.length == 0) (node \ "author" \ "fullName").text else user.text

    val revision = (node \ "rev")
    // Stays "Unknown" only when neither rev nor revision is present. If both exist, rev wins.
    var rev: String = "Unknown"
    if (revision.length == 0) {
      val revision = node \ "revision"
      if (revision.length > 0) {
        rev = revision.text
      }
    } else {
      rev = revision.text
    }

    new ChangeSet((node \ "msg").text, rev, author, populateChangeSetPaths(node \ "path"))
  }

  /**
   * Sync. Refresh the state of the Jobs in the parameter
   */
  def refreshJobState(jobs: Seq[Job]): Seq[Job] = {
    for (job <- jobs) yield refreshJobFunction(job)
  }

  /**
   * Sync. Retrieve the collection of Job objects for a view.
   */
  def getJobsForView(view: View): Seq[Job] = {
    val xml = getXML(view.url + "/api/xml")
    for (f <- xml \\ "job") yield populateJobFunction((f \ "name").text, (f \ "url").text, (f \ "color").text)
  }

  /**
   * Sync. Retrieve a collection of Job objects for a view, applying a
   * name filter.
   */
  def getJobsForViewFiltered(view: View, filter: Seq[String]): Seq[Job] = {
    // Makes one request per filter name, in filter order. The names need not appear in the view's
    // own job list.
    for (f <- filter) yield populateJobFullFunction(f, view.url)
  }

  /**
   * Sync. Retrieve the sequence of Build objects for a Job object.
   */
  def getJobBuilds(job: Job): Seq[Build] = {
    // depth=1 makes each build element carry the fields that populateBuildFunction reads.
    val xml = getXML(job.url.toString + "/api/xml?depth=1")
    for (f <- (xml \ "build"); if f != null) yield populateBuildFunction((f \ "number").text, (f \ "url").text, (f \ "fullDisplayName").text, (f \ "timestamp").text, f \ "changeSet", (f \ "result").text)
  }

  /**
   * Async. Retrieve the collection of Job objects for a view
   * using a JobActor.
   */
  def getJobsForViewAsync(view: View, listener: JobListener) {
    val a = ActorManager.getActor("net.rendanex.jenkinsci.actor.JobActor")
    // With no registered actor, a new JobActor is created. The getJobsForView reference is the
    // work the actor runs.
    val actor = if (a.getOrElse(Nil) == Nil) new JobActor else a.get
    actor ! JobMessage(view, listener, getJobsForView)
  }

  /**
   * Async. Retrieve the collection of Job objects for a view applying a
   * name filter.
   */
  def getJobsForViewAsync(view: View, filter: Seq[String], listener: JobListener) {
    val a = ActorManager.getActor("net.rendanex.jenkinsci.actor.JobActor")
    val actor = if (a.getOrElse(Nil) == Nil) new JobActor else a.get
    actor ! FilteredJobMessage(view, filter, listener, getJobsForViewFiltered)
  }

  /**
   * Async. Retrieve the Build objects for a Job
   * using a BuildActor.
   */
  def getJobsBuildsAsync(job: Job, listener: JobListener) {
    val a = ActorManager.getActor("net.rendanex.jenkinsci.actor.BuildActor")
    val actor = if (a.getOrElse(Nil) == Nil) new BuildActor else
      a.get
    actor ! BuildMessage(job, listener, getJobBuilds)
  }

  /**
   * Async. Refresh the state of a group of Job objects
   * using a JobActor.
   */
  def refreshJobsAsync(jobs: Seq[Job], listener: JobListener) {
    val a = ActorManager.getActor("net.rendanex.jenkinsci.actor.JobActor")
    val actor = if (a.getOrElse(Nil) == Nil) new JobActor else a.get
    actor ! RefreshJobMessage(jobs, listener, refreshJobState)
  }

}
