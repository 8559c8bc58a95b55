/*
 * Handles the add-to-collection choice from the article popup menu. It shows a blocking progress
 * dialog, records the action with the tracker, and sends a collections request for the article's
 * display name. The result is observed on the main thread. An error only dismisses the dialog,
 * while completion runs a BackgroundTask that holds the menu and the dialog. The observer is added
 * to the menu's disposables, so disposing or clearing them cancels a request still in flight.
 */
package app.articlemenu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.evsanor.magnoliabn2.android.R;

import io.reactivex.disposables.CompositeDisposable;

import app.service2.CollectionRequests;

import app.catalog.Article;

import app.di3.AppComponent;

import io.reactivex.internal.observers.CallbackCompletableObserver;

import menu.DocumentLoader;

import app.more.BackgroundTask;

import io.reactivex.Completable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

public final class ArticleMenuAction implements DocumentLoader.ActionListener {

    public final Article article;
    public final ArticlePopupMenu menu;

    public ArticleMenuAction(ArticlePopupMenu menu, Article article) {
        this.menu = menu;
        this.article = article;
    }

    @Override
    public void addArticle(int collectionId) {
        Article article = this.article;
        Context context = menu.context;
        // The last argument, true, makes the progress indicator indeterminate, since no progress
        // amount is known.
        final Dialog dialog = ProgressDialog.show(context, null, context.getString(R.string.dlg_processing), true);
        dialog.show();
        AppComponent.getInstance().tracker.trackAddToCollection(article);
        CompositeDisposable disposables = menu.disposables;
        Completable request = CollectionRequests.getCollectionsForArticle(menu.service, article.getDisplayName())
                .observeOn(AndroidSchedulers.mainThread());
        CallbackCompletableObserver observer = new CallbackCompletableObserver(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dialog.dismiss();
            }
        }, new BackgroundTask(menu, dialog, 2));
        request.subscribe(observer);
        disposables.add(observer);
    }
}
