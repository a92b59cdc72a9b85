/*
 * Immutable name and URL of a view; the val fields get only getters.
 */
package net.rendanex.jenkinsci.domain

import scala.beans.BeanProperty

class View(n: String, u: String) {
  @BeanProperty val name: String = n
  @BeanProperty val url: String = u
}
