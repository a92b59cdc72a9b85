/*
 * Carries a URL, a view listener, and the function turning that string into views.
 */
package net.rendanex.jenkinsci.actor

import net.rendanex.jenkinsci.domain._

case class ViewMessage(url: String, listener: ViewListener, viewFunction: String => Seq[View])
