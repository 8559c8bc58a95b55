/*
 * Collections loader for pages of an issue. It saves the chosen collections onto a page set, first
 * creating the page set or changing its pages when needed. pageNumbers holds the caller's set as
 * passed, while selectedPages is a copy taken at construction. When pageSet is null,
 * loadCollections looks a page set up in the issue layout, but only into a local variable, so the
 * field stays null. Every path of loadCollections ends with CollectionsUpdateAction, which reads
 * selectedPages and pageSet back from this loader.
 */
package app.collections;

import app.registration.DeferredAction;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import app.catalog.Issue;
import app.catalog.IssueLayout;
import app.library3.IssueItem;
import app.di3.AppComponent;
import app.menu.ArticleMenuItem;
import app.service2.CollectionRequests;
import app.service2.CollectionsRequestFunction;
import app.service2.PageSetRequests;
import app.service2.ReleaseTask;
import app.service2.ViewUpdateTask;
import app.collections.ui.BookmarkCollectionsAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import json.JsonHelper;

public final class PagesetCollectionsLoader extends CollectionsLoader {
    public Issue publication;
    public HashSet selectedPages;
    public Set<Integer> pageNumbers;
    public ArticleMenuItem pageSet;

    public PagesetCollectionsLoader(Service service, Issue issue, Set<Integer> set, ArticleMenuItem articleMenuItem, JsonElement jsonElement, Set<String> set2) {
        this.repository = AppComponent.getInstance().graph.collectionsCache.get();
        this.service = service;
        this.publication = issue;
        // This is a copy, so later changes to the caller's set show in pageNumbers but not here.
        this.selectedPages = new HashSet<>(set);
        this.pageNumbers = set;
        this.pageSet = articleMenuItem;
        this.cachedJson = jsonElement;
        this.pinnedIds = set2;
    }

    @Override
    public final BookmarkCollectionsAdapter buildResult(List<Collection> list) {
        Issue issue = this.publication;
        Set<Integer> set = this.pageNumbers;
        ArticleMenuItem articleMenuItem = this.pageSet;
        String str;
        boolean z10 = true;
        // Only a page set owned by the current user (or none at all) keeps the flag set
        if (articleMenuItem != null && (str = articleMenuItem.ownerId) != null && !str.equals(this.service.getUserId())) {
            // A page set with a null ownerId also keeps the flag true.
            z10 = false;
        }
        return new BookmarkCollectionsAdapter(list, issue, set, articleMenuItem, z10);
    }

    @Override
    public final boolean isSameCollections(Set<Collection> set) {
        // Returns false if pageSet is null. Collections count as the same only when the page set still
        // covers exactly these pages.
        if (this.pageSet != null && this.pageSet.matchesPages(this.pageNumbers)) {
            ArticleMenuItem articleMenuItem = this.pageSet;
            Objects.requireNonNull(articleMenuItem);
            Set<String> ids = Collection.getIds(set);
            if (articleMenuItem.collectionIds.size() == ids.size() && articleMenuItem.collectionIds.containsAll(ids)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final io.reactivex.Completable loadCollections(Set<Collection> set) {
        // The ids of the chosen collections form the request body and are handed on to
        // CollectionsUpdateAction.
        Set<String> b10 = Collection.getIds(set);
        Service service = this.service;
        Issue issue = this.publication;
        Set<Integer> pages = this.pageNumbers;
        ArticleMenuItem articleMenuItem = this.pageSet;
        JsonObject body = CollectionRequests.buildCollectionsJson(b10);
        IssueItem issueItem;
        // issueItem stays null without a publication; it is later passed to the view update tasks.
        if (issue != null) {
            issueItem = issue.getIssue();
        } else {
            issueItem = null;
        }
        // With no page set given, one is looked up for these pages in the issue layout. A null
        // issue item or layout leaves it null.
        if (articleMenuItem == null) {
            if (issueItem != null) {
                IssueLayout layout = issueItem.layout;
                if (layout != null) {
                    articleMenuItem = layout.findPageSet(pages);
                } else {
                    articleMenuItem = null;
                }
            } else {
                articleMenuItem = null;
            }
        }
        // The steps are joined with andThen, so each later step starts only after the earlier one
        // completes. An error skips the rest, including the final CollectionsUpdateAction.
        io.reactivex.Completable completable;
        if (articleMenuItem == null) {
            // No page set yet: create one, then store the collections on it
            completable = io.reactivex.Completable.fromSingle(PageSetRequests.createPageSet(service, issue.getId(), pages).flatMap(new CollectionsRequestFunction(service, body))).andThen(io.reactivex.Completable.fromAction(new ViewUpdateTask(issueItem, 0)));
        } else if (articleMenuItem.matchesPages(pages)) {
            // The page set already covers these pages, so only its collections are replaced.
            completable = io.reactivex.Completable.fromSingle(PageSetRequests.updatePageSetCollections(articleMenuItem.id, service, body));
            // Saving an empty selection also queues a DeferredAction for the issue item.
            if (b10.isEmpty()) {
                completable = completable.andThen(io.reactivex.Completable.fromAction(new DeferredAction(issueItem, 1)));
            }
        } else {
            // The page set covers other pages: update its pages first, then its collections
            String id = articleMenuItem.id;
            RestRequest request = new RestRequest(service, String.format("v1/pagesets/%s", id));
            JsonHelper.Builder builder = new JsonHelper.Builder();
            // The body is a JSON object whose pages array comes from the current page numbers, so
            // pages 3 and 4 give an array holding 3 and 4.
            builder.json.add("pages", JsonHelper.toJsonArray(pages));
            request.setBody(builder.json);
            io.reactivex.Single response = request.send();
            // After both requests, ViewUpdateTask receives the existing page set together with the
            // new pages.
            completable = new io.reactivex.internal.operators.completable.CompletableFromSingle<>(response).andThen(io.reactivex.Completable.fromSingle(PageSetRequests.updatePageSetCollections(articleMenuItem.id, service, body))).andThen(io.reactivex.Completable.fromAction(new ViewUpdateTask(issueItem, articleMenuItem, pages, 0)));
        }
        // CollectionsUpdateAction receives the original Collection set and its ids, and runs only
        // after the chosen branch completes.
        return completable.andThen(io.reactivex.Completable.fromAction(new CollectionsUpdateAction(this, set, b10)));
    }

    @Override
    public final boolean usesIssue() {
        // Any selected page means an issue is used, so an empty page selection reports false.
        return !this.pageNumbers.isEmpty();
    }
}
