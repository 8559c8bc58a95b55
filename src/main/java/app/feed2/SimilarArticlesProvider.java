/*
 * Feed provider for stories similar to one article. Each createSource call requests up to 20
 * similars of the article, starting at the current offset, and maps the response through
 * ResponseMapper. advance moves that offset on after a page. getTitle formats a string resource
 * with the article's similarsCount.
 */
package app.feed2;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.util.List;

import app.catalog.Article;
import app.di3.AppComponent;
import homefeed.Item;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import tasks.ResponseMapper;

public final class SimilarArticlesProvider extends BaseFeedProvider implements Cloneable {
    public Article article;
    /**
     * Starts at 0 and changes only through advance.
     */
    private int offset;

    public SimilarArticlesProvider(Article article) {
        super(app.core.Services.getDefaultService());
        this.article = article;
    }

    public String getTitle() {
        return AppComponent.getInstance().appContext.getString(R.string.similar_stories, article.similarsCount);
    }

    @Override
    public Observable<List<Item>> createSource() {
        Service service = this.mService;
        int offset = this.offset;
        String articleId = article.getId();
        // The path is built from the article id.
        String path = String.format("articles/%s/similars", articleId);
        RestRequest request = new RestRequest(service, path);
        request.addParam("limit", String.valueOf(20));
        request.addParam("offset", String.valueOf(offset));
        // cache() makes later subscribers share the one request instead of repeating it.
        Single single = request.execute().cache().subscribeOn(Schedulers.io());
        return single.flatMap(new ResponseMapper(this, 3)).toObservable();
    }

    /** Moves the offset past a loaded page of count stories. */
    public void advance(int count) {
        // For example, after two pages of 20 the next request uses offset 40.
        offset += count;
    }

    @Override
    protected String getSectionName() {
        return "profile";
    }
}
