/*
 * Empty marker that ActorManager sends to every registered actor on shutdown.
 */
package net.rendanex.jenkinsci.actor

class ShutdownMessage
