/*
 * Mutable bean pairing a file path with its edit type.
 */
package net.rendanex.jenkinsci.domain

import scala.beans.BeanProperty

class ChangeSetPath(edit: String, file: String) {
  @BeanProperty var editType: String = edit
  @BeanProperty var filePath: String = file
}
