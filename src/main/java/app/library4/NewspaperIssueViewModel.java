/*
 * Holds the state of one newspaper issue screen and pushes it to the view through Rx subjects.
 * newspaper and result must be set before almost any method runs, because their getters throw
 * while unset. attachActivity links a LibraryPresenter that opens downloads and remembers the item
 * view. updateCalendarDate and updateDownloadState find the library item by the selection's cid
 * and date and derive its download state from it. All subjects are behavior subjects that replay
 * their last value, except nameLiveData and dateLiveData, which reach only current subscribers.
 */
package app.library4;

import android.text.TextUtils;
import android.text.format.DateFormat;
import androidx.lifecycle.ViewModel;
import io.reactivex.disposables.CompositeDisposable;
import app.catalog3.Publication;
import app.catalog5.LatestIssuesRepository;
import app.core.ContextHolder;
import app.core.NetworkUtils;
import app.core.OrderHelper;
import app.di3.AppComponent;
import app.dispatch2.BaseActivity;
import app.library2.ItemHolder;
import app.library2.LibraryPresenter;
import app.library3.IssueItem;
import app.presenter.PresenterHost;
import app.search.SearchCatalogFragment;
import app.thumbs.ItemGroupCallback;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;
import io.reactivex.internal.disposables.DisposableHelper;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class NewspaperIssueViewModel extends ViewModel {
    /**
     * Supplies the Android context that formatIssueDate uses for the medium date format.
     */
    public final ContextHolder dateFormatWrapper;
    public final io.reactivex.subjects.BehaviorSubject<Boolean> isVisibleLiveData;
    public final io.reactivex.subjects.BehaviorSubject<Boolean> selectedLiveData;
    public final io.reactivex.subjects.BehaviorSubject<Boolean> loadingLiveData;
    public final io.reactivex.subjects.BehaviorSubject<Boolean> isProgressVisibleLiveData;
    public final io.reactivex.subjects.BehaviorSubject<ItemHolder> groupItemLiveData;
    public final io.reactivex.subjects.BehaviorSubject<NewspaperDownloadProgress.State> downloadProgressLiveData;
    public final io.reactivex.subjects.BehaviorSubject<Boolean> dataChangedLiveData;
    public final io.reactivex.subjects.PublishSubject<String> nameLiveData;
    public final io.reactivex.subjects.PublishSubject<IssueDateInfo> dateLiveData;
    /**
     * Given to the presenter with each item holder. A group change recomputes the download state
     * and signals a data change, and the presenter reads back the last emitted holder.
     */
    public final ItemGroupCallback groupCallback;
    public final LatestIssuesRepository issuesRepository;
    public final CompositeDisposable disposables;
    /**
     * Passed unchanged into each SearchCatalogFragment built here.
     */
    public String query;
    /**
     * Passed on by createSearchFragment; nothing else in this class reads these two fields.
     */
    public int firstIndex;
    public int lastIndex;
    public Publication newspaper;
    public OrderHelper.IssueSelection result;
    public io.reactivex.subjects.BehaviorSubject<Boolean> isCalendarOpenLiveData;
    /**
     * Disposed and set to null in onCleared, as subscription is.
     */
    public io.reactivex.internal.observers.LambdaObserver downloadDisposable;
    /** The calendar's issue load; a new load disposes the previous one. */
    public io.reactivex.internal.observers.LambdaObserver subscription;
    /**
     * Holds the presenter that attachActivity creates and the issue keys that updateDownloadState
     * checks. Methods that need the presenter check it for null first.
     */
    public final PresenterHost presenterHost = new PresenterHost();
    /** Whether the order button can be used: an issue date is chosen and nothing is loading. */
    public final io.reactivex.subjects.BehaviorSubject<Boolean> orderButtonLiveData = io.reactivex.subjects.BehaviorSubject.create();
    /** The size the order screen gives the issue thumbnail, fitted to the screen. */
    public int thumbnailWidth;
    public int thumbnailHeight;

    public NewspaperIssueViewModel(ContextHolder dateFormatWrapper) {
        Intrinsics.checkNotNullParameter(dateFormatWrapper, "dateFormatWrapper");
        this.dateFormatWrapper = dateFormatWrapper;
        this.isVisibleLiveData = io.reactivex.subjects.BehaviorSubject.create();
        this.selectedLiveData = io.reactivex.subjects.BehaviorSubject.create();
        this.loadingLiveData = io.reactivex.subjects.BehaviorSubject.create();
        this.isCalendarOpenLiveData = io.reactivex.subjects.BehaviorSubject.create();
        this.isProgressVisibleLiveData = io.reactivex.subjects.BehaviorSubject.create();
        this.groupItemLiveData = io.reactivex.subjects.BehaviorSubject.create();
        this.downloadProgressLiveData = io.reactivex.subjects.BehaviorSubject.create();
        this.dataChangedLiveData = io.reactivex.subjects.BehaviorSubject.create();
        this.nameLiveData = io.reactivex.subjects.PublishSubject.create();
        this.dateLiveData = io.reactivex.subjects.PublishSubject.create();
        this.query = "";
        this.disposables = new CompositeDisposable();
        this.issuesRepository = new LatestIssuesRepository(0, 3);
        // The callback reads groupItemLiveData at call time, so it returns whichever holder was
        // emitted last.
        this.groupCallback =
                new ItemGroupCallback() {
                    @Override
                    public final void onGroupChanged() {
                        updateDownloadState();
                        notifyDataChanged();
                    }

                    @Override
                    public final ItemHolder getMyLibraryGroupItem() {
                        return groupItemLiveData.getValue();
                    }
                };
    }

    @Override
    public final void onCleared() {
        // Each observer is disposed and set to null, so a second call skips it. The repository and
        // the disposable set are cleared, and clear leaves the set usable.
        io.reactivex.internal.observers.LambdaObserver disposable = this.downloadDisposable;
        if (disposable != null) {
            DisposableHelper.dispose(disposable);
            this.downloadDisposable = null;
        }
        io.reactivex.internal.observers.LambdaObserver calendarLoad = this.subscription;
        if (calendarLoad != null) {
            DisposableHelper.dispose(calendarLoad);
            this.subscription = null;
        }
        this.issuesRepository.clear();
        this.disposables.clear();
    }

    /**
     * Returns the weekday abbreviated in the default locale, a comma and a space, then the date in
     * the context's medium format. Without an issue date it returns an empty string.
     */
    public final String formatIssueDate() {
        StringBuilder builder = new StringBuilder();
        Format dateFormat = new SimpleDateFormat("EEE", Locale.getDefault());
        Object object = this.getNewspaper().issueDate;
        if (object == null) {
            return "";
        }
        StringBuilder dateFormated =
                builder.append(dateFormat.format(object)).append(", ");
        dateFormat = DateFormat.getMediumDateFormat(this.dateFormatWrapper.context);
        Intrinsics.checkNotNullExpressionValue(dateFormat, "getMediumDateFormat(context)");
        object = this.getNewspaper().issueDate;
        if (object == null) {
            object = "";
        }
        return dateFormated.append(dateFormat.format(object)).toString();
    }

    public final void attachActivity(BaseActivity activity) {
        // The presenter refreshes the calendar item and the download state each time it starts.
        this.presenterHost.attach(
                new LibraryPresenter(activity) {
                    @Override
                    public final void onStart() {
                        NewspaperIssueViewModel.this.updateCalendarDate();
                        NewspaperIssueViewModel.this.updateDownloadState();
                    }
                });
        // The same refreshes also run at once, after attaching, so updateCalendarDate already
        // finds the presenter and registers the item with it.
        this.updateDownloadState();
        this.notifyDataChanged();
        this.updateCalendarDate();
    }

    public final void updateCalendarDate() {
        // The item may be missing; the holder still wraps it, null included, and is emitted.
        IssueItem item =
                AppComponent.getInstance()
                        .getLibrary()
                        .findByIdAndDate(
                                this.getResult().cid, this.getResult().issueDate.date);
        ItemHolder holder = new ItemHolder(item);
        this.groupItemLiveData.onNext(holder);
        LibraryPresenter libraryPresenter = this.presenterHost.presenter;
        // Registering with groupCallback is what later routes group changes back to this view
        // model.
        if (libraryPresenter != null) {
            libraryPresenter.rememberItemView(holder, this.groupCallback);
        }
    }

    public final void downloadIssue(int index, boolean read) {
        LibraryPresenter libraryPresenter = this.presenterHost.presenter;
        // Without an attached presenter, nothing opens and no state is refreshed.
        if (libraryPresenter == null) {
            return;
        }
        // Opens the newspaper for the selection's date, service and premium flag, with the index
        // and read flag the caller gives.
        libraryPresenter.openNewspaper(
                this.getNewspaper(),
                this.getResult().issueDate.date,
                this.getResult().service,
                index,
                read,
                this.getResult().premium,
                false);
        this.notifyDataChanged();
        this.updateDownloadState();
    }

    public final void updateDownloadState() {
        // The progress view is shown first and is hidden below in only one Downloading case.
        this.isProgressVisibleLiveData.onNext(Boolean.TRUE);
        IssueItem item =
                AppComponent.getInstance()
                        .getLibrary()
                        .findByIdAndDate(
                                this.getResult().cid, this.getResult().issueDate.date);
        NewspaperDownloadProgress.State state;
        // A library item that exists and is not deleted gives Ready when fully downloaded, Cloud
        // when stale, and Downloading otherwise.
        if (item != null && !item.isDeleted) {
            if (item.isFullyDownloaded()) {
                state = NewspaperDownloadProgress.State.Ready;
            } else if (item.isStale()) {
                state = NewspaperDownloadProgress.State.Cloud;
            } else {
                state = NewspaperDownloadProgress.State.Downloading;
            }
        } else {
            PresenterHost presenterHost = this.presenterHost;
            String id = this.getResult().cid;
            Date date = this.getResult().issueDate.date;
            // Without such an item, Cloud is chosen only when the id is non-empty, the date is
            // set, and the host's key set holds the id joined with the formatted date; otherwise
            // the state is None.
            Objects.requireNonNull(presenterHost);
            // the host keeps keys made of the issue id and its formatted date
            if (!TextUtils.isEmpty(id) && date != null
                    ? ((HashSet) presenterHost.issueKeys)
                    .contains(new StringBuilder(id).append(presenterHost.dateFormat.format(date)).toString())
                    : false) {
                state = NewspaperDownloadProgress.State.Cloud;
            } else {
                state = NewspaperDownloadProgress.State.None;
            }
        }
        if (state == NewspaperDownloadProgress.State.Downloading) {
            // This check uses the last emitted holder, not the item just looked up. Progress is
            // hidden when that holder has no item, or when its item is neither preview-only nor
            // stale while the device is offline.
            ItemHolder holder = this.groupItemLiveData.getValue();
            IssueItem item2 = holder != null ? holder.item : null;
            if (item2 == null
                    || (!item2.isPreviewOnly()
                            && !item2.isStale()
                            && !NetworkUtils.isOnline())) {
                this.isProgressVisibleLiveData.onNext(Boolean.FALSE);
            }
        }

        // The state is emitted last, after the progress visibility.
        this.downloadProgressLiveData.onNext(state);
    }

    public final void notifyDateChanged() {
        // Emits the selection's selected flag; NewspaperIssueLoadCallback calls this to show a
        // restored value.
        this.selectedLiveData.onNext(this.getResult().selected);
    }

    /**
     * Uses the same constructor as getThumbnail, with firstIndex and lastIndex in the places where
     * getThumbnail passes the thumbnail size.
     */
    public final SearchCatalogFragment createSearchFragment(CompositeDisposable subscription) {
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        return new SearchCatalogFragment(
                this.getNewspaper(),
                subscription,
                this.query,
                this.firstIndex,
                this.lastIndex);
    }

    /**
     * Throws UninitializedPropertyAccessException while newspaper is unset.
     */
    public final Publication getNewspaper() {
        Publication newspaper = this.newspaper;
        if (newspaper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newspaper");
            throw null;
        } else {
            return newspaper;
        }
    }

    /**
     * Throws the same way while result is unset; most methods in this class go through it.
     */
    public final OrderHelper.IssueSelection getResult() {
        OrderHelper.IssueSelection result = this.result;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("result");
            throw null;
        } else {
            return result;
        }
    }

    /** Shows the ordered issue's library item and whether its title is subscribed. */
    public final void updateIssueInfo() {
        updateCalendarDate();
        notifyDateChanged();
    }

    public final void updateOrderButton() {
        Boolean loading = this.loadingLiveData.getValue();
        // Reads the field directly, so this works before a selection exists. Example: a chosen
        // date with loading true emits false. If loading was never emitted, null counts as not
        // loading and true is emitted.
        OrderHelper.IssueSelection result = this.result;
        boolean hasDate = result != null && result.issueDate != null && result.issueDate.date != null;
        this.orderButtonLiveData.onNext(hasDate && (loading == null || !loading));
    }

    /**
     * The model of the ordered issue's thumbnail, at the size the order screen fitted to the
     * screen, on the thumbnail base URL the screen stores in query.
     */
    public final SearchCatalogFragment getThumbnail(CompositeDisposable subscription) {
        return new SearchCatalogFragment(getNewspaper(), subscription, query, thumbnailWidth, thumbnailHeight);
    }

    public final SearchCatalogFragment buildThumbnailModel(CompositeDisposable subscription) {
        // Returns the same model as getThumbnail.
        return getThumbnail(subscription);
    }

    public final void startDownload(int index, boolean read) {
        // Behaves exactly like downloadIssue, including doing nothing when no presenter is
        // attached.
        downloadIssue(index, read);
    }

    public final void notifyDataChanged() {
        this.dataChangedLiveData.onNext(Boolean.TRUE);
    }

    public final void setLoading(boolean value) {
        // NewspaperIssueLoadCallback sets this back to false on both outcomes, and
        // updateOrderButton reads the last value.
        this.loadingLiveData.onNext(value);
    }
}
