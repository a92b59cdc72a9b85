/*
 * Mutable bean describing a job by name, color, running and queued flags, server address, URL,
 * workspace flag and modules.
 */
package net.rendanex.jenkinsci.domain

import scala.beans.BeanProperty

class Job(jobName: String) {
  @BeanProperty var name: String = jobName
  @BeanProperty var color: String = ""
  @BeanProperty var running: Boolean = false
  @BeanProperty var queued: Boolean = false
  @BeanProperty var serverAddress: String = ""    
  /**
   * Unlike color and serverAddress, which start empty, url and modules start null.
   */
  @BeanProperty var url: String = null
  @BeanProperty var hasWorkspace: Boolean = false
  
  @BeanProperty var modules: Seq[Module] = null

  override def toString(): String = name
}
