/*
 * Holds one started actor per class name, registers a shutdown hook when none is registered yet,
 * and can send each actor a shutdown message.
 */
package net.rendanex.jenkinsci.actor

import collection.mutable.Map
import scala.actors.Actor

object ActorManager {

  var actors = Map[String, Actor]()

  def registerActor(actor: Actor) {
    if (actors.size == 0) {
      ActorShutdownHook.registerShutdown()
    }
    // Later actors of an already registered class are ignored and never started.
    if (!actors.contains(actor.getClass().getName())) {
      actors(actor.getClass().getName()) = actor
      actor.start()
    }
  }

  def getActor(className: String): Option[Actor] = {
    actors.get(className)
  }

  def shutdownActors() {
    val shutdown = new ShutdownMessage
    for (element <- actors) {
      element._2 ! shutdown
    }
  }
}
