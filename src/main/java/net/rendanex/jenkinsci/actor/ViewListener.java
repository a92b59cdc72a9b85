/*
 * Callback contract notified with the refreshed list of views.
 */
package net.rendanex.jenkinsci.actor;

import java.util.List;

import net.rendanex.jenkinsci.domain.View;

public interface ViewListener {

    void viewsRefreshed(List<View> views);
}
