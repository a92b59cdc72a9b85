/*
 * Mutable bean pairing a module's display name with its color.
 */
package net.rendanex.jenkinsci.domain

import scala.beans.BeanProperty

class Module(name: String, c: String) {
  @BeanProperty var displayName: String = name
  @BeanProperty var color: String = c
}
