package com.evsanor.pressreader.android.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import articles.ArticleShareCallback;

import io.reactivex.Single;

import io.reactivex.internal.functions.Functions;

import app.catalog.Article;
import app.catalog.Issue;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.di3.AppComponent;

import app.ui.widgets.ListPopupDialog;
import app.ui.widgets.MenuItemClickListener;

import java.util.Calendar;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import sharing.ShareAction;
import sharing.ShareTaskFactory;

import app.catalog.newspapers.PublicationsMapper;

import helpers.ContextUtils;

import app.util2.AppUtils;

public final class ArticleMenuItemClickListener implements AdapterView.OnItemClickListener {

    public final ArticleText articleText;
    public final ListPopupDialog popupMenu;

    public ArticleMenuItemClickListener(ArticleText articleText, ListPopupDialog popupMenu) {
        this.articleText = articleText;
        this.popupMenu = popupMenu;
    }

    public final void copyArticleText() {
        popupMenu.dismiss();

        // The local name shadows the field; from here on, articleText in this method is the
        // extracted string, not the view.
        String articleText = ArticleText.getText(this.articleText);
        StringBuilder toCopy = PublicationsMapper.appendPair(articleText, "\n\n");

        String sendingArticle = AppComponent.getInstance().appContext.getString(R.string.copyright_send_by_article);
        String receipt = AppComponent.getInstance().appContext.getString(R.string.copyright_receipt_article);
        String copyrightText = (AppComponent.getInstance().appContext.getResources().getString(R.string.copyright) +
                AppComponent.getInstance().appContext.getResources().getString(R.string.copyright_address))
                .replace("$YEAR", Calendar.getInstance().get(Calendar.YEAR) + "")
                .replace("$SENT", sendingArticle)
                .replace("$RECEIPT", receipt);

        toCopy.append(copyrightText);

        Context context = AppComponent.getInstance().appContext;
        AppUtils.copyToClipboard(context, context.getString(R.string.copied_to_clipboard),
                toCopy.toString(), context.getString(R.string.copied_to_clipboard));
    }

    public final void shareArticle() {
        popupMenu.dismiss();
        ArticleText.Callback callback = articleText.callback;
        // Without a callback there is nothing to share, so only the popup dismissal above takes
        // effect.
        if (callback != null) {
            String text = ArticleText.getText(articleText);
            // Assumes the callback is an ArticleShareCallback whose target is an
            // ArticleDetailsView; any other type fails here with a ClassCastException.
            ArticleDetailsView detailsView = (ArticleDetailsView) ((ArticleShareCallback) callback).target;
            // Clears the on-screen selection before sharing; the text was already captured on the
            // previous line.
            detailsView.articleText.clearSelection();
            Activity activity = ContextUtils.findActivity(detailsView.getContext());
            Service service = detailsView.service;
            Article article = detailsView.article;
            Issue issue = article.source;
            // The Single does no work until it is subscribed to below.
            Single task = ShareTaskFactory.create(activity, service, article, issue, null, null);
            ShareAction shareAction = new ShareAction(activity, article, issue, text, 0);
            io.reactivex.functions.Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
            // ShareAction receives the task's success value. Errors go to RxJava's missing-error
            // handler, which reports them to RxJavaPlugins.onError. The returned observer is not
            // kept, so the subscription is never disposed here.
            task.subscribe(new ConsumerSingleObserver<>(shareAction, onError));
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Positions other than 0, 1 and 2 are ignored.
        switch (pos) {
            case 1:
                // Prepare the text views, then offer copy and share in the menu
                for (int i = 0; i < articleText.getChildCount(); ++i) {
                    View child = articleText.getChildAt(i);
                    if (child instanceof TextView) {
                        articleText.prepareForSelection((TextView) child);
                    }
                }

                // The header and footer views are prepared as well as the direct TextView children
                // handled by the loop.
                articleText.prepareForSelection(articleText.titleView);
                articleText.prepareForSelection(articleText.subtitleView);
                articleText.prepareForSelection(articleText.bylineView);
                articleText.prepareForSelection(articleText.footerView);

                popupMenu.setItems(new String[]{articleText.getString(R.string.menu_copy),
                        articleText.getString(R.string.btn_share)});
                // The adapter is built from the popup's labels so the list shows the two new
                // items, and the window is then resized to fit them.
                ArrayAdapter adapter = new ArrayAdapter<>(popupMenu.getContext(),
                        android.R.layout.simple_list_item_1, popupMenu.labels);
                popupMenu.listView.setAdapter(adapter);
                popupMenu.sizeWindowToContent(adapter);
                // From now on, clicks in this popup go through the wrapper rather than straight to
                // this listener.
                popupMenu.setItemClickListener(new MenuItemClickListener(this));
                break;
            case 0:
                copyArticleText();
                break;
            case 2:
                shareArticle();
                break;
        }
    }
}
