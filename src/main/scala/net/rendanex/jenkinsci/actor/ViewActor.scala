package net.rendanex.jenkinsci.actor

import scala.actors.Actor

import net.rendanex.jenkinsci.util.JavaUtil

class ViewActor extends Actor {

  /**
   * Register this view actor as a global accessible actor.
   */
  ActorManager.registerActor(this)

  // A failed fetch is reported and the loop goes on, so later messages are still handled.
  override def exceptionHandler: PartialFunction[Exception, Unit] = { case e: Exception => e.printStackTrace() }

  /**
   * Wait for a ViewMessage. When the message is received, use
   * the view function to refresh the list of views and pass
   * the result to the message's listener.
   * Use a convertor to translate scala list to java list.
   * A ShutdownMessage stops the actor.
   */
  def act() {
    loop {
      // Messages matching neither case stay queued in the mailbox and are never handled.
      react {
        // The view function and listener run here in turn, so a slow refresh delays all later
        // messages.
        case msg: ViewMessage => msg.listener.viewsRefreshed(JavaUtil.convertSeqToJList(msg.viewFunction(msg.url)))
        case _: ShutdownMessage => exit
      }
    }
  }

}
