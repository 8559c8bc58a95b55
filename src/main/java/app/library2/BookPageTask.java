/*
 * Runs one of two blocking jobs chosen by kind, meant to be wrapped in Single.fromCallable. Kind 0
 * resets a book's library entry: it stops the item, drops its cache and invalid files, clears its
 * flags and writes the new state to the library database. Any other kind builds an
 * ArticleNavigator for an issue: it loads the layout if missing, records a position for every
 * page, and groups the articles of pages that have article areas into sections keyed by page
 * section name, in page order.
 */
package app.library2;

import android.util.SparseArray;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import app.catalog.Article;
import app.catalog.Bounds;
import app.catalog.IssueLayout;
import app.catalog.IssuePage;
import app.library3.IssueItem;
import images.ImageBaseUrl;
import app.mylibrary.MyLibraryItemDbAdapter;
import app.reader.ArticleInfo;
import app.reader.ArticleNavigator;
import app.reader.ArticleSection;
import app.reader.PagePosition;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class BookPageTask implements Callable {
    public final Object first;
    public final Object second;
    /**
     * 0 selects the library reset, with first an OpenBookHelper and second a Book; any other value
     * selects the navigator build, with first an IssueItem that may be null and second a Service.
     */
    public final int kind;

    public BookPageTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                final OpenBookHelper openBookHelper = (OpenBookHelper) first;
                final Book book = (Book) second;
                Intrinsics.checkNotNullParameter(openBookHelper, "this$0");
                Intrinsics.checkNotNullParameter(book, "$book");
                // A book with no library entry is left untouched and the call still returns Unit,
                // so the chain goes on.
                final IssueItem bookItem = openBookHelper.findLibraryItem(book);
                if (bookItem != null) {
                    bookItem.stop();
                    bookItem.deleteCache();
                    bookItem.cleanInvalidFiles();
                    // Flags are cleared before both database writes so the stored state matches
                    // the emptied item.
                    bookItem.flags.set(0);
                    MyLibraryItemDbAdapter.updateState(bookItem.fileSize, bookItem.getFlags());
                    MyLibraryItemDbAdapter.updateItem(bookItem);
                }
                return Unit.INSTANCE;
            }
            default: {
                final IssueItem issueItem = (IssueItem) first;
                final Service service = (Service) second;

                // The layout is loaded only when absent, and the loaded layout stays on the item
                // for later calls.
                if ((issueItem != null ? issueItem.layout : null) == null && issueItem != null) {
                    issueItem.layout = IssueLayout.load(issueItem);
                }

                final ArticleNavigator articleNavigator = new ArticleNavigator();
                articleNavigator.issueId = issueItem != null ? issueItem.getIssueId() : null;
                articleNavigator.service = service;
                articleNavigator.title = "";
                // Maps section name to ArticleSection; being a LinkedHashMap, it keeps sections in
                // the order their first page appears.
                final LinkedHashMap m = new LinkedHashMap<>();

                if (issueItem != null) {
                    final IssueLayout layout = issueItem.layout;
                    if (layout != null) {
                        final List<IssuePage> pages = layout.getPages(false);
                        if (pages != null) {
                            final ArrayList list = new ArrayList<>();

                            for (final IssuePage issuePage : pages) {
                                // Every page gets a position keyed by its page number, including
                                // pages without articles, so page navigation covers the whole
                                // issue.
                                final SparseArray<PagePosition> pagePositions = articleNavigator.pagePositions;
                                final int pageNumber = issuePage.pageNumber;
                                final String value = String.valueOf(pageNumber);
                                final String name = issuePage.pageLabel;

                                Intrinsics.checkNotNullExpressionValue(name, "page.name");

                                final Bounds bounds = issuePage.layoutRect;
                                final int width = bounds.width;
                                final int height = bounds.height;

                                // The page number is also stored as text; e.g. page 12 yields the
                                // value "12" alongside its label and layout size.
                                pagePositions.put(pageNumber, new PagePosition(value, name, width, height));
                                final Collection areas = issuePage.areas;

                                int n;
                                // Only pages with at least one article area go on to section
                                // grouping.
                                if (areas != null && !areas.isEmpty()) {
                                    n = 1;
                                }
                                else {
                                    n = 0;
                                }
                                if (n != 0) {
                                    list.add(issuePage);
                                }
                            }

                            for (final IssuePage page : (ArrayList<IssuePage>) list) {
                                final ArrayList l = new ArrayList<>();
                                // Looked up before this page's articles are built, so a later page
                                // with an already-seen section name joins that section and gives
                                // its articles the section name as topic.
                                final ArticleSection articleSection = (ArticleSection) m.get(page.section);
                                final Iterable articles = page.areas;
                                Intrinsics.checkNotNullExpressionValue(articles, "page.articles");

                                // Pre-sizes the list to the number of areas, or to 10 when the
                                // iterable is not a Collection.
                                final int p = kotlin.collections.CollectionsKt.collectionSizeOrDefault(articles, 10);

                                final ArrayList list2 = new ArrayList<>(p);

                                for (final Article article : (Iterable<Article>) articles) {
                                    final ImageBaseUrl imageBaseUrl = ImageBaseUrl.subject().getValue();
                                    final String baseUrl = imageBaseUrl != null ? imageBaseUrl.url : null;
                                    Intrinsics.checkNotNullExpressionValue(article, "article");

                                    // issueItem cannot be null here, since this loop is reached
                                    // only inside the issueItem != null block.
                                    final ArticleInfo articleInfo = new ArticleInfo(issueItem.getCid(), article);
                                    String name2;
                                    // For the first page of a section no section exists yet, so
                                    // that page's articles keep a null topic.
                                    if (articleSection != null) {
                                        name2 = articleSection.name;
                                    }
                                    else {
                                        name2 = null;
                                    }
                                    articleInfo.topic = name2;
                                    list2.add(articleInfo);
                                }

                                l.addAll(kotlin.collections.CollectionsKt.toList(list2));

                                // Pages whose articles all dropped out in CollectionsKt.toList add no
                                // section.
                                if (l.size() <= 0) {
                                    continue;
                                }

                                if (articleSection == null) {
                                    final String key = page.section;
                                    Intrinsics.checkNotNullExpressionValue(key, "page.section");
                                    final String sectionName = page.section;
                                    Intrinsics.checkNotNullExpressionValue(sectionName, "page.section");
                                    // A section's first page creates it around this page's article
                                    // list; later pages of the same section append to that list.
                                    m.put(key, new ArticleSection(sectionName, l));
                                }
                                else {
                                    articleSection.articles.addAll(l);
                                }
                            }
                        }
                    }
                }

                final ArrayList sections = articleNavigator.sections;
                final Collection values = m.values();
                Intrinsics.checkNotNullExpressionValue(values, "sectionArticles.values");
                // Sections reach the navigator in the map's insertion order.
                sections.addAll(values);

                if (articleNavigator.sections.isEmpty()) {
                    // An issue without layout, pages or article areas fails the Single with this
                    // error instead of yielding an empty navigator.
                    throw new RuntimeException("No data");
                }

                return articleNavigator;
            }
        }
    }
}
