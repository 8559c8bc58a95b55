/*
 * Maps the articles loaded for one issue into feed items, as the final step of
 * IssueArticlesProvider.createSource. When the provider is not pending and has a translation
 * language, it first reports a campaign event for the issue. It then marks the provider's end as
 * reached. Each incoming article takes its page and source issue from the layout article with the
 * same articleId. A TitleItem is emitted whenever the page section changes, articles whose display
 * name already appeared in the current section are dropped, and the result is emitted as a single
 * list.
 */
package app.feed2;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import analytics3.CompositeAnalyticsTracker;
import app.catalog.Article;
import app.catalog.Issue;
import app.catalog.IssuePage;
import app.di3.AppComponent;
import homefeed.ArticleItem;
import homefeed.TitleItem;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import app.seltanix.scroll.PageSizeSelector;

public final class ArticleLayoutMapper implements Function {
    private final IssueArticlesProvider owner;

    public ArticleLayoutMapper(IssueArticlesProvider owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object articles) {
        IssueArticlesProvider owner = this.owner;
        List articleList = (List<Article>) articles;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(articleList, "articles");
        if (!owner.pending && owner.language != null) {
            CompositeAnalyticsTracker tracker = AppComponent.getInstance().tracker;
            String cid = owner.getLayout().getItem().getCid();
            Intrinsics.checkNotNullExpressionValue(cid, "issueLayout.myLibraryItem.cid");
            String issueDateString = owner.getLayout().getItem().getIssueDateString();
            Intrinsics.checkNotNullExpressionValue(issueDateString, "issueLayout.myLibraryItem.issueDateString");
            String translationIso = owner.language;
            Intrinsics.checkNotNullExpressionValue(translationIso, "mTranslationIso");
            String languageIso = owner.getLayout().getItem().language;
            Intrinsics.checkNotNullExpressionValue(languageIso, "issueLayout.myLibraryItem.languageIso");
            tracker.trackCampaign(cid, issueDateString, translationIso, languageIso);
        }
        // hasMore on the provider returns this flag, and the provider's reset sets it back to
        // false.
        owner.endReached = true;
        LinkedList linkedList = new LinkedList();
        // Display names already emitted in the current section; cleared at each section change so
        // the same name can appear again under a new title.
        HashSet hashSet = new HashSet();
        // Starts null, so the first article opens a section unless its page section is also null,
        // since TextUtils.equals(null, null) is true.
        String currentSection = null;
        Iterator it = articleList.iterator();
        while (it.hasNext()) {
            Article article =(Article) it.next();
            // The layout is searched linearly for every article, so the cost grows with articles
            // times layout size.
            Iterable displayArticles = owner.getLayout().getArticles();
            Intrinsics.checkNotNullExpressionValue(displayArticles, "issueLayout.displayArticles");
            Iterator displayIterator = displayArticles.iterator();
            Object found = null;
            // find the layout article with the same uid
            while (true) {
                if (!displayIterator.hasNext()) {
                    found = null;
                    break;
                }
                found = displayIterator.next();
                if (Intrinsics.areEqual(((Article) found).articleId, article.articleId)) {
                    break;
                }
            }
            Article displayArticle = (Article) found;
            IssuePage issuePage;
            if (displayArticle != null) {
                issuePage = displayArticle.page;
            } else {
                issuePage = null;
            }
            // An article missing from the layout, or whose layout entry has no page, gets an empty
            // IssuePage, so the section check below never reads a null page.
            if (issuePage == null) {
                issuePage = new IssuePage();
            }
            article.page = issuePage;
            Issue issue;
            if (displayArticle == null || (issue = displayArticle.source) == null) {
                issue = new Issue();
            }
            article.source = issue;
            // For sections A, A, B with distinct display names the output is Title(A), art1, art2,
            // Title(B), art3, each title carrying the page number of the first article in its
            // section.
            if (!TextUtils.equals(currentSection, issuePage.section)) {
                currentSection = issuePage.section;
                linkedList.add(new TitleItem(currentSection, issuePage.pageNumber));
                hashSet.clear();
            }
            String displayName = article.getDisplayName();
            if (!hashSet.contains(displayName)) {
                // A catalog item is picked only when the article has none yet; if layoutManager is
                // null at this point an uninitialized-property exception is thrown instead.
                if (article.catalogItem == null) {
                    PageSizeSelector layoutManager = owner.layoutManager;
                    if (layoutManager != null) {
                        article.catalogItem = layoutManager.findBestFit(article);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                        throw null;
                    }
                }
                linkedList.add(new ArticleItem(article, new ArticleItem.ArticleConfig(true, true, true, true, 48)));
                hashSet.add(displayName);
            }
        }
        return Observable.just(linkedList);
    }
}
