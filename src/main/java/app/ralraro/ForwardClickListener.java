/*
 * Delegates each click to a listener supplied at construction. When that listener is null, clicks
 * are ignored.
 */
package app.ralraro;

import android.view.View;

/**
 * Navigation click of a section feed: the click goes on to the listener the fragment was given.
 */
public final class ForwardClickListener implements View.OnClickListener {
    public final View.OnClickListener listener;
    public final SectionFeedFragment fragment;
    public final int kind;

    public ForwardClickListener(View.OnClickListener listener, SectionFeedFragment fragment, int kind) {
        this.listener = listener;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            // The clicked view is passed on unchanged, so the delegate sees the original view.
            listener.onClick(view);
        }
    }
}
