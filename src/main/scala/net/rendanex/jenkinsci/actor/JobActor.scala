package net.rendanex.jenkinsci.actor

import net.rendanex.jenkinsci.message.FilteredJobMessage
import net.rendanex.jenkinsci.message.RefreshJobMessage

import net.rendanex.jenkinsci.util.JavaUtil

import scala.actors.Actor

/**
 * Actor that handles incoming messages with the view's Jobs.
 * @see Actor
 */
class JobActor extends Actor {
  ActorManager.registerActor(this)

  // A failed fetch is reported and the loop goes on, so later messages are still handled.
  override def exceptionHandler: PartialFunction[Exception, Unit] = { case e: Exception => e.printStackTrace() }

  def act() {
    loop {
      react {
        case msg: JobMessage =>
          // The listener takes a Java list, so the job sequence is converted first.
          msg.listener.jobsReceived(JavaUtil.convertSeqToJList(msg.jobFunction(msg.view)))
        case fmsg: FilteredJobMessage =>
          fmsg.listener.jobsReceived(JavaUtil.convertSeqToJList(fmsg.jobFunction(fmsg.view, fmsg.filter)))
        case rmsg: RefreshJobMessage =>
          rmsg.listener.jobsReceived(JavaUtil.convertSeqToJList(rmsg.jobFunction(rmsg.jobs)))
        // Exiting ends the loop, so messages sent after shutdown are never handled.
        case sd: ShutdownMessage => exit()
      }
    }
  }
}
