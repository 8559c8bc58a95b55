/*
 * Runs one of two background jobs as a Callable, chosen by kind, with the three constructor
 * objects as inputs. Kind 0 takes a PublicationsHubViewModel, a publication list and a
 * NewspaperFilter. It sorts the publications by the view model's sort order and returns a
 * NewspaperHubState with them as hub items, plus the filter, the date-filter flag and the last
 * cid. PublicationsHubViewModel.applyNewspapers runs that job on the computation scheduler. Any
 * other kind takes a nullable Long, a Service and an OfflineAction, stores the action through
 * OfflineActions and returns that call's result.
 */
package app.hub;

import app.catalog3.Publication;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import app.remoteconfig.AppConfiguration;

import actionstore.OfflineActions;

import hubstate.NewspaperHubState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import seldefen.OfflineAction;

import sorting.PublicationComparators;

import app.util.Collections2;

public final class NewspaperListBuilder implements Callable {
    /**
     * Selects the job in call. The meaning and cast type of first, second and third depend on it.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public NewspaperListBuilder(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                {
                    PublicationsHubViewModel viewModel = (PublicationsHubViewModel) this.first;
                    List newspapers = (List) this.second;
                    NewspaperFilter filter = (NewspaperFilter) this.third;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    Intrinsics.checkNotNullParameter(newspapers, "$newspapers");
                    Intrinsics.checkNotNullParameter(filter, "$filter");
                    // useDateFilter, lastCid and sortOrder are read from the view model when call
                    // runs off the main thread, so a change made in between is picked up.
                    NewspaperHubState hubState = new NewspaperHubState(null, null, null, null, 63);
                    hubState.dateFiltered = viewModel.useDateFilter;
                    hubState.cid = viewModel.lastCid;
                    AppConfiguration.SortType sortOrder = viewModel.sortOrder;
                    Iterable sorted;
                    // Default sorts the whole list by DefaultOrder. Date keeps the first element
                    // in place. Any other sort type uses CustomOrder, with DefaultOrder breaking
                    // ties.
                    switch (sortOrder) {
                        case Default:
                            sorted = CollectionsKt.sortedWith(newspapers, new PublicationComparators.DefaultOrder());
                            break;
                        case Date:
                            {
                                // the first publication keeps its place, the rest are sorted by date
                                List leading = CollectionsKt.take(newspapers, 1);
                                List rest = CollectionsKt.drop(newspapers, 1);
                                PublicationComparators.DateOrder byDate = new PublicationComparators.DateOrder();
                                PublicationComparators.DefaultOrder byDefault = new PublicationComparators.DefaultOrder();
                                // thenComparing lets DefaultOrder decide only between publications
                                // that DateOrder ranks equal. For [A, C, B] only C and B are
                                // sorted, and an empty or one-item list comes back unchanged.
                                sorted = CollectionsKt.plus(leading, CollectionsKt.sortedWith(rest, byDate.thenComparing(byDefault)));
                                break;
                            }
                        default:
                            {
                                PublicationComparators.CustomOrder byCustom = new PublicationComparators.CustomOrder();
                                PublicationComparators.DefaultOrder byDefault = new PublicationComparators.DefaultOrder();
                                sorted = CollectionsKt.sortedWith(newspapers, byCustom.thenComparing(byDefault));
                                break;
                            }
                    }
                    // collectionSizeOrDefault uses the size when sorted is a Collection and 10
                    // otherwise, only as a starting capacity.
                    ArrayList<HubItem.Newspaper> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sorted, 10));
                    for (Publication publication : (Iterable<Publication>) sorted) {
                        // The second argument is the negation of useDateFilter, so with date
                        // filtering on, every item gets false.
                        items.add(new HubItem.Newspaper(publication, !viewModel.useDateFilter, false, false, false, 28, null));
                    }
                    hubState.items = items;
                    hubState.filter = filter;
                    return hubState;
                }
            default:
                {
                    // first may be null, and casts fail if the constructor arguments were given in
                    // another order.
                    Long since = (Long) this.first;
                    Service service = (Service) this.second;
                    OfflineAction action = (OfflineAction) this.third;
                    // Without a row id the action is queued as a new row; otherwise it replaces
                    // the queued row with that id.
                    return since == null ? OfflineActions.add(service, action) : OfflineActions.update(service, action, since.longValue());
                }
        }
    }
}
