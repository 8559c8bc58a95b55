/*
 * A full-screen frame that inflates the add-comment layout into itself. During construction, if
 * its context leads to an activity, it adds itself at full size over that activity's content view.
 * It keeps the thread view it writes for, and hide detaches it from whatever parent it has.
 */
package com.evsanor.pressreader.android.reading.seltanix.comments;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evsanor.magnoliabn2.android.R;

import helpers.ContextUtils;

/**
 * Full-screen page for writing a comment of a raw comments thread: a toolbar (back, title, post)
 * over the add-comment form. It puts itself over the activity's content when created; the
 * launcher binds the thread view to its views, and hide takes it away again.
 */
public final class AddCommentViewFlow extends FrameLayout {
    public final RawCommentsThreadView threadView;

    public AddCommentViewFlow(Context context, RawCommentsThreadView threadView) {
        super(context);
        this.threadView = threadView;
        LayoutInflater.from(context).inflate(R.layout.article_comments_add_flow, this);
        // Touches stay on this page and do not reach the article below.
        setClickable(true);
        // With no activity found, the page is built but nothing adds it to a parent, so it is
        // never shown.
        Activity activity = ContextUtils.findActivity(context);
        if (activity != null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            // Added last, the page is drawn above the content's existing children.
            content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public final void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        // Calling hide on a detached page, or calling it twice, does nothing, because the parent
        // is then null.
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
