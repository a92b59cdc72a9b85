/*
 * Mutable bean holding one build's number, URL and change sets, with a getter and setter generated
 * for each field.
 */
package net.rendanex.jenkinsci.domain

import scala.beans.BeanProperty
import java.util.Date

class Build(buildNumber: String, buildUrl: String, changes: Seq[ChangeSet]) {

  @BeanProperty var number: String = buildNumber
  @BeanProperty var url: String = buildUrl
  @BeanProperty var displayName: String = null
  @BeanProperty var result: String = null
  @BeanProperty var buildDate: Date = null
  @BeanProperty var changeSets: Seq[ChangeSet] = changes

  /**
   * Yields null until displayName is set.
   */
  override def toString(): String = displayName
}
