/*
 * Controller event that carries the library issue item to delete and download again.
 */
package events;

import app.events.ControllerEvent;
import app.library3.IssueItem;

/** A request to delete an issue of the library and download it again. */
public class IssueEvent extends ControllerEvent {
    public final IssueItem item;

    public IssueEvent(IssueItem item) {
        this.item = item;
    }
}
