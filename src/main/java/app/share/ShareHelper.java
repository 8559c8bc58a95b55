/*
 * Every share path ends in shareText, which puts one plain-text string into an ACTION_SEND
 * chooser; the other methods only decide that string. Issue shares put the title in front, web
 * data is parsed as JSON with the raw data as fallback, and an article share builds its text from
 * the headline and hands the rest to sharing.ShareTaskFactory and sharing.ShareAction, running the
 * task on the IO scheduler and delivering to the action on the main thread.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;

import com.evsanor.pressreader.android.core.Service;

import app.catalog.Article;
import app.catalog.Issue;
import app.di3.AppComponent;

/** Shares articles and issues as plain text through the system share sheet. */
public final class ShareHelper {
    private ShareHelper() {
    }

    /** Opens the share sheet with text; nothing happens without an activity or text. */
    public static void shareText(Activity activity, String text) {
        if (activity == null || text == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null chooser title lets the system use its default heading; the chooser is shown even
        // when only one app could take the intent.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** Shares the issue's title followed by text. */
    public static void shareIssue(Activity activity, Service service, Issue issue, String text) {
        String title = issue != null ? issue.getTitle() : null;
        // A missing issue, a null title and an empty title all fall back to the text alone.
        if (title == null || title.isEmpty()) {
            shareText(activity, text);
        } else {
            // E.g. title "Daily" and text "Page 3" share "Daily\n\nPage 3"; with null or empty
            // text only the title goes.
            shareText(activity, text == null || text.isEmpty() ? title : title + "\n\n" + text);
        }
    }

    /** Shares text already built from the article (its headline and body). */
    public static void share(Activity activity, Article article, Issue issue, String text) {
        shareText(activity, text);
    }

    /**
     * Shares the article's headline (its title block; the article's name when it has none) and its
     * direct link on the service, as the article text's share does.
     */
    public static void share(Activity activity, Service service, Article article) {
        // A null article shares nothing.
        if (article != null) {
            app.catalog.TextNode headline = article.getPrimaryBlock(true);
            // Falls back to the article's title when the primary block is missing or its text is
            // null or empty.
            String text = headline != null && headline.text != null && !headline.text.isEmpty()
                    ? headline.text : article.getTitleOrHeadline();
            // The task runs on the IO scheduler and ShareAction receives its result on the main
            // thread, along with the headline text and the article's source.
            sharing.ShareTaskFactory.create(activity, service, article, article.source, null, null)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new sharing.ShareAction(activity, article, article.source, text, 0));
        }
    }

    /**
     * Shares what a web page hands over: a JSON object's text and url (either alone when the other
     * is missing), or the data as it came when it is not JSON.
     */
    public static void share(Activity activity, Service service, String data) {
        if (data == null) {
            return;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(data);
            // optString gives "" for a missing key, so the emptiness checks below cover missing
            // and empty values alike.
            String text = json.optString("text");
            String url = json.optString("url");
            // E.g. {"text":"Look","url":"u"} shares "Look\n\nu"; with text empty only url goes,
            // with url empty only text, and with both empty an empty string.
            shareText(activity, text.isEmpty() ? url : url.isEmpty() ? text : text + "\n\n" + url);
        } catch (org.json.JSONException e) {
            // Anything that is not a JSON object, such as plain text or a JSON array, is shared
            // unchanged.
            shareText(activity, data);
        }
    }

    /** Reports a started share to analytics. */
    public static void trackShare(Article article, Issue issue) {
        AppComponent component = AppComponent.getInstance();
        // When AppComponent.getInstance() gives null or has no analytics, nothing is reported.
        if (component != null && component.analytics != null) {
            component.analytics.trackShareStart();
        }
    }
}
