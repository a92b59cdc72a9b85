/*
 * Carries a view, filter strings, a listener and the function that loads that view's jobs under
 * those filters.
 */
package net.rendanex.jenkinsci.message
import net.rendanex.jenkinsci.domain.Job
import net.rendanex.jenkinsci.domain.View
import net.rendanex.jenkinsci.actor.{JobListener}

case class FilteredJobMessage (view: View,  filter: Seq[String], listener: JobListener, jobFunction: (View, Seq[String]) => Seq[Job])
