/*
 * Carries a job, its listener, and the function that yields its builds.
 */
package net.rendanex.jenkinsci.actor

import net.rendanex.jenkinsci.domain._

case class BuildMessage(job: Job, listener: JobListener, buildFunction: Job => Seq[Build])
