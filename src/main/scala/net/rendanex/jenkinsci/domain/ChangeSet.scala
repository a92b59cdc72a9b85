/*
 * Mutable bean for one change set's message, revision, user and touched paths, each with a
 * generated getter and setter.
 */
package net.rendanex.jenkinsci.domain

import scala.beans.BeanProperty

class ChangeSet(m: String, rev: String, usr: String, p: Seq[ChangeSetPath]) {
  @BeanProperty var message: String = m
  @BeanProperty var revision: String = rev
  @BeanProperty var user: String = usr
  @BeanProperty var paths: Seq[ChangeSetPath] = p
}
