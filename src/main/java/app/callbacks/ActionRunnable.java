/*
 * Runs one deferred action on a single target object, choosing the action by the integer code
 * fixed at construction. run() casts the target to the type that code expects, so a mismatched
 * code and target end in a ClassCastException. Most codes forward to one method of the target. The
 * fallback branch does blocking network calls, one per stored session, and then updates shared
 * state under a lock.
 */
package app.callbacks;

import android.view.View;

import app.feed.ArticleTextViewHolder;
import app.feed.ArticleViewHolder;

import bo.app.i1_2;

import com.appboy.Appboy;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.services.AccountService;

import common.NetworkState;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;

import session.SessionState;

import viewer.ViewerFragment;

import zn.d_2;

public final class ActionRunnable
        implements Runnable {
    /**
     * Selects the branch in run(); set once in the constructor and never changed.
     */
    public final int action;
    /**
     * Held as Object and cast per branch, so its real type must match the action code.
     */
    public final Object target;

    public ActionRunnable(Object object, int n) {
        this.action = n;
        this.target = object;
    }

    @Override
    public final void run() {
        // Action codes 0 to 6 pick a target type; any other code treats target as the session
        // monitor.
        switch (this.action) {
            case 0: {
                i1_2.a((i1_2) this.target);
                return;
            }
            case 1: {
                Appboy.p((Appboy) this.target);
                return;
            }
            case 2: {
                ((NewspaperView) this.target).controller.update();
                return;
            }
            case 3: {
                ViewerFragment fragment = (ViewerFragment) this.target;
                // When there is no network, or the fragment is already closing, it is closed and
                // the static retry counter is reset to zero instead of showing content.
                if (!NetworkState.isConnected() || fragment.isClosing) {
                    fragment.close();
                    SessionState.retryCount = 0;
                    return;
                }
                fragment.showContent();
                return;
            }
            case 4: {
                ((PageSliderView) this.target).updateVisibleSectionItems();
                return;
            }
            case 5: {
                ArticleViewHolder holder = (ArticleViewHolder) this.target;
                // invalidate() forces a redraw and requestLayout() a new measure pass, so the
                // content view picks up both visual and size changes.
                holder.contentView.invalidate();
                holder.contentView.requestLayout();
                // The footer is optional, so each use of it is guarded by its own null check.
                View footer = holder.footerView;
                if (footer != null) {
                    footer.invalidate();
                }
                View footerView = holder.footerView;
                if (footerView != null) {
                    footerView.requestLayout();
                }
                return;
            }
            case 6: {
                // Starts the download of a library issue, once the host has confirmed it.
                ((app.library3.IssueItem) this.target).setDownloadState(true);
                return;
            }
            default:
        }
        // Re-verifies every stored Twitter session and records the verification time
        bo.g_2 monitor = (bo.g_2) this.target;
        d_2 sessionManager = (d_2) monitor.c;
        sessionManager.d();
        // Iterates over an unmodifiable view of the manager's session map, so the loop cannot
        // change that map.
        for (Iterator iterator = Collections.unmodifiableMap(sessionManager.c).values().iterator(); iterator.hasNext();) {
            Session session = (Session) iterator.next();
            TwitterSession twitterSession = (TwitterSession) session;
            // Each session gets its own AccountService, so credentials are checked per account.
            AccountService service = new zn.g_2(twitterSession).a(AccountService.class);
            try {
                Boolean enabled = Boolean.TRUE;
                Boolean disabled = Boolean.FALSE;
                // execute() runs the call synchronously, so run() blocks on the network for each
                // session in turn.
                service.verifyCredentials(enabled, disabled, disabled).execute();
            } catch (IOException | RuntimeException ignored) {}
        }
        bo.g_2.a_2 state = monitor.a;
        long currentTimeMillis = System.currentTimeMillis();
        // Both fields are written inside one lock on the state object, so a reader holding that
        // lock sees the flag and the time change together.
        synchronized (state) {
            state.a = false;
            state.b = currentTimeMillis;
        }
    }
}
