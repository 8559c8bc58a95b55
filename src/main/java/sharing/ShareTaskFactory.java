/*
 * Produces the Single that ShareAction consumes. It either makes a REST GET for the article's
 * direct link or emits an empty string at once, and it can append a sub-path to the link.
 */
package sharing;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import app.catalog.Article;
import app.catalog.Issue;
import app.service2.UrlExtractor;

import io.reactivex.Single;

/** Builds what an article share needs before the share sheet opens: the article's direct link. */
public final class ShareTaskFactory {
    private ShareTaskFactory() {
    }

    /**
     * The direct link of the article (v1/articles/{id}/directlink/), with path appended when one is
     * given; an empty link when there is no service or article to ask for. The issue and the last
     * argument are not needed to build the link.
     */
    public static Single<String> create(Activity activity, Service service, Article article, Issue issue, String path, Object extra) {
        // The empty string reaches ShareAction, which then shares the text without a link.
        if (service == null || article == null) {
            return Single.just("");
        }
        // The request path uses the article's display name. The response is mapped through
        // URL_EXTRACTOR and cast to String, so a non-string result fails the Single.
        Single<String> link = new RestRequest(service, String.format("v1/articles/%s/directlink/", article.getDisplayName()))
                .get().map(UrlExtractor.URL_EXTRACTOR).cast(String.class);
        return path == null ? link : link.map(url -> url + "/" + path);
    }
}
