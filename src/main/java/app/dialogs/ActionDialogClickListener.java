/*
 * One dialog click listener that serves three dialogs, chosen by kind. Kind 0 passes the text of
 * an edit field to a consumer. Kind 1 reports a comment, using the tapped item's position as the
 * reason. Any other kind applies a chosen storage directory in the settings screen. The target and
 * extra objects are cast to different types in each branch.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

import io.reactivex.functions.Consumer;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import app.ui.DispatchCallback;

import settings.SettingsFragment;

import io.reactivex.Completable;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.service2.ReportReasons;

import app.publications.hub.CommentsViewRefresher;

import comments.CommentCallable;

import app.core.NetworkUtils;

import commentmodel.Comment;

import io.reactivex.Single;

import logging.Logger;

import json.JsonHelper;

public final class ActionDialogClickListener implements DialogInterface.OnClickListener {

    public final Object extra;
    public final Object target;
    /**
     * Sets how target and extra are cast on click. A kind paired with the wrong objects throws
     * ClassCastException only when the button is tapped.
     */
    public final int kind;

    public ActionDialogClickListener(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                Consumer listener = (Consumer) target;
                EditText editText = (EditText) extra;
                String text;
                // The dialog is dismissed before the text is read, and a failure in the consumer
                // is logged rather than thrown, so the dialog closes either way.
                dialog.dismiss();

                try {
                    text = editText.getText().toString();
                    listener.accept(text);
                } catch (Exception ex) {
                    Logger.log(ex);
                }
                break;
            case 1:
                BaseCommentsThreadView view = (BaseCommentsThreadView) target;
                Comment comment = (Comment) extra;
                dialog.dismiss();
                io.reactivex.disposables.CompositeDisposable disposables = view.disposables;
                String commentId = comment.id;
                Service service = view.service;
                String articleId = view.article.articleId;
                Completable request;
                // Reports the comment, using the REST endpoint when it is enabled.
                if (NetworkUtils.isConnected()) {
                    RestRequest restRequest = new RestRequest(service, "articlecomments/AbuseReport");
                    JsonHelper.Builder body = new JsonHelper.Builder();
                    body.json.addProperty("commentId", commentId);
                    body.json.addProperty("articleId", articleId);
                    // The tapped position selects the action string; a position outside ACTIONS
                    // throws.
                    String action = ReportReasons.ACTIONS.get(which);
                    body.json.addProperty("action", action);
                    restRequest.setBody(body.json);
                    Single single = restRequest.execute();
                    // Both branches discard the reply body and keep only completion or error.
                    request = single.ignoreElement();
                } else {
                    // The offline path passes the raw position instead of an action string, and
                    // fromCallable defers the call until the Completable is subscribed.
                    CommentCallable callable = new CommentCallable(articleId, commentId, which, service);
                    Single fromCallable = Single.fromCallable(callable);
                    request = fromCallable.ignoreElement();
                }
                // Results are delivered on the main thread before the observer runs, so the view
                // is touched on that scheduler.
                Completable observed = request.observeOn(AndroidSchedulers.mainThread());
                CommentsViewRefresher refresher = CommentsViewRefresher.INSTANCE;
                DispatchCallback callback = new DispatchCallback(view, 11);
                // CallbackCompletableObserver takes the error handler first and the completion
                // action second, so DispatchCallback handles failures and CommentsViewRefresher
                // runs on success.
                io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(callback, refresher);
                observed.subscribe(observer);
                // Adding the observer to the view's disposables lets the request be disposed
                // together with the view's other subscriptions.
                disposables.add(observer);
                break;
            default:
                SettingsFragment fragment = (SettingsFragment) target;
                File selectedDir = (File) extra;
                // The description is refreshed after the path is set, so it shows the new
                // directory; the dialog is dismissed last.
                fragment.getViewModel().setStoragePath(selectedDir);
                fragment.updateStoragePathDescription();
                dialog.dismiss();
                break;
        }
    }
}
