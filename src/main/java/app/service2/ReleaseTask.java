/*
 * An Action whose kind chooses between releasing an issue item's layout and opening an issue
 * through an IssueOpener.
 */
package app.service2;

import app.library2.IssueOpener;
import app.library3.IssueItem;

public final class ReleaseTask implements io.reactivex.functions.Action {
    
    @Override
    public void run() {
        // Listing default first does not change matching: kind 0 still goes to case 0, and every
        // other kind opens the issue.
        switch(kind) {
            default: 
                ((IssueOpener)target).openIssue();
                break;
            case 0: 
                IssueItem issueitem = (IssueItem)target;
                // A null target does nothing.
                if(null != issueitem) {
                    issueitem.layout.release();
                    break;
                }
                break;
        }
    }
    
    public ReleaseTask(Object object, int i) {
        kind = i;
        target = object;
    }
    
    public final Object target;
    
    public final int kind;
}
