/*
 * Feed provider for the articles of one issue, driven by the issue's layout. While pending, or
 * without a translation language, it loads through LibraryCatalogTask. When not pending and with a
 * language set, it requests the layout's articles in that language in batches and zips the
 * answers. Either way the result passes through ArticleLayoutMapper, which attaches layout pages
 * and builds section titles. The layout is resolved on the first getLayout call, which throws if
 * the issue has none.
 */
package app.feed2;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import app.service2.PurchaseProductMapper;
import app.service2.TaskCallback;
import autotranslate.TranslationViewType;
import app.catalog.IssueLayout;
import app.di3.AppComponent;
import app.download.ArticleOptions;
import homefeed.Item;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.library3.IssueItem;
import app.rx.RetryWithDelay;
import app.seltanix.scroll.PageSizeSelector;
import splash.LibraryCatalogTask;

public final class IssueArticlesProvider extends FeedProvider {
    public final IssueItem issue;
    /**
     * Built on first getValue, so the null-layout check happens then, not in the constructor.
     */
    public final Lazy layoutLazy = LazyKt.lazy(new IssueLayoutInitializer());
    /**
     * ArticleLayoutMapper uses it to pick a catalog item for each article and throws if it is null
     * at that point.
     */
    public PageSizeSelector layoutManager;
    /**
     * Returned by hasMore; ArticleLayoutMapper sets it to true and reset sets it to false.
     */
    public boolean endReached;
    /**
     * Starts true; while it stays true createSource skips auto translation and the translated
     * request.
     */
    public boolean pending = true;
    /**
     * Read once at construction, so the setting changing later does not reach this instance.
     */
    public boolean autoDetectLanguage = AppComponent.getInstance().imageLoader.autoTranslationRepository.isAutoTranslationEnabled();

    private final class IssueLayoutInitializer extends Lambda implements Function0 {
        IssueLayoutInitializer() {
            super(0);
        }

        @Override
        public final Object invoke() {
            IssueLayout articles = issue.layout;
            if (articles != null) {
                return articles;
            }
            throw new NullPointerException(new StringBuilder("Issue layout is null for ").append(issue.getIssueId()).toString());
        }
    }

    public ArticleOptions.Language getIssueLanguage() {
        // The issue's currentCid serves both as the language code and as the Locale tag for the
        // display name.
        return new ArticleOptions.Language(this.issue.currentCid, new Locale(this.issue.currentCid).getDisplayName(), null);
    }

    public ArticleOptions.Language getTranslationLanguage() {
        // A null or empty language means no translation, and null is returned.
        boolean isNullOrEmpty = TextUtils.isEmpty(this.language);
        if (isNullOrEmpty) {
            return null;
        }
        return new ArticleOptions.Language(this.language, new Locale(this.language).getDisplayName(), null);
    }

    public IssueArticlesProvider(Service service, IssueItem issue) {
        super(service);
        this.issue = issue;
        this.layoutManager = AppComponent.getInstance().graph.layoutManagerProvider.get();
    }

    @Override
    public Observable<List<Item>> createSource() {
        Single source;
        if (!this.pending && this.autoDetectLanguage) {
            ArticleOptions.Language language = AppComponent.getInstance().imageLoader.autoTranslationRepository.getAutoTranslationLanguage(getIssueLanguage().code, TranslationViewType.TEXT_VIEW);
            if (language != null) {
                // setLanguage also calls reset, so endReached goes back to false before this load.
                setLanguage(language.code);
            }
        }

        if (!this.pending && this.language != null) {
            ArrayList<Single> singles = new ArrayList<>();
            // translated articles are requested in batches of 40
            for (int i = 0; i < this.getLayout().getArticles().size(); i += 40) {
                // The service is looked up by the layout item's service name, once per batch.
                Service service = AppComponent.getInstance().getSearch().getServiceByName(this.getLayout().getItem().getServiceName());

                Collection ids = this.getLayout().getArticleIdsPage(i);
                String language = this.language;
                StringBuilder builder = new StringBuilder();
                // Ids are joined with a comma after each one, for example a,b,c, for three ids.
                for (String id : (Collection<String>) ids) {
                    builder.append(id);
                    builder.append(",");
                }
                RestRequest request = new RestRequest(service, "v1/articles");
                request.addParam("ids", builder.toString());
                request.addParam("articleFields", Integer.toString(1));
                request.addParam("lang", language);
                // Each batch retries with RetryWithDelay(5, 2000) before failing the zip.
                singles.add(request.execute().subscribeOn(Schedulers.io()).map(PurchaseProductMapper.JSON_ARRAY).retryWhen(new RetryWithDelay(5, 2000)));
            }
            // zip emits only once every batch has succeeded, and TaskCallback(this, 3) receives
            // the combined answers.
            source = Single.zip((List) singles, new TaskCallback(this, 3));
        } else {
            source = Single.defer(new LibraryCatalogTask(this, 1));
        }

        return source.flatMapObservable(new ArticleLayoutMapper(this));
    }

    public final IssueLayout getLayout() {
        return (IssueLayout) this.layoutLazy.getValue();
    }

    @Override
    protected String getSectionName() {
        return "";
    }

    @Override
    public boolean hasMore() {
        return this.endReached;
    }

    @Override
    public Observable<List<Item>> fillTranslations(List<Item> data) {
        // Overridden to pass the data straight through, skipping the base class's listener calls
        // and related-story fetch.
        Intrinsics.checkNotNullParameter(data, "data");
        return Observable.just(data);
    }

    @Override
    public void reset() {
        this.endReached = false;
    }

}
