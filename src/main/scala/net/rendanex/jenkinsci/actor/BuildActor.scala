package net.rendanex.jenkinsci.actor

import net.rendanex.jenkinsci.util.JavaUtil

import scala.actors.Actor

/**
 * Actor that handles incoming messages with a job's Builds.
 * @see Actor
 */
class BuildActor extends Actor {
  ActorManager.registerActor(this)

  // A failed fetch is reported and the loop goes on, so later messages are still handled.
  override def exceptionHandler: PartialFunction[Exception, Unit] = { case e: Exception => e.printStackTrace() }

  def act() {
    loop {
      react {
        case msg: BuildMessage =>
          msg.listener.buildsReceived(msg.job, JavaUtil.convertSeqToJList(msg.buildFunction(msg.job)))
        case sd: ShutdownMessage => exit()
      }
    }
  }
}
