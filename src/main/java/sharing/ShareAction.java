/*
 * Consumer that receives the article link produced by ShareTaskFactory, combines it with the
 * prepared text, opens the share sheet through ShareHelper, and then records the share.
 */
package sharing;

import android.app.Activity;
import android.text.TextUtils;

import app.catalog.Article;
import app.catalog.Issue;
import app.share.ShareHelper;

import io.reactivex.functions.Consumer;

/**
 * Opens the share sheet once the article's link is known: the text followed by the link (the text
 * alone without a link), and reports the share.
 */
public final class ShareAction implements Consumer<String> {
    public final Activity activity;
    public final Article article;
    public final Issue issue;
    public final String text;
    public final int kind;

    public ShareAction(Activity activity, Article article, Issue issue, String text, int kind) {
        this.activity = activity;
        this.article = article;
        this.issue = issue;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void accept(String link) {
        // With text "Hi" and link "u", the result is "Hi\n\nu". An empty link gives "Hi", and an
        // empty text gives "u". When both are empty, text is passed on as it is.
        String shared = TextUtils.isEmpty(link) ? text : TextUtils.isEmpty(text) ? link : text + "\n\n" + link;
        ShareHelper.share(activity, article, issue, shared);
        // The share is tracked right after the sheet is asked to open, whether or not the user
        // completes it.
        ShareHelper.trackShare(article, issue);
    }
}
