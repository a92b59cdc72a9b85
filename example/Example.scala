/*
 * The library's example: prints a server's views, each view's jobs and each job's builds.
 * Arguments: the server's URL, and optionally a user and password.
 */
package example

import java.text.SimpleDateFormat
import net.rendanex.jenkinsci.manager.{JobManager, ViewManager}
import net.rendanex.jenkinsci.util.{ConnectionScheme, IOUtil}

/**
 * Each level is fetched one request after another: views, then each view's jobs, then each job's
 * builds, indented two spaces per level.
 */
object Example {
  def main(args: Array[String]) {
    val url = args(0)
    // Credentials are registered only when both a user and a password are given; with exactly two
    // arguments the second is ignored.
    if (args.length > 2) IOUtil.addConnectionScheme(new ConnectionScheme(args(1), args(2), url, true))
    // One formatter serves every build line; the pattern stops at minutes, so a build at 09:05:59
    // prints as 09:05.
    val date = new SimpleDateFormat("yyyy-MM-dd HH:mm")
    for (view <- ViewManager.getViews(url)) {
      println("View " + view.name + " (" + view.url + ")")
      for (job <- JobManager.getJobsForView(view)) {
        // The running and queued suffixes appear only when true, so an idle job prints just its
        // name and color.
        println("  Job " + job.name + ": " + job.color + (if (job.running) ", running" else "") + (if (job.queued) ", queued" else ""))
        for (module <- job.modules) println("    Module " + module.displayName + ": " + module.color)
        for (build <- JobManager.getJobBuilds(job)) {
          println("    Build " + build.displayName + ": " + build.result + " at " + date.format(build.buildDate))
          for (change <- build.changeSets) {
            println("      " + change.revision + " by " + change.user + ": " + change.message)
            for (path <- change.paths) println("        " + path.editType + " " + path.filePath)
          }
        }
      }
    }
  }
}
