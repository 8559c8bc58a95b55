/*
 * Routes RxJava callbacks for unrelated parts of the app through one class: the kind field picks a
 * branch, and the target field holds the object that branch acts on, cast to the type the branch
 * needs. As a Consumer it logs an error, hands a loaded book to its helper, shows an error dialog,
 * or refreshes media playback. As a Function it parses a search response, rewrites a service's
 * recent-order rows, pairs a license with a renew message, returns books, or groups search
 * articles under section titles. The same kind number means different branches in accept and
 * apply, so the adapter must be built for the interface it is passed as.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.flow.BasePlayer;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import parsing.FeedItemParser;

import app.library2.OpenBookHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicenseMessage;

import app.catalog.Article;
import app.catalog.IssuePage;

import app.media.MediaPlaybackController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.catalog3.IssueRecord;

import app.di3.AppComponent;

import app.feed2.TextSearchProvider;

import app.catalog5.SearchViewModel;

import app.database2.RecentOrdersTable;

import homefeed.ArticleItem;
import homefeed.Item;
import homefeed.TitleItem;

import app.publications.hub.PublicationsHubViewModel;

import app.core.NotificationDialogs;

import app.more.OemOrderFragment;

import io.reactivex.Observable;

import kotlin.Pair;

public final class CallbackAdapter implements Consumer, Function {
        /**
         * Selects the branch; kind 2, for example, shows an error dialog when used as a Consumer
         * but parses a search response when used as a Function, and any kind without its own case
         * falls to the default branch of that method.
         */
        public final int kind;
        /**
         * Cast on each call to the type the chosen branch expects; a target of another type fails
         * with ClassCastException when the callback runs, not when the adapter is built.
         */
        public final Object target;

        @Override
        public void accept(Object o) {
            switch (kind) {
                // Kind 0 logs the received Throwable at error level through the target tree.
                case 0:
                    ((timber.log.Timber.Tree) target).e((Throwable) o);
                    return;
                case 1: {
                    OpenBookHelper item = (OpenBookHelper) target;
                    // Only the first element of the pair, the book with its content, is used; the
                    // second is ignored.
                    Pair pair = (Pair) o;
                    Book bookWithContent = (Book) pair.getFirst();
                    item.onBookLoaded(bookWithContent);
                    return;
                }
                case 2: {
                    OemOrderFragment fragment = (OemOrderFragment) target;
                    String message = (String) o;
                    FragmentActivity activity = fragment.getActivity();
                    // getActivity is null once the fragment is detached; the dialog is then
                    // skipped and the message is dropped without being shown.
                    if (activity != null) {
                        NotificationDialogs dialogs = AppComponent.getInstance().getNotificationDialogs();
                        // The title comes from the fragment's resources, and the body is the
                        // received string as is.
                        String title = fragment.getString(com.evsanor.magnoliabn2.android.R.string.error_dialog_title);
                        dialogs.createErrorDialog(activity, title, message).show();
                    }
                    return;
                }
                default: {
                    MediaPlaybackController controller = (MediaPlaybackController) target;
                    app.player.Player player = controller.player;
                    // The playback state is refreshed only when a player exists; the source below
                    // is started whether or not it does.
                    if (player != null) {
                        MediaPlaybackController.refreshPlaybackState(controller);
                    }
                    // The source has its articles now: playing starts at its current one.
                    BasePlayer source = controller.source;
                    if (source != null) {
                        source.playCurrent();
                    }
                    return;
                }
            }
        }

    @Override
        public Object apply(Object o) {
            // The kind values here are independent of those in accept.
            switch (kind) {
                case 2:
                    // Kind 2 reads a search response: it stores the paging token and the query
                    // tokens on the view model and returns the parsed result items.
                    JsonElement response = (JsonElement)o;


                    JsonObject jObject = response.getAsJsonObject();

                    List<Item> result = new ArrayList();

                    SearchViewModel inst = (SearchViewModel) target;
                    // continuationToken is read as an int into offset; when the key is absent, the
                    // view model keeps its previous offset.
                    if (jObject.has("continuationToken")) {
                        inst.offset = jObject.get("continuationToken").getAsInt();
                    }

                    // The list starts with the search text from the view model's params, and the
                    // server's query tokens follow with duplicates kept: text "tax" and
                    // queryTokens ["tax","rates"] give ["tax","tax","rates"]; without queryTokens
                    // it holds only the text.
                    List<String> newTokens = kotlin.collections.CollectionsKt.mutableListOf(new String[]{inst.searchParams.params.getText()});
                    if (jObject.has("queryTokens")) {
                        JsonElement queryTokens = jObject.get("queryTokens");
                        JsonArray jArray = queryTokens.getAsJsonArray();

                        // The size argument is only an initial capacity hint.
                        ArrayList<String> tokens = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(jArray, 10));
                        for (JsonElement jTokenElement : jArray) {
                            String token = jTokenElement.getAsString();
                            tokens.add(token);
                        }
                        newTokens.addAll(tokens);
                    }
                    inst.pendingItems = (ArrayList) newTokens;

                    if (jObject.has("items")) {
                        JsonElement itemsElement = jObject.get("items");
                        if (itemsElement.isJsonArray()) {
                            JsonArray jArray = itemsElement.getAsJsonArray();
                            // A missing, non-array or empty items value leaves the result empty,
                            // never null.
                            if (jArray.size() > 0) {

                                FeedItemParser itemParser = new FeedItemParser();
                                Iterator<JsonElement> it = jArray.iterator();
                                while (it.hasNext()) {
                                    JsonElement jItem = it.next();
                                    // Each item is parsed on its own: a Throwable from one item is
                                    // logged as a warning under the SearchRepository tag and that
                                    // item is skipped, so the rest are still returned; a null
                                    // parse result is dropped too.
                                    try {
                                        Item homeFeedItem = itemParser.parseItem(jItem.getAsJsonObject(), true);
                                        if (homeFeedItem != null) {
                                            result.add(homeFeedItem);
                                        }
                                    } catch (Throwable e) {
                                        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                                        logger.tag("SearchRepository");
                                        logger.w(e);
                                    }
                                }

                            }
                        }
                    }
                return result;
                // Kind 0 replaces the target service's recent-order rows with the received list of
                // IssueRecord objects.
                case 0: {
                    List result1 = (List)o;

                    Service service = (Service)target;
                    long j = service.serviceId;

                    SQLiteDatabase db = AppComponent.getInstance().downloadManager.getLibrary();

                    try {
                        // The delete and the inserts share one transaction: if any step throws,
                        // setTransactionSuccessful is never reached and endTransaction rolls back,
                        // leaving the previous rows in place.
                        db.beginTransaction();

                        RecentOrdersTable.deleteByServiceId(db, j);

                        // Column indexes are looked up once, before the loop, and reused for each
                        // row.
                        DatabaseUtils.InsertHelper insertHelper = new DatabaseUtils.InsertHelper(db, "my_library_recent_orders");
                        try {
                            int serviceIdColumn = insertHelper.getColumnIndex("service_id");
                            int cidColumn = insertHelper.getColumnIndex("CID");
                            int issueDateColumn = insertHelper.getColumnIndex("issue_date");
                            int widthColumn = insertHelper.getColumnIndex("width");
                            int heightColumn = insertHelper.getColumnIndex("height");

                            // An empty list still commits the delete, so the service is left with
                            // no rows.
                            Iterator iter = result1.iterator();
                            while (iter.hasNext()) {
                                IssueRecord issueRecord = (IssueRecord)iter.next();

                                // prepareForInsert clears the values bound for the previous row
                                // before this row's values are bound.
                                insertHelper.prepareForInsert();
                                insertHelper.bind(serviceIdColumn, issueRecord.timestamp);
                                insertHelper.bind(cidColumn, issueRecord.expungeId);
                                insertHelper.bind(issueDateColumn, issueRecord.activatedDate.getTime());
                                insertHelper.bind(widthColumn, issueRecord.issueVersion);
                                insertHelper.bind(heightColumn, issueRecord.layoutVersion);
                                insertHelper.execute();
                            }
                        } finally {
                            // Closed in finally so the helper is released even when an insert
                            // throws.
                            insertHelper.close();
                        }

                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        // Failures are logged here, not rethrown.
                        timber.log.Timber.e(e);
                    } finally {
                        db.endTransaction();
                    }

                    // TRUE is returned whether the write committed or rolled back.
                    return Boolean.TRUE;
                }

                case 1:
                    BookRenewLicenseMessage message = (BookRenewLicenseMessage)target;
                    // Kind 1 pairs the received License with the renew message held as target.
                    return new OpenBookHelper.LicenseWithMessage(((License)o), message);

                case 3:
                    PublicationsHubViewModel vm = (PublicationsHubViewModel)target;
                    // Kind 3 ignores its input and returns the repository's books.
                    return vm.booksRepository.getBooks();
                default:
                    // Any other kind turns a list of found articles into display items: a title
                    // item at each change of section, and one article item per distinct display
                    // name within a run of the same section.
                    TextSearchProvider provider = (TextSearchProvider)this.target;

                    List<Article> result_2 = (List)o;
                    // hasMore is set to true on each call, whatever the list size.
                    provider.hasMore = true;
                    LinkedList<Item> resultItemList = new LinkedList();
                    HashSet<String> tmpArticleList = new HashSet();

                    // Starts as null, so the first article gets a title unless its own section is
                    // null.
                    String lastSection = null;

                    Iterator itArticle = result_2.iterator();
                    while (itArticle.hasNext()) {
                        Article resultArticle = (Article)itArticle.next();

                        IssuePage page = resultArticle.page;
                        // Seen names are cleared at each section change, so duplicates are dropped
                        // only within a run: sections A, A, B, A, all with name x, give title A,
                        // x, title B, x, title A, x.
                        if (!TextUtils.equals(lastSection, page.section)) {
                            lastSection = page.section;
                            // The title carries the page number of the first article in the run.
                            resultItemList.add(new TitleItem(lastSection, page.pageNumber));
                            tmpArticleList.clear();
                        }

                        String an = resultArticle.getDisplayName();
                        if (!tmpArticleList.contains(an)) {
                            resultItemList.add(new ArticleItem(resultArticle));
                            tmpArticleList.add(an);
                        }

                    }

                    // Wrapped as a single-item Observable that holds the whole list.
                    return Observable.just(resultItemList);
            }

        }

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

}
