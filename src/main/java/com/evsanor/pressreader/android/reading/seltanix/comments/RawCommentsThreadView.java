/*
 * Comments thread drawn as plain rows in a LinearLayout instead of a recycling list, with replies
 * and edits handed to the listener's dialog. loadComments sets the title and rebuilds the rows off
 * the main thread, cancelling rows from an earlier load, while onCommentUpdated replaces a single
 * row in place. Several paths cast listener to NativeCommentsListener to hide the fragment's
 * comments sheet and refresh it, so listener must be that type for them. release clears both
 * subscription sets and the avatar image.
 */
package com.evsanor.pressreader.android.reading.seltanix.comments;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapters.CommentsAdapter;

import io.reactivex.disposables.CompositeDisposable;

import app.catalog.ErrorHandler;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.newspaperview.ActionClickListener;
import com.evsanor.pressreader.android.reading.seltanix.NativeCommentsListener;
import com.evsanor.pressreader.android.view.AvatarView;

import app.signin.ConsumerDispatcher;

import app.thumbnail.GlideConfig;

import app.listeners.ServiceSelectionListener;

import commentmodel.Comment;
import commentmodel.CommentThread;

public class RawCommentsThreadView extends BaseCommentsThreadView {
    public static final int INITIAL_FLAG = 0;

    public LinearLayout commentsContainer;
    public RawCommentsListener listener;
    public AvatarView avatarView;

    public TextView titleView2;

    /**
     * Given at construction and used for the avatar and for binding rows, while the inherited
     * service, set by load or setService, is the one requestAuthorization checks.
     */
    public final Service commentService;

    /*
        Will track subscriptions for stuff like avator loading.
     */
    public CompositeDisposable subscriptions2 = new CompositeDisposable();

    public Runnable pendingAction = new Runnable() {
        @Override
        public void run() {
            // Goes back a page when one is open; from the first page it hides the fragment's sheet
            // and refreshes its comments, which needs listener to be a NativeCommentsListener.
            if (viewSwitcher.getDisplayedChild() > 0) {
                showPreviousView();
            } else {
                NativeCommentsListener nativeListener = (NativeCommentsListener) listener;
                nativeListener.fragment.commentsSheet.hide();
                nativeListener.fragment.refreshComments();
            }
        }
    };


    public RawCommentsThreadView(Context context, AttributeSet attrs, RawCommentsListener listener, Service service) {
        super(context, attrs);

        titleView2 = (TextView) findViewById(R.id.raw_comments_title);
        commentsContainer = (LinearLayout) findViewById(R.id.comments_list);

        this.listener = listener;
        avatarView = (AvatarView) findViewById(R.id.avatar);

        this.commentService = service;

        // The avatar is bound only when a service was given, using the localized name unless it is
        // empty, and the fallback name otherwise.
        if (commentService != null) {
            String name = TextUtils.isEmpty(service.localizedName) ? service.fallbackName : service.localizedName;
            avatarView.bind(name, service.sourceKey);
        }

        findViewById(R.id.write_comment).setOnClickListener(new ActionClickListener(this, 4));
    }

    @Override
    public final boolean handleCommentMessage(Message msg) {
        if (super.handleCommentMessage(msg)) {
            return true;
        }

        // Reply and edit pass their own message code to the listener, so one dialog method can
        // tell the two apart.
        switch (msg.what) {
            case 100003: {
                Comment baseComment = (Comment) msg.obj;
                RawCommentsListener interfaceOverride = listener;
                interfaceOverride.showAddCommentDialog(baseComment, 100003);
                break;
            }
            case 100004: {
                Comment baseComment = (Comment) msg.obj;
                RawCommentsListener interfaceOverride = listener;
                interfaceOverride.showAddCommentDialog(baseComment, 100004);
                break;
            }
            case 200001: {
                // After a post the rows are rebuilt and the article count is updated before the
                // sheet is hidden and the fragment refreshes.
                LinearLayout commentsColl = (LinearLayout) findViewById(R.id.comments_view);
                commentsColl.setVisibility(VISIBLE);
                loadComments();
                article.commentCount = commentsInfo.totalCount;
                NativeCommentsListener interfaceOverride = (NativeCommentsListener) listener;
                interfaceOverride.fragment.commentsSheet.hide();
                interfaceOverride.fragment.refreshComments();
                break;
            }
            case 200002:
                postButton.setEnabled(true);
                break;
            case 200003:
                postButton.setEnabled(false);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public final void onCommentUpdated(CommentsAdapter.CommentVoteInfo info) {
        // Container children have no leading item, so a position is one ahead of its child index:
        // position 1 replaces child 0, and position 0 or one past the last child is ignored.
        final int index = info.position - 1;
        if (index < 0 || index >= commentsContainer.getChildCount()) {
            return;
        }
        // A new holder is built and bound, then swapped in at the same index, so row order stays
        // the same.
        CommentsAdapter.CommentViewHolder holder = (CommentsAdapter.CommentViewHolder) commentsAdapter.onCreateViewHolder(commentsContainer, 0);
        bindComment(index, holder);
        commentsContainer.removeViewAt(index);
        commentsContainer.addView(holder.itemView, index);
    }

    public final void bindComment(int index, CommentsAdapter.BaseViewHolder holder) {
        CommentThread thread = commentsInfo;
        Comment comment = null;
        // An index past the loaded comments leaves the holder unbound.
        if (index < thread.comments.size()) {
            comment = thread.comments.get(index);
        }

        if (comment != null) {
            holder.bind(index, comment, handler, commentService);
        }
    }

    @Override
    public final void bindCommentHandler() {
        // Nothing to bind for the raw layout.
    }

    @Override
    public final void onCommentsRefreshed() {
        // Rebuilds the rows, then asks the fragment to refresh as well.
        loadComments();
        ((NativeCommentsListener) listener).fragment.refreshComments();
    }

    @Override
    public final void onCommentsLoaded() {
        ((LinearLayout) findViewById(R.id.comments_view)).setVisibility(VISIBLE);
        // The comments section is made visible first, so the rows appear in it as they arrive.
        loadComments();
    }

    @Override
    public int getContentView() {
        return R.layout.article_comments_layout_raw;
    }

    /**
     * Drops the adapter listener and clears both subscription sets and the avatar image load.
     * subscriptions2 is kept apart from disposables so loadComments can stop row building without
     * cancelling the bus and load subscriptions. clear leaves both sets usable, though the bus
     * subscriptions are not made again.
     */
    public final void release() {
        if (commentsAdapter != null) {
            commentsAdapter.listener = null;
        }

        disposables.clear();
        subscriptions2.clear();
        GlideConfig.clearView(getContext(), avatarView);
    }

    public final void loadComments() {
        int commentsSize = commentsInfo.totalCount;
        // The title shows only when totalCount is above zero; for example, 5 shows it with 5 in
        // the text, while 0 hides it but still sets its text.
        int viewVisibility = commentsSize > 0 ? VISIBLE : GONE;
        titleView2.setVisibility(viewVisibility);
        titleView2.setText(getResources().getString(R.string.article_comments, Integer.valueOf(commentsSize)));

        //Clear comments container before displaying.
        commentsContainer.removeAllViews();
        // Rows still being built for an earlier load would be added after these: that load stops.
        subscriptions2.clear();

        // Row views are built on the Schedulers.computation() scheduler and delivered on AndroidSchedulers.mainThread(); errors go to
        // ErrorHandler.
        subscriptions2.add(io.reactivex.Observable.create(new ServiceSelectionListener(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ConsumerDispatcher(this, 6),
                        ErrorHandler.GENERIC_ERROR));
    }

    /**
     * Returns false when the user is signed in to the thread's service, so the caller runs the
     * action itself; otherwise opens the sign-in screen and returns true, and the action is not
     * run (the user repeats it once signed in).
     */
    public final boolean requestAuthorization(Runnable action) {
        // A null service counts as not signed in, so the sign-in screen opens.
        if (service != null && service.isRegisteredUser()) {
            return false;
        }
        app.di3.AppComponent.getInstance().getSettingsStore().openSignIn(getContext());
        return true;
    }

    /**
     * Receives the comment to reply to or edit, together with the message code that chose the
     * action.
     */
    public interface RawCommentsListener {
        void showAddCommentDialog(Comment parentOrEdited, int messageWhat);
    }
}
