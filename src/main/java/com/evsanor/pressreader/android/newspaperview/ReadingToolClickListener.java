/*
 * Click listener that dispatches by kind to one of four targets. It posts the Radio action on a
 * page toolbar, notifies a splash fragment's listener, finishes a page-list preview, or toggles a
 * view's visibility. Kinds 0 to 2 are explicit, and any other kind casts target to the tweet UI
 * type.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import app.more.PublicationsFragment;
import app.more.SplashFragment;

import app.home2.PageListFragment;
import app.home2.PreviewEvent;

import viewer.ViewerEvent;

public final class ReadingToolClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 :
                PageViewToolbar toolbar = (PageViewToolbar) target;
                // The Radio action is posted with a null view, unlike the PageSlider action, which
                // passes the clicked view.
                toolbar.postActionWithView(ViewerEvent.ViewerAction.Radio, null);
                return;
            case 1 :
                SplashFragment fragment = (SplashFragment) target;
                PublicationsFragment.Listener listener = fragment.listener;
                // With no listener set, the click has no effect.
                if (listener != null) {
                    listener.onAction();
                    return;
                }
                return;
            case 2 :
                PageListFragment fragment2 = (PageListFragment) target;
                fragment2.dispatch(new PreviewEvent.FinishWithCode());
                return;
            default :
                com.twitter.sdk.android.tweetui.b_2 tweetItem = (com.twitter.sdk.android.tweetui.b_2) target;
                // Toggles field d: VISIBLE becomes GONE, while GONE or INVISIBLE becomes VISIBLE.
                if (tweetItem.d.getVisibility() == View.VISIBLE) { tweetItem.d.setVisibility(View.GONE); }
                else { tweetItem.d.setVisibility(View.VISIBLE); }
        }
    }

    public ReadingToolClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
