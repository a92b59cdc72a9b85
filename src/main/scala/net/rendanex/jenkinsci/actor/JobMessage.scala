/*
 * Carries a view, its listener, and the function that yields its jobs.
 */
package net.rendanex.jenkinsci.actor

import net.rendanex.jenkinsci.domain._

case class JobMessage(view: View, listener: JobListener, jobFunction: View => Seq[Job])
