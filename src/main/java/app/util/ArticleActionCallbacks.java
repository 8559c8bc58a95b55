/*
 * A base class of empty hooks: listeners extend it and override only the events they handle, so a
 * hook added here breaks no existing subclass. Only onArticleMenuClick has behaviour, forwarding
 * to onArticleAction, so overriding onArticleAction covers both. The static helpers add a
 * Disposable to a CompositeDisposable so that it is disposed with the rest, and percent-decode
 * text.
 */
package app.util;

import android.view.View;

import app.catalog.Article;
import params.AnalyticsEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The callbacks of the article menus, popups and reader views; each does nothing until a subclass
 * overrides it. Also keeps subscriptions in a composite so they are disposed together.
 */
public class ArticleActionCallbacks {

    public ArticleActionCallbacks() {
    }

    public void onArticleClick(Article article, View view) {
    }

    public void onArticleAction(Article article, View anchor) {
    }

    /** The menu's translate entry: the article action, under the name the menu calls it by. */
    public void onArticleMenuClick(Article article, View anchor) {
        // A subclass that overrides this method skips onArticleAction unless it calls super.
        onArticleAction(article, anchor);
    }

    public void onArticleSelected(Article article) {
    }

    public void onArticleOpen(Article article) {
    }

    public void onArticleOpenInView(Article article) {
    }

    public void onArticleOpened(Article article) {
    }

    public void onArticleDeleted(Article article) {
    }

    public void onShowComments(Article article) {
    }

    public void openArticle(String articleId, int pageNumber) {
    }

    public void onOpenArticle() {
    }

    public void onOpenTextView() {
    }

    public void onRefresh() {
    }

    public void onPagesUpdated() {
    }

    public void onProductIdChanged(String token, String newProductId) {
    }

    public void onAccessChanged(String articleId, int accessKey) {
    }

    public void onShowIssueDetails() {
    }

    public void onShowSettings() {
    }

    public void openSettings() {
    }

    public void onSearch(AnalyticsEvent params) {
    }

    public void onItemSelected(AnalyticsEvent event) {
    }

    public void onMessage(String message, int duration) {
    }

    public void onEvent(String category, String action) {
    }

    public void onResult(Object result) {
    }

    public void onMenuDismissed() {
    }

    public void onDismiss() {
    }

    public static void add(CompositeDisposable disposables, Disposable disposable) {
        // The three add helpers do the same thing; adding to a composite that is already disposed
        // disposes the new item at once.
        disposables.add(disposable);
    }

    public static void addDisposable(CompositeDisposable disposables, Disposable disposable) {
        disposables.add(disposable);
    }

    public static void addTo(CompositeDisposable disposables, Disposable disposable) {
        disposables.add(disposable);
    }

    /** Percent-decodes a URL query part (UTF-8). */
    public static String decode(String encoded) {
        // Null passes through as null.
        if (encoded == null) {
            return null;
        }
        try {
            // URLDecoder also turns plus signs into spaces, e.g. a+b%20c becomes "a b c", and a
            // malformed escape such as a lone % throws IllegalArgumentException, which isn't
            // caught here.
            return URLDecoder.decode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this fallback, which returns the input as it
            // is, isn't expected to run.
            return encoded;
        }
    }
}
