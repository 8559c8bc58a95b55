/*
 * Reacts to a dialog button by either closing an order prompt or deleting a comment, chosen by
 * kind. Kind 0 uses target as an OrderHelper and extra as a ClickFlag, and reports a negative
 * result once. Any other kind uses target as a comments thread view and extra as the comment item
 * to delete. It dismisses the dialog, asks the view to refresh, and builds a Single that either
 * posts a delete request or, when offline, runs a CommentPostTask. The outcome is delivered on the
 * main thread, and the subscription joins the view's CompositeDisposable.
 */
package app.core;

import android.content.DialogInterface;

import app.analytics.ReadingCallbacks;
import app.bundles.ActionConsumer;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;
import comments.CommentPostTask;
import comments.CommentsLoader;
import commentmodel.Comment;
import commentmodel.CommentThread;
import adapters.CommentsAdapter;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableToSingle;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.Locale;
import java.util.Objects;

public final class DeleteCommentClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final Object extra;
    public final int kind;

    public DeleteCommentClickListener(Object target, Object extra, int kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                OrderHelper host = (OrderHelper) target;
                ClickFlag handled = (ClickFlag) extra;
                Objects.requireNonNull(host);
                // The flag is set even when the activity is finishing. A click during finishing
                // therefore uses up the flag without dismissing or notifying.
                if (!(Boolean) handled.value) {
                    handled.value = Boolean.TRUE;
                    if (!host.activity.isFinishing()) {
                        dialog.dismiss();
                        host.inProgress = false;
                        host.notifyResult(false);
                    }
                }
                break;
            }
            default: {
                BaseCommentsThreadView host = (BaseCommentsThreadView) target;
                CommentsAdapter.CommentItem commentItem = (CommentsAdapter.CommentItem) extra;
                Objects.requireNonNull(host);
                dialog.dismiss();
                // The refresh is requested before the delete starts, not after it completes. The
                // outcome is handled later by the consumers built below.
                host.postRefresh();

                CompositeDisposable subscriptions = host.disposables;
                CommentsLoader repository = host.commentsRepository;
                Service service = host.service;
                CommentThread thread = host.commentsInfo;
                String issueId = thread.issueId;
                String articleId = thread.articleId;
                Comment comment = commentItem.comment;

                Objects.requireNonNull(repository);
                // Throws if the item carries no comment, before any request is built.
                Intrinsics.checkNotNullParameter(comment, "comment");

                Single<JsonElement> original;

                if (NetworkUtils.isConnected()) {
                    String commentId = comment.id;
                    Locale locale = Locale.US;

                    // The form body carries the thread's issue and article ids, with the comment
                    // id sent as postId. Locale.US keeps the formatting independent of the device
                    // locale.
                    String requestBodyStr = String.format(locale, "issueId=%s&articleId=%s&postId=%s", issueId, articleId, commentId);
                    RestRequest request = new RestRequest(service, "articlecomments/DeleteComment");
                    request.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
                    request.body = requestBodyStr;
                    original = request.post();
                } else {
                    // Offline, the task runs as a Completable that is turned into a Single
                    // emitting JsonNull on completion. Both branches thus yield the same
                    // Single<JsonElement> type.
                    CommentPostTask task = new CommentPostTask(comment, service, issueId, articleId);
                    CompletableFromAction wrapped = new CompletableFromAction(task);
                    original = wrapped.toSingleDefault((JsonElement) com.google.gson.JsonNull.INSTANCE);
                }

                // Only the delivery of the outcome moves to the main thread. No subscribeOn is
                // applied, so the offline task runs on the thread that calls subscribe below.
                Single<JsonElement> resultOnUi = original.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

                // Success goes to an ActionConsumer built with the view, the comment item and 2.
                // Errors go to a ReadingCallbacks built with the view and 9.
                ActionConsumer action = new ActionConsumer(host, commentItem, 2);
                ReadingCallbacks callbacks = new ReadingCallbacks(host, 9);

                ConsumerSingleObserver<JsonElement> consumer =
                        new ConsumerSingleObserver<>(action, callbacks);

                resultOnUi.subscribe(consumer);
                // Adding after subscribe still works: disposing the composite disposes this
                // observer and drops any result still pending.
                subscriptions.add(consumer);
            }
        }
    }
}
