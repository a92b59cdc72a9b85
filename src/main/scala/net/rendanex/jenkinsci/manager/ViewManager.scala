/*
 * Fetches a Jenkins server's views from its XML API, either directly or by sending an actor the
 * URL, a listener and the fetch function.
 */
package net.rendanex.jenkinsci.manager

import net.rendanex.jenkinsci.util.XMLUtil
import net.rendanex.jenkinsci.domain.View
import scala.actors.Actor

import net.rendanex.jenkinsci.actor
import actor.{ViewListener, ActorManager, ViewMessage}

object ViewManager
{
  def getViews(url: String): Seq[View] =
  {
    val xml = XMLUtil.getXML(url + "/api/xml")
    // Matches view elements at any depth; a missing name or url gives empty text.
    for (f <-xml \\ "view")
    yield new View((f \ "name").text, (f \ "url").text) 
  }
  
  def getViewsAsync(url: String, listener: ViewListener) :Unit =
    {
      val a = ActorManager.getActor("net.rendanex.jenkinsci.actor.ViewActor")
      var actor: Actor = null
      // No registered actor yet: fall back to a fresh ViewActor
      if ((a getOrElse Nil) == Nil)
        {
          actor = new net.rendanex.jenkinsci.actor.ViewActor
        }
      else
        {
          actor = a.get
        }
      
      // The send returns at once; the actor runs getViews.
      actor !  ViewMessage(url, listener, getViews)
    
    }
  
}
