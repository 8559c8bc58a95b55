/*
 * Routes RxJava callbacks to many unrelated targets, choosing a branch by the int type fixed at
 * construction. One instance can serve as a Function through apply or as a Consumer through
 * accept. The target must be the class that the chosen method's branch casts it to. As a Function
 * it turns a catalog list into a Single that first loads the optional custom catalog, or turns a
 * JSON page into a comment thread or a feed stream. As a Consumer it reacts to errors, network or
 * update events and loaded custom catalogs, mostly by refreshing or changing state on the target.
 * The custom catalog path links apply type 0, which ends in MappingDispatcher posting a
 * CustomCatalogLoadedEvent, to accept type 3, which PublicationStore subscribes with.
 */
package app.catalog3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;
import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import app.auth.DeviceAuthorizer;
import app.auth.DataMapper;
import app.listeners.AuthPresenter;
import app.listeners.AuthorizationState;
import comments.CollectionsCache;
import commentmodel.CommentThread;
import app.core.OptionalValue;
import app.core.Result;
import app.feed.NewspaperCardViewHolder;
import events.NetworkEvent;
import events.UpdateEvent;
import feed.OffsetFeedLoader;
import feed.OffsetItemsMapper;
import app.feed2.CollectionFeed2;
import feeditems.EmptyItem;
import app.hub.PublicationsHubViewModel;
import app.di3.AppComponent;
import kotlin.jvm.internal.Intrinsics;
import app.auth3.PianoLoginFragment;
import app.service2.CollectionRequests;
import app.service2.ReportReasons;
import app.catalog.newspapers.PublicationsViewModel;
import app.catalog5.SearchViewModel;
import app.analytics.BrazeEventTracker;
import app.analytics.TaskConsumer;
import app.ui.ResultConsumer;

public final class CallbackDispatcher implements io.reactivex.functions.Function, io.reactivex.functions.Consumer {
    /**
     * Selects the branch in apply or accept, and the same number means different targets in the
     * two methods: 0 is a CatalogUpdater in apply but a NewspaperView in accept.
     */
    public final int type;

    /**
     * Each branch casts this to its own expected class, so a target that does not match the type
     * fails with ClassCastException when the callback runs.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public Object apply(Object arg) {
        // Types 0, 1 and 2 have their own branches, and every other type is treated as an
        // OffsetFeedLoader page.
        switch (type) {
            case 0: {
                CatalogUpdater catalogUpdater = (CatalogUpdater) target;
                List catalog = (List) arg;
                Objects.requireNonNull(catalogUpdater);
                io.reactivex.Single customPublications;
                // When the configuration enables a custom catalog, the XML is read on the io
                // scheduler and the category tree is built on the computation scheduler. Otherwise
                // Single.just of an empty list lets the mapping below still run, and it posts an
                // event with no publications.
                if (AppComponent.getInstance().getConfiguration().catalog.customCatalogEnabled) {
                    CustomCatalogXmlLoader loader = new CustomCatalogXmlLoader(catalogUpdater);
                    // These containers and the parent category below are handed to
                    // CategoryTreeBuilder, which uses them to build the custom category tree.
                    LinkedList categoryList = new LinkedList<>();
                    HashMap categoryIndex = new HashMap<>();
                    HashMap publicationIndex = new HashMap<>();
                    HashMap parentIndex = new HashMap<>();
                    Category parentCategory = new Category("custom_category_parent", "custom_category_parent");
                    CatalogXmlCallable loadTask = new CatalogXmlCallable(loader);
                    // SingleFromCallable defers the XML read until subscription, so nothing loads
                    // until the returned Single is subscribed.
                    io.reactivex.Single loaded = new io.reactivex.internal.operators.single.SingleFromCallable<>(loadTask).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.computation());
                    CategoryTreeBuilder treeBuilder = new CategoryTreeBuilder(categoryIndex, publicationIndex, loader, categoryList, parentCategory, parentIndex);
                    customPublications = new io.reactivex.internal.operators.single.SingleMap<>(loaded, treeBuilder);
                } else {
                    customPublications = io.reactivex.Single.just(Collections.emptyList());
                }
                MappingDispatcher mapper = new MappingDispatcher(catalogUpdater, catalog);
                // The result is a Single, so callers must flat-map it. On success
                // MappingDispatcher posts the custom publications and emits the original catalog
                // list unchanged.
                return new io.reactivex.internal.operators.single.SingleMap<>(customPublications, mapper);
            }
            case 1: {
                Service service = (Service) target;
                JsonElement jsonElement = (JsonElement) arg;
                SparseArray<String> sparseArray = ReportReasons.REPORT_REASONS;
                final CommentThread comment = new CommentThread();
                // getAsJsonObject throws if the element is not a JSON object, so this branch
                // accepts only object responses.
                comment.parse(service, jsonElement.getAsJsonObject());
                return comment;
            }
            case 2: {
                CollectionFeed2 feedLoader = (CollectionFeed2) target;
                JsonElement jsonElement = (JsonElement) arg;
                Intrinsics.checkNotNullParameter(feedLoader, "this$0");
                Intrinsics.checkNotNullParameter(jsonElement, "jsonElement");
                JsonObject root = jsonElement.getAsJsonObject();
                // A response without Items, or whose Items is not an array, falls through to the
                // IOException Observable at the end of this branch.
                if (root.has("Items")) {
                    // Meta is read without a presence check, so it must come with Items.
                    JsonObject meta = root.get("Meta").getAsJsonObject();
                    // The paging token advances only when LastToken is present and not JSON null,
                    // so a page without it keeps the previous startToken.
                    if (meta.has("LastToken") && !meta.get("LastToken").isJsonNull()) {
                        String lastToken = meta.get("LastToken").getAsString();
                        Intrinsics.checkNotNullExpressionValue(lastToken, "meta[\"LastToken\"].asString");
                        feedLoader.startToken = lastToken;
                    }
                    JsonElement items = root.get("Items");
                    if (items.isJsonArray()) {
                        JsonArray itemArray = items.getAsJsonArray();
                        // An empty page marks the end of the feed. It emits a list holding one
                        // EmptyItem when showsEmptyItem allows it, and an empty list otherwise.
                        if (itemArray.size() == 0) {
                            feedLoader.endReached = true;
                            ArrayList list = new ArrayList<>();
                            if (feedLoader.showsEmptyItem()) {
                                list.add(new EmptyItem());
                            }
                            return io.reactivex.Observable.just(list);
                        }
                        // Non-empty pages are parsed and then mapped by DataMapper type 4,
                        // returned as an Observable to match the other exits of this branch.
                        io.reactivex.Single parsed = feedLoader.parseItems(itemArray);
                        DataMapper mapper = new DataMapper(feedLoader, 4);
                        Objects.requireNonNull(parsed);
                        return new io.reactivex.internal.operators.single.SingleMap<>(parsed, mapper).toObservable();
                    }
                }
                return io.reactivex.Observable.error(new IOException("Something went wrong"));
            }
            default: {
                OffsetFeedLoader feedLoader = (OffsetFeedLoader) target;
                JsonElement jsonElement = (JsonElement) arg;
                Objects.requireNonNull(feedLoader);
                JsonObject root = jsonElement.getAsJsonObject();
                // Same shape as the collection feed but paged by item offset and returning Single
                // instead of Observable; a missing or non-array Items yields an IOException error.
                if (root.has("Items")) {
                    JsonElement items = root.get("Items");
                    if (items.isJsonArray()) {
                        JsonArray itemArray = items.getAsJsonArray();
                        // An empty page here always emits a single EmptyItem, unlike the
                        // collection feed above.
                        if (itemArray.size() == 0) {
                            feedLoader.endReached = true;
                            ArrayList list = new ArrayList<>();
                            list.add(new EmptyItem());
                            return io.reactivex.Single.just(list);
                        }
                        int offset = feedLoader.offset;
                        // firstPage is read before the offset advances, so only a request that
                        // started at offset 0 counts as the first page.
                        boolean firstPage = offset == 0;
                        // The next offset advances past the items received, e.g. offset 0 with 20
                        // items becomes 20.
                        feedLoader.offset = itemArray.size() + offset;
                        io.reactivex.Single parsed = feedLoader.parseItems(itemArray);
                        OffsetItemsMapper mapper = new OffsetItemsMapper(feedLoader, firstPage);
                        Objects.requireNonNull(parsed);
                        // SingleDoOnSuccess runs OffsetItemsMapper as a side effect and passes the
                        // parsed value through unchanged.
                        return new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(parsed, mapper);
                    }
                }
                return io.reactivex.Single.error(new IOException("Something went wrong"));
            }
        }
    }

    /**
     * Each branch casts both the target and the argument, so the stream it subscribes to must emit
     * the expected type, for example a Throwable for types 0, 1, 7 and 8.
     */
    @Override
    public void accept(Object arg) {
        // Cases are keyed by type and not in numeric order; any type other than 0 to 9 falls to
        // the NewspaperCardViewHolder branch.
        switch (type) {
            case 8: {
                AddCommentView addCommentView = (AddCommentView) target;
                Throwable error = (Throwable) arg;
                int i = AddCommentView.NO_VALUE;
                Objects.requireNonNull(addCommentView);
                timber.log.Timber.e(error);
                // Two messages go to the view's handler in this order: an empty 200005 first, then
                // 500001 carrying the throwable in obj.
                addCommentView.handler.sendEmptyMessage(200005);
                Message msg = new Message();
                msg.what = 500001;
                msg.obj = error;
                addCommentView.handler.sendMessage(msg);
                break;
            }
            case 7: {
                SearchViewModel searchViewModel = (SearchViewModel) target;
                Throwable error1 = (Throwable) arg;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                Intrinsics.checkNotNullParameter(error1, "error");
                // The articles resource is replaced by a copy that carries the error message, or
                // an empty string when getMessage returns null, so the message passed is never
                // null.
                searchViewModel.articlesResource = Result.copy(searchViewModel.articlesResource, error1.getMessage() != null ? error1.getMessage() : "", false, null, false, 12, null);
                break;
            }
            case 6: {
                PublicationsViewModel viewModel = (PublicationsViewModel) target;
                UpdateEvent updateEvent = (UpdateEvent) arg;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // The update event's content is not read, and any event triggers a full reload.
                viewModel.reload();
                break;
            }
            case 3: {
                PublicationStore store = (PublicationStore) target;
                CustomCatalogXmlLoader.CustomCatalogLoadedEvent event = (CustomCatalogXmlLoader.CustomCatalogLoadedEvent) arg;
                Intrinsics.checkNotNullParameter(store, "this$0");
                Iterable publications = (Iterable) event.getPublications();
                // Keeps only publications whose night edition string is non-empty; for example,
                // three loaded publications of which one has a night edition give a one-element
                // list.
                Collection withNightEdition = (Collection) new ArrayList();
                for (Object element : publications) {
                    CustomCatalogXmlLoader.Publication it = (CustomCatalogXmlLoader.Publication) element;
                    if (it.getNightEdition().length() > 0) {
                        withNightEdition.add(element);
                    }
                }
                List customCatalogPublications = (List) withNightEdition;
                CatalogStorage storage = store.storage;
                Objects.requireNonNull(storage);
                // The filtered list is written as JSON under the key data in the private
                // NightEditionStorage preferences, using the List of Publication type built by
                // CatalogStorage.
                SharedPreferences prefs = storage.context.getSharedPreferences("NightEditionStorage", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026e\", Context.MODE_PRIVATE)");
                final SharedPreferences.Editor editor = prefs.edit();
                Intrinsics.checkNotNullExpressionValue(editor, "editor");
                com.squareup.moshi.Moshi.Builder builder = new com.squareup.moshi.Moshi.Builder();
                editor.putString("data", builder.build().adapter(storage.serializer).toJson(customCatalogPublications));
                // apply writes the preferences in the background, and the in-memory map is
                // replaced right after without waiting for that write.
                editor.apply();
                // The store's map is rebuilt from the same filtered list, so the persisted and
                // in-memory contents match.
                store.replacePublications(customCatalogPublications);
                break;
            }
            case 4: {
                PianoLoginFragment fragment = (PianoLoginFragment) target;
                String it = (String) arg;
                PianoLoginFragment.Companion companion = PianoLoginFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                DeviceAuthorizer deviceAuthorizer = fragment.getPresenter();
                if (deviceAuthorizer == null) {
                    // This call always throws Kotlin's uninitialized-property exception naming
                    // checker, so the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("checker");
                    throw null;
                }
                // The received string is checked with the fragment's refresh parameters.
                // TaskConsumer type 1 handles success and ResultConsumer type 6 handles errors,
                // both on the fragment.
                io.reactivex.Single check = deviceAuthorizer.fetchService(it, fragment.getSettings().refreshParams);
                TaskConsumer onSuccess = new TaskConsumer(fragment, 1);
                ResultConsumer onError = new ResultConsumer(fragment, 6);
                check.subscribe(new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError));
                break;
            }
            case 2: {
                BrazeEventTracker brazeEventTracker = (BrazeEventTracker) target;
                NetworkEvent networkEvent = (NetworkEvent) arg;
                Intrinsics.checkNotNullParameter(brazeEventTracker, "this$0");
                // Network events only trigger a refresh of the tracker, and their value is not
                // read.
                brazeEventTracker.refresh();
                break;
            }
            case 0: {
                NewspaperView newspaperView = (NewspaperView) target;
                Throwable throwable = (Throwable) arg;
                String tag = newspaperView.tag;
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                // Timber's tag applies to the next log call only, so it must be set just before e.
                logger.tag(tag);
                logger.e(throwable);
                break;
            }
            case 5: {
                PublicationsHubViewModel hubViewModel = (PublicationsHubViewModel) target;
                NetworkEvent networkEvent = (NetworkEvent) arg;
                Intrinsics.checkNotNullParameter(hubViewModel, "this$0");
                hubViewModel.refresh();
                break;
            }
            case 1: {
                AuthPresenter presenter = (AuthPresenter) target;
                Throwable throwable = (Throwable) arg;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                // Any error moves the presenter to a Failed state with a null payload.
                presenter.updateState(new AuthorizationState.Failed(null));
                break;
            }
            case 9: {
                CollectionsCache collectionsCache = (CollectionsCache) target;
                NetworkEvent networkEvent = (NetworkEvent) arg;
                Objects.requireNonNull(collectionsCache);
                // Collections are requested for the event's value. TaskConsumer type 6 runs on the
                // cache after each success, and subscribe is given no callbacks of its own.
                io.reactivex.Single collectionsRequest = CollectionRequests.getCollections(networkEvent.value);
                TaskConsumer consumer = new TaskConsumer(collectionsCache, 6);
                new io.reactivex.internal.operators.single.SingleDoAfterSuccess<>(collectionsRequest, consumer).subscribe();
                break;
            }
            default: {
                // Reached for every type not listed above. An OptionalValue with no publication
                // leaves the view unchanged.
                NewspaperCardViewHolder detailsView = (NewspaperCardViewHolder) target;
                OptionalValue optionalValue = (OptionalValue) arg;
                int layoutId = NewspaperCardViewHolder.viewType;
                Objects.requireNonNull(detailsView);
                Publication publication = (Publication) optionalValue.value;
                if (publication != null) {
                    // Both the view's favorite flag and its newspaper's downloaded field take the
                    // publication's favorite value before updateFavoriteState runs.
                    detailsView.favorite = detailsView.newspaper.downloaded = publication.favorite;
                    detailsView.updateFavoriteState();
                }
                break;
            }
        }
    }

}
