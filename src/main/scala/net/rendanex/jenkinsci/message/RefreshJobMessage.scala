/*
 * Carries jobs, a listener and the function that maps those jobs to a new job list.
 */
package net.rendanex.jenkinsci.message
import net.rendanex.jenkinsci.domain.Job
import net.rendanex.jenkinsci.actor.{JobListener}

case class RefreshJobMessage (jobs: Seq[Job],   listener: JobListener, jobFunction: (Seq[Job]) => Seq[Job])
