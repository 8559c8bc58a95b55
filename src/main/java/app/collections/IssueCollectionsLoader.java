/*
 * Collections loader for a single article: it compares, saves and clears that article's
 * collections through the shared repository. loadCollections picks the request by whether the
 * selection is empty. It then chains a follow-up action that either clears the article's ids or
 * tracks the change and fetches again.
 */
package app.collections;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.catalog.Article;
import app.di3.AppComponent;
import app.service2.CollectionRequests;
import app.collections.ui.BookmarkCollectionsAdapter;

public final class IssueCollectionsLoader extends CollectionsLoader {
    public Article issue;

    public IssueCollectionsLoader(Service service, Article article, JsonElement jsonElement, Set<String> set) {
        this.repository = AppComponent.getInstance().graph.collectionsCache.get();
        this.service = service;
        this.issue = article;
        this.cachedJson = jsonElement;
        this.pinnedIds = set;
    }

    @Override
    public final BookmarkCollectionsAdapter buildResult(List<Collection> list) {
        // No issue, pages or page set apply here; the final flag is always false, unlike the
        // page-set loader, which derives it from ownership.
        return new BookmarkCollectionsAdapter(list, null, null, null, false);
    }

    @Override
    public final boolean isSameCollections(Set<Collection> set) {
        Article article = this.issue;
        Objects.requireNonNull(article);
        Set<String> ids = Collection.getIds(set);
        // The size check plus containsAll treats the id sets as equal in any order, so {a,b}
        // against {b,a} matches.
        return article.collections.size() == ids.size() && article.collections.containsAll(ids);
    }

    @Override
    public final io.reactivex.Completable loadCollections(Set<Collection> set) {
        // An empty selection goes through getCollectionsForArticle and then clears the local ids,
        // instead of saving an empty set.
        if (set.isEmpty()) {
            Objects.requireNonNull(this.repository);
            return CollectionRequests.getCollectionsForArticle(this.service, this.issue.getDisplayName()).doOnComplete(new CollectionsClearAction(this));
        }
        return this.repository.setArticleCollections(this.service, this.issue, set).doOnComplete(new CollectionsLoadAction(this));
    }

    @Override
    public final boolean usesIssue() {
        return true;
    }
}
