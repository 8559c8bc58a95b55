/*
 * Comments thread shown as a RecyclerView list, with an add-comment page in the same ViewFlipper.
 * The constructor wires the toolbar views and sets the header before any comments exist. Once the
 * thread loads, onCommentsLoaded fills the list, scrolls to the target comment, and opens the
 * editor directly when the thread is empty. Extra message cases move between the list and the
 * editor for replies and edits, and redraw after a post. listener must be set before loading and
 * is dropped on detach.
 */
package com.evsanor.pressreader.android.reading.seltanix.comments;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CommentsAdapter;
import app.di3.AppComponent;
import auth.AuthUtils;
import app.catalog.Article;
import clicks.PostClickListener;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.RxDispatcher;
import com.evsanor.pressreader.android.view.RecyclerViewEx;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import commentmodel.Comment;
import commentmodel.CommentThread;

import app.ui.callbacks.ActionClickListener;

import requests.CommentRequests;

import app.torrafen.ResultConsumer;

import io.reactivex.Single;

public class CommentsThreadView extends BaseCommentsThreadView {

    public static final int INITIAL_FLAG = 0;

    public final View contentView;
    public final RecyclerViewEx commentsList;

    public CommentsListener listener;
    public View backButton;

    /**
     * At a page past the first it goes back one page, hiding the soft keyboard once the first page
     * is reached; on the first page it asks listener to dismiss, so listener must be set.
     */
    public Runnable pendingAction = new Runnable() {
        @Override
        public void run() {
            if (viewSwitcher.getDisplayedChild() > 0) {
                showPreviousView();
                boolean canClose = viewSwitcher.getDisplayedChild() == 0;
                if (canClose) {
                    InputMethodManager imm = (InputMethodManager) AppComponent.getInstance().appContext.
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentsList.getWindowToken(), 0);
                }
            } else {
                listener.dismiss();
            }
        }
    };

    public CommentsThreadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        contentView = findViewById(com.appboy.ui.R.id.content);
        commentsList = (RecyclerViewEx) findViewById(R.id.scroll_container);
        // Vertical and not reversed, so the first adapter item is at the top.
        commentsList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        titleView = (TextView) findViewById(R.id.toolbar_title);
        addCommentView = (AddCommentView) findViewById(R.id.add_comment_view);
        postButton = (TextView) findViewById(R.id.add_comment);
        postButton.setOnClickListener(new PostClickListener(this, 4));
        backButton = findViewById(R.id.dialog_back);
        backButton.setOnClickListener(new ActionClickListener(this, 4));

        // commentsInfo is still null here, so only the post button text and state are set.
        updateHeader();
    }

    @Override
    public final boolean handleCommentMessage(Message msg) {
        if (super.handleCommentMessage(msg)) {
            return true;
        }

        // These cases run only when the base returned false, which includes any code the base
        // handles by breaking.
        switch (msg.what) {
            case 100000: {
                // arg1 carries the comment id; the request goes to the service manager's current
                // service, not this view's service field.
                int commentId = msg.arg1;
                postRefresh();
                Single request = CommentRequests.requestComments(AppComponent.getInstance().getServiceManager().getCurrentService(),
                        commentsInfo.articleId, commentId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                request.subscribe(new ConsumerSingleObserver<>(new ResultConsumer(this, 6), new RxDispatcher(this, 2)));
                break;

            }
            case 100003: {
                Comment target = (Comment) msg.obj;
                // startReply, or populateEdit below, fills the editor before showNextView flips to
                // it, so the header reads the editor's text.
                addCommentView.startReply(target);
                showNextView();
                break;
            }
            case 100004: {
                Comment target = (Comment) msg.obj;
                addCommentView.populateEdit(target);
                showNextView();
                break;
            }
            // After a post the back button returns, the editor closes and the list redraws;
            // totalCount is copied onto article before onArticleChanged, so the listener sees the
            // new total.
            case 200001:
                backButton.setVisibility(View.VISIBLE);
                showPreviousView();
                commentsList.getAdapter().notifyDataSetChanged();
                article.commentCount = commentsInfo.totalCount;
                listener.onArticleChanged(article);
                break;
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
        //Force rebinding that comment.
        RecyclerView.Adapter adapter = commentsList.getAdapter();
        // Only a position inside the adapter is redrawn; for example, position 3 with 3 items is
        // ignored, as is -1.
        int position = info.position;
        if (adapter != null && position >= 0 && adapter.getItemCount() > position) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public final void bindCommentHandler() {
        // Shares this view's handler with the editor, so messages the editor sends arrive in
        // handleCommentMessage; load calls this before loading.
        addCommentView.handler = handler;
    }

    @Override
    public final void onCommentsRefreshed() {
        // Redraws every row, tells the listener the article changed, and refreshes the header
        // count.
        commentsList.getAdapter().notifyDataSetChanged();
        listener.onArticleChanged(article);
        updateHeader();
    }

    @Override
    public final void onCommentsLoaded() {
        addCommentView.setCommentsThread(commentsInfo);
        // An empty thread goes straight to the sign-in check or the editor, and hides the back
        // button so the editor is the first screen.
        if (commentsInfo.size() == 0) {
            checkSignIn();
            backButton.setVisibility(View.GONE);
        }
        updateHeader();
        commentsList.setVisibility(View.VISIBLE);
        commentsList.setAdapter(commentsAdapter);

        // Scroll to the requested comment if need be
        RecyclerView rv = commentsList;
        CommentThread cthread = commentsInfo;
        String tcid = targetCommentId;
        // Adapter positions are one ahead of comment indexes: a target at index 2 scrolls to 3,
        // and a missing or null target leaves index at -1 and scrolls to 0.
        int index = -1;
        if (tcid != null) {
            for (int i = 0; i < cthread.comments.size(); i++) {
                if (tcid.equals(cthread.comments.get(i).id)) {
                    index = i;
                    break;
                }
            }
        }
        rv.scrollToPosition(index + 1);
    }


    @Override
    public int getContentView() {
        return R.layout.article_comments_layout;
    }

    public final void checkSignIn() {
        // Without sign-in the listener takes over and the editor stays closed; otherwise a new
        // top-level reply opens.
        if (!AuthUtils.isSignedIn(service)) {
            listener.onSignInRequired();
            return;
        }
        addCommentView.startReply(null);
        showNextView();
    }

    public interface CommentsListener {
        void onSignInRequired();

        void onArticleChanged(Article article);

        void dismiss();
    }

    public void setListener(CommentsListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Listeners are nulled so the adapter and this view stop calling out after detach; clear,
        // unlike dispose, leaves disposables usable, but the bus subscriptions made in the
        // constructor are gone and are not made again.
        listener = null;
        if (commentsAdapter != null) {
            commentsAdapter.listener = null;
        }

        disposables.clear();
        super.onDetachedFromWindow();
    }

    @Override
    public void setService(Service service) {
        // commentsAdapter must be non-null, since the new service is copied onto it.
        super.setService(service);
        commentsAdapter.service = service;
    }
}
