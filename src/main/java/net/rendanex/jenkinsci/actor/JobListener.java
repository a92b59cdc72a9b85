/*
 * Callback contract for receiving job lists and, per job, their build lists.
 */
package net.rendanex.jenkinsci.actor;

import java.util.List;

import net.rendanex.jenkinsci.domain.Build;
import net.rendanex.jenkinsci.domain.Job;

public interface JobListener {

    void jobsReceived(List<Job> jobs);

    void buildsReceived(Job job, List<Build> builds);
}
