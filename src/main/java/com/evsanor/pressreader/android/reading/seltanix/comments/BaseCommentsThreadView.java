/*
 * Shared base for a comments thread screen. A subclass supplies the layout through getContentView.
 * load then stores the service, article and target comment, lets the subclass bind its handler,
 * and subscribes to the comments loader. Messages posted to handler arrive in
 * handleCommentMessage, which runs the vote, delete, share-check, copy, report and error cases
 * itself and returns false for the rest so a subclass override can handle them. Pages in
 * viewSwitcher move forward and back with slide animations, and updateHeader redraws the title and
 * post button for the page shown. Every RxJava subscription made here is added to disposables, so
 * one clear stops them all.
 */
package com.evsanor.pressreader.android.reading.seltanix.comments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;

import app.radio2.ArticleCallback;
import seldefen.OfflineAction;
import adapters.CommentsAdapter;
import alerts.CancelClickListener;
import io.reactivex.disposables.CompositeDisposable;
import app.di3.AppComponent;
import app.bus.EventBus;
import callbacks.VoteCallbacks;
import app.catalog.Article;
import app.util2.AppUtils;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import app.radio2.DismissThenRunListener;
import connection.NetworkEventConsumer;
import app.auth.ActionDispatcher;
import app.auth.CompletionCallback;
import app.comments.DismissDialogListener;
import events.ActionEventConsumer;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import analytics.CallbackDispatcher;

import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;

import wk.AttachmentRef;
import commentmodel.Comment;
import commentmodel.CommentThread;

import events.NetworkEvent;

import report.CancelReportClickListener;
import report.ReportReasonClickListener;

import comments.CommentsLoader;
import comments.CommentVoteCallable;

import app.ui.ResultConsumer2;

import app.core.DeleteCommentClickListener;
import app.core.NetworkUtils;

import io.reactivex.Single;

import java.util.List;

public abstract class BaseCommentsThreadView extends FrameLayout {
    public static final int DEFAULT_VALUE = 0;

    public TextView postButton;
    public TextView titleView;
    public AddCommentView addCommentView;

    /**
     * Fetched from the injector's provider when the field initialiser runs, which is before the
     * constructor body, so each new view asks the provider once.
     */
    public CommentsLoader commentsRepository = AppComponent.getInstance().injector.commentsLoaderProvider.get();
    public View progressMessage;
    public ViewFlipper viewSwitcher;

    public Handler handler;

    public ProgressDialog progressDialog;

    public Animation slideLeftIn;
    public Animation slideLeftOut;
    public Animation slideRightIn;
    public Animation slideRightOut;

    /**
     * Null until the loaded thread is assigned; updateHeader checks for null, but the vote and
     * share cases and setService read it directly and so need it set first.
     */
    public CommentThread commentsInfo;
    public CommentsAdapter commentsAdapter;

    public Service service;

    public Article article;

    /**
     * Holds the two bus subscriptions, the load subscription and each vote and share observer;
     * clearing it cancels all of them at once.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Optional.
     * Used to automatically scroll to specific comment by ID.
     */
    public String targetCommentId;

    public BaseCommentsThreadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // This runs inside the super constructor chain of a subclass, before that subclass's own
        // fields are set, so getContentView must return a constant; passing this as root attaches
        // the inflated views here so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(getContentView(), this);

        progressMessage = findViewById(R.id.progressMessage);
        viewSwitcher = (ViewFlipper) findViewById(R.id.comments__view_switcher);

        // Built without a Looper, so it uses the looper of the thread running the constructor;
        // each message goes to handleCommentMessage, whose subclass override runs because the call
        // is virtual, and its boolean result is ignored here.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handleCommentMessage(msg);
                super.handleMessage(msg);
            }
        };
        // The left pair is used when moving forward with showNext and the right pair when going
        // back with showPrevious.
        slideRightIn = AnimationUtils.loadAnimation(context, R.anim.slide_right_in);
        slideRightOut = AnimationUtils.loadAnimation(context, R.anim.slide_right_out);
        slideLeftIn = AnimationUtils.loadAnimation(context, R.anim.slide_left_in);
        slideLeftOut = AnimationUtils.loadAnimation(context, R.anim.slide_left_out);

        // Both bus subscriptions observe on the scheduler from AndroidSchedulers.mainThread() and stay active until
        // disposables.d() is called by a subclass.
        disposables.add(EventBus.instance.listen(OfflineAction.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ActionEventConsumer(this, 5)));
        disposables.add(EventBus.instance.listen(NetworkEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new NetworkEventConsumer(this, 10)));
    }

    public abstract void onCommentsLoaded();

    public abstract void onCommentUpdated(CommentsAdapter.CommentVoteInfo info);

    public abstract void onCommentsRefreshed();

    public abstract void bindCommentHandler();

    public abstract int getContentView();

    public final String getResString(int resId) {
        return AppComponent.getInstance()
                .appContext
                .getResources()
                .getString(resId);
    }

    /**
     * Returns true only when a case here fully handled the message; subclasses call this first and
     * skip their own switch on true. The report and error cases break instead, so they return
     * false like unknown codes and the subclass switch still runs for them.
     */
    public boolean handleCommentMessage(Message msg) {
        switch (msg.what) {
            case 100001: {
                CommentsAdapter.CommentVoteInfo info = (CommentsAdapter.CommentVoteInfo) msg.obj;
                // Posting only queues onCommentsRefreshed on the handler, so the list redraws
                // after this message finishes and before the vote request has answered.
                postRefresh();
                String issueId = commentsInfo.issueId;
                Single commentRequest;
                // Online votes go to the VoteForPost endpoint; offline votes go through
                // CommentVoteCallable. Both end in the same observer, so the result handling is
                // identical either way.
                if (NetworkUtils.isConnected()) {
                    String postId = info.comment.id;
                    int vote = info.vote;
                    // All three values are sent as string parameters; the vote int becomes its
                    // decimal text.
                    RestRequest request = new RestRequest(service, "articlecomments/VoteForPost");
                    request.addParameter("issueId", issueId);
                    request.addParameter("postId", postId);
                    request.addParameter("vote", String.valueOf(vote));
                    commentRequest = new SingleMap<>(request.execute(), new VoteCallbacks(info, 2));
                } else {
                    // Without a connection the vote is handled by a local callable
                    commentRequest = new SingleFromCallable<>(new CommentVoteCallable(issueId, info, service));
                }

                // Success goes to CompletionCallback and failure to VoteCallbacks; keeping the
                // observer in disposables lets a later clear cancel a vote still in flight.
                ConsumerSingleObserver voteObserver = new ConsumerSingleObserver<>(new CompletionCallback(this, info, 2), new VoteCallbacks(this, 7));
                // Switching to the main thread keeps both callbacks on the same thread as this
                // view.
                commentRequest.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(voteObserver);
                disposables.add(voteObserver);
                return true;
            }
            case 100002: {
                CommentsAdapter.CommentVoteInfo forRemove = (CommentsAdapter.CommentVoteInfo) msg.obj;
                // Nothing is deleted until the user taps yes, which hands the comment to
                // DeleteCommentClickListener; no only dismisses the dialog.
                AlertDialog.Builder confirmationDialogBuilder = new AlertDialog.Builder(getContext(),
                        R.style.Theme_Pressreader_Info_Dialog_Alert);
                confirmationDialogBuilder.setTitle(R.string.confirmation);
                confirmationDialogBuilder.setMessage(R.string.dialogs_dlg_confirm_delete_comment);
                confirmationDialogBuilder.setNegativeButton(R.string.btn_no, DismissDialogListener.instance);
                confirmationDialogBuilder.setPositiveButton(R.string.btn_yes,
                        new DeleteCommentClickListener(this, forRemove, 1));
                confirmationDialogBuilder.show();

                return true;
            }
            // Asks the server whether this comment may be shared by email; ArticleCallback
            // receives the result and ResultConsumer2 receives any failure.
            case 100005: {
                Comment target = (Comment) msg.obj;
                postRefresh();
                String articleId = commentsInfo.articleId;
                String commentKey = target.key;
                long authorId = target.authorId;
                // The author id is sent as decimal text and useContentProxy is always true; the
                // article id comes from commentsInfo, which must already be set.
                RestRequest request = new RestRequest(service, "sharing/CheckAccessForEmailSharing");
                request.addParameter("articleId", articleId);
                request.addParameter("contentType", "article");
                request.addParameter("commentKey", commentKey);
                request.addParameter("commentAuthorId", String.valueOf(authorId));
                request.addParameter("useContentProxy", "true");
                Single accessRequest = request.execute().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

                ConsumerSingleObserver accessObserver = new ConsumerSingleObserver<>(new ArticleCallback(this, target, 1), new ResultConsumer2(this, 6));
                accessRequest.subscribe(accessObserver);
                disposables.add(accessObserver);
                return true;
            }
            case 100008: {
                Comment comment = (Comment) msg.obj;
                Context context = AppComponent.getInstance().appContext;
                // Copies the comment's text with an empty clip label; the last argument is passed
                // as the confirmation text.
                AppUtils.copyToClipboard(context, "", comment.text, context.getString(R.string.comment_url_copied_to_clipboard));
                return true;
            }
            case 100009: {
                AlertDialog.Builder reportBuilder = new AlertDialog.Builder(getContext());
                Comment toReport = (Comment) msg.obj;
                reportBuilder.setTitle(R.string.report_reason);
                // The position of each reason in this array is the index the item listener
                // receives, so reordering or inserting entries changes which reason a tap reports.
                CharSequence[] reasons = new CharSequence[]{
                        getResString(R.string.report_spam),
                        getResString(R.string.report_unlawful),
                        getResString(R.string.report_harassment),
                        getResString(R.string.report_indecent),
                        getResString(R.string.report_irrelevant)};
                reportBuilder.setItems(reasons,
                        new ReportReasonClickListener(this, toReport, 1));
                reportBuilder.setNegativeButton(R.string.btn_cancel, CancelReportClickListener.instance);

                AlertDialog reportDialog = reportBuilder.create();
                reportDialog.show();
                break;
            }
            case 200004:
                postRefresh();
                return true;
            case 200005:
                dismissProgress();
                return true;
            case 500001: {
                // msg.obj must hold an Exception, or this cast throws ClassCastException before
                // any dialog appears.
                Throwable exception = (Exception) msg.obj;
                AppComponent.getInstance().getDialogFactory().createMessageDialog(getContext(),
                        getContext().getString(R.string.error_dialog_title), exception.getMessage())
                        .show();
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Each call stores its arguments and adds one more loader subscription without cancelling an
     * earlier one; bindCommentHandler runs first so the subclass wiring exists before results
     * arrive. The loaded result goes on the main thread to CallbackDispatcher, and errors go to
     * ActionDispatcher.
     */
    public final void load(Service service, Article article, String targetCommentId) {
        this.service = service;
        this.article = article;
        this.targetCommentId = targetCommentId;
        bindCommentHandler();

        disposables.add(commentsRepository
                .loadComments(service, article)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(this, 7), new ActionDispatcher(this, 6)));
    }

    /**
     * Returns true after showing a discard dialog, in which case onDiscardConfirmed runs only if
     * the user taps yes; returns false when the editor is not shown or holds no change, and the
     * caller goes on itself.
     */
    public final boolean confirmDiscardChanges(Runnable onDiscardConfirmed) {
        if (viewSwitcher.getCurrentView() instanceof AddCommentView) {
            AddCommentView view = (AddCommentView) viewSwitcher.getCurrentView();
            boolean hasChanges;
            // When editing, changed text alone counts as a change; if the text is unchanged,
            // attachments are compared by id and by count.
            if (view.editing) {
                if (!view.editedComment.text.equals(view.commentText.getText().toString())) {
                    hasChanges = true;
                } else if (view.editedComment != null) {
                    // Attachments differ when one is not in the edited comment or the counts differ
                    boolean added = false;
                    // For example, original ids a and b with current id a gives added false but
                    // counts 1 and 2, so hasChanges is true; current ids a and c gives added true
                    // because c is not found.
                    for (AttachmentRef attachment : view.attachments) {
                        boolean found = false;
                        List<AttachmentRef> original = view.editedComment.attachments;
                        if (original != null) {
                            for (AttachmentRef existing : original) {
                                if (existing.id.equals(attachment.id)) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                        if (!found) {
                            added = true;
                            break;
                        }
                    }
                    List<AttachmentRef> original = view.editedComment.attachments;
                    int originalCount = original != null ? original.size() : 0;
                    hasChanges = added || view.attachments.size() != originalCount;
                } else {
                    hasChanges = !view.attachments.isEmpty();
                }
            } else {
                // For a new comment, any typed text or any attachment counts as something to
                // discard.
                hasChanges = !view.commentText.getText().toString().isEmpty() || !view.attachments.isEmpty();
            }
            if (hasChanges) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_Pressreader_Info_Dialog_Alert);
                builder.setTitle(R.string.confirmation);
                builder.setMessage(R.string.dialogs_dlg_discard_changes);
                builder.setNegativeButton(R.string.btn_no, CancelClickListener.instance);
                builder.setPositiveButton(R.string.btn_yes, new DismissThenRunListener(onDiscardConfirmed));
                builder.show();
                return true;
            }
        }
        return false;
    }


    /**
     * ViewFlipper's showNext wraps from the last child to the first; updateHeader follows so the
     * title matches the page now shown.
     */
    public final void showNextView() {
        viewSwitcher.setInAnimation(slideLeftIn);
        viewSwitcher.setOutAnimation(slideLeftOut);
        viewSwitcher.showNext();
        updateHeader();
    }

    public final void showPreviousView() {
        viewSwitcher.setInAnimation(slideRightIn);
        viewSwitcher.setOutAnimation(slideRightOut);
        viewSwitcher.showPrevious();
        updateHeader();
    }


    /**
     * titleView and postButton must already be set by the subclass. On the editor page the post
     * button is enabled only when the typed text is non-empty; on the list page the title formats
     * totalCount, for example 12, into the article_comments string and is left unchanged while
     * commentsInfo is null.
     */
    public final void updateHeader() {
        Resources res = AppComponent.getInstance().appContext.getResources();
        if (isAddingComment()) {
            titleView.setText(R.string.new_comment);
            postButton.setText(res.getString(R.string.comment_post).toUpperCase());
            // toUpperCase uses the default locale, so the label follows the device's case rules.
            postButton.setEnabled(!TextUtils.isEmpty(addCommentView.commentText.getText().toString()));
        } else {
            if (commentsInfo != null) {
                titleView.setText(res.getString(R.string.article_comments, Integer.valueOf(commentsInfo.totalCount)));
            }
            postButton.setText(res.getString(R.string.new_comment).toUpperCase());
            postButton.setEnabled(true);
        }
    }

    /**
     * Any child of type AddCommentView counts, so the answer depends only on which page
     * viewSwitcher shows.
     */
    public final boolean isAddingComment() {
        return viewSwitcher.getCurrentView() instanceof AddCommentView;
    }

    /** The add-comment editor as the toolbar handles it: removing it closes the editor. */
    public final CommentEditor commentEditor = new CommentEditor();

    /** Whether this thread holds an add-comment editor. */
    public final boolean hasCommentEditor() {
        // Depends on a subclass assigning addCommentView; the base never sets it.
        return addCommentView != null;
    }

    /**
     * remove goes back a page only when the editor is the page shown, so calling it on the list
     * page does nothing.
     */
    public final class CommentEditor {
        /** Leaves the open add-comment editor for the thread; a closed editor stays as it is. */
        public void remove() {
            if (isAddingComment()) {
                showPreviousView();
            }
        }
    }

    /**
     * Does nothing when no dialog is held; otherwise dismisses it if showing and always drops the
     * reference, so a second call is a no-op.
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * commentsInfo must be non-null here, since the service is copied into it as well.
     */
    public void setService(Service service) {
        this.service = service;
        this.commentsInfo.service = service;
    }

    public final void postRefresh() {
        // Defers onCommentsRefreshed to the handler's looper, so it runs after the current message
        // and never inside it.
        handler.post(this::onCommentsRefreshed);
    }
}
