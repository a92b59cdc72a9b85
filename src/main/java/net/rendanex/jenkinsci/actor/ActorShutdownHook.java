/*
 * Thread that registers itself as a JVM shutdown hook when constructed, then runs
 * ActorManager.shutdownActors at exit.
 */
package net.rendanex.jenkinsci.actor;

public class ActorShutdownHook extends Thread {
    public ActorShutdownHook() {
        Runtime.getRuntime().addShutdownHook(this);
    }

    public static void registerShutdown() {
        // Construction alone registers the hook; no reference is kept.
        new ActorShutdownHook();
    }

    public void run() {
        ActorManager.shutdownActors();
    }
}
