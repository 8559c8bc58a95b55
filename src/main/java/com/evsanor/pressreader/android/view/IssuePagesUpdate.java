/*
 * Sets the reverse layout before the adapter, so the first layout of the issue's pages already
 * runs in the issue's direction; the adapter is an inner class created on, and bound to, this same
 * view.
 */
package com.evsanor.pressreader.android.view;

import app.library3.IssueItem;

/**
 * Shows the pages of an issue of the library in a pages view, in the issue's reading direction;
 * posted to the view so it runs on the view's thread.
 */
public final class IssuePagesUpdate implements Runnable {
    public final PagesView view;
    public final IssueItem issue;

    public IssuePagesUpdate(PagesView view, IssueItem issue) {
        this.view = view;
        this.issue = issue;
    }

    @Override
    public void run() {
        view.setReverseLayout(issue.isRightToLeft());
        view.setAdapter(view.new IssuePageAdapter(issue));
    }
}
