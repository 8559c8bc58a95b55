/*
 * Runs one of four RxJava consumer callbacks, chosen by the integer passed at construction, and
 * casts two captured objects and the emitted value. Kind 0 reverts a news-digest consent toggle
 * after an error. Kind 1 shows or hides an issue calendar and, when it is shown, resubscribes it
 * to the latest issues. Kind 2 restores the favorite status and posts a server error. Any other
 * kind merges a page of books into the hub sections and publishes them as a success result.
 */
package app.ui;

import android.widget.Toast;

import app.catalog3.FilterFactory;
import app.catalog3.Publication;
import app.core.Result;
import app.di3.AppComponent;
import app.library4.CalendarDateSelectedListener;
import app.library4.NewspaperIssueViewModel;
import logging.Logger;
import app.more.OemOrderFragment;
import app.pickers.CalendarUpdateConsumer;
import app.publications.hub.PublicationViewModel;
import app.publications.hub.PublicationsHubViewModel;
import util.ListUtils;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsCheckBoxView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.view.CalendarView;

import java.util.ArrayList;
import java.util.List;
import android.view.View;

/** Consumer with two captured values; {@code kind} selects the handler that runs. */
public final class ViewUpdateConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ViewUpdateConsumer(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) this.target;
                SettingsCheckBoxView settingsCheckBoxView = (SettingsCheckBoxView) this.argument;
                Throwable th = (Throwable) obj;
                // This is the same revert as the offers toggle: the flag is inverted after the
                // failed request and the box is set to the restored value.
                boolean z = !accountDetailsFragment.newsDigestConsent;
                accountDetailsFragment.newsDigestConsent = z;
                settingsCheckBoxView.getCheckBox().setChecked(z);
                Logger.error(th);
                Toast.makeText(accountDetailsFragment.rootView.getContext(), AppComponent.getInstance().appContext.getString(R.string.error_network_error), Toast.LENGTH_LONG).show();
                return;
            case 1:
                NewspaperIssueViewModel newspaperIssueViewModel = (NewspaperIssueViewModel) this.target;
                CalendarView calendarView = (CalendarView) this.argument;
                Boolean bool = (Boolean) obj;
                OemOrderFragment.Companion companion = OemOrderFragment.Companion;
                // Reloading happens only when the calendar is shown and the current result has an
                // issue date with a date value. The visibility update below runs in every case.
                if (bool && newspaperIssueViewModel.getResult().issueDate != null && newspaperIssueViewModel.getResult().issueDate.date != null) {
                    Service service = newspaperIssueViewModel.getResult().service;
                    String catalogId = newspaperIssueViewModel.getResult().cid;
                    kotlin.Pair pair = new kotlin.Pair<>(service, catalogId);
                    // The observable is taken before the cached entry for this key is nulled. It
                    // is subscribed only after any previous subscription is disposed, so earlier
                    // subscriptions are always released first.
                    io.reactivex.Observable issues = newspaperIssueViewModel.issuesRepository.getLatestIssues(pair);
                    newspaperIssueViewModel.issuesRepository.issuesByKey.put(pair, null);
                    io.reactivex.internal.observers.LambdaObserver subscription = newspaperIssueViewModel.subscription;
                    if (subscription != null) {
                        io.reactivex.internal.disposables.DisposableHelper.dispose(subscription);
                        newspaperIssueViewModel.subscription = null;
                    }
                    // Work runs on the io scheduler, and results arrive on the main thread, where
                    // the consumer updates the calendar.
                    newspaperIssueViewModel.subscription = (io.reactivex.internal.observers.LambdaObserver) issues.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CalendarUpdateConsumer(calendarView, newspaperIssueViewModel, 1));
                    // Date taps are bound to the same service and catalog key used for loading.
                    calendarView.setListener(new CalendarDateSelectedListener(newspaperIssueViewModel, pair));
                }
                calendarView.setVisibility(!bool.booleanValue() ? View.GONE : View.VISIBLE);
                return;
            case 2:
                PublicationViewModel publicationViewModel = (PublicationViewModel) this.target;
                Publication publication = (Publication) this.argument;
                String title;
                // The favorite status is rebuilt from the publication's downloaded flag and title,
                // with false as the last flag. A null title is shown as empty.
                publicationViewModel.favoriteStatus.postValue(new FavoriteStatus(publication.downloaded, (title = publication.title) == null ? "" : title, false));
                publicationViewModel.errorMessage.postValue(publicationViewModel.resourcesManager.getString(R.string.error_contacting_server));
                return;
            default:
                Iterable sections = (List) this.target;
                PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) this.argument;
                BookPagedResult bookPagedResult = (BookPagedResult) obj;
                // Sections keep their order. Only Books sections are replaced; all others are
                // copied unchanged.
                ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sections, 10));
                for (HubItemView hubItemView : (Iterable<HubItemView>) sections) {
                    if (hubItemView instanceof HubItemView.Books) {
                        // A non-null next page means more books can be loaded.
                        boolean z3 = bookPagedResult.nextPage != null;
                        Iterable items = hubItemView.getItems();
                        // Existing single-book items are kept and other item types, such as an
                        // earlier loader, are dropped, so at most one loader follows the books.
                        ArrayList arrayList2 = new ArrayList();
                        for (Object next : items) {
                            if (next instanceof HubItem.SingleBook) {
                                arrayList2.add(next);
                            }
                        }
                        Iterable books = bookPagedResult.getBooks();
                        ArrayList arrayList3 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(books, 10));
                        for (Book book : (Iterable<Book>) books) {
                            arrayList3.add(new HubItem.SingleBook(book));
                        }
                        // A loader item is appended while further pages remain
                        List plus = kotlin.collections.CollectionsKt.plus(kotlin.collections.CollectionsKt.plus(arrayList2, arrayList3), z3 ? ListUtils.listOf(HubItem.Loader.INSTANCE) : kotlin.collections.EmptyList.INSTANCE);
                        // For example, two books already shown, three fetched and a next page
                        // present give five books followed by a loader. The standout setting is
                        // carried over.
                        hubItemView = new HubItemView.Books(plus, FilterFactory.createBooksFilter(null, 3), bookPagedResult.nextPage, ((HubItemView.Books) hubItemView).getStandout());
                    }
                    arrayList.add(hubItemView);
                }
                publicationsHubViewModel.resultState.setValue(new Result.Success(arrayList, false));
                return;
        }
    }
}
