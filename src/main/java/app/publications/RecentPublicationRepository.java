/*
 * Loads publications of the default service through the issue repository into LiveData, which
 * reports Loading and then either Success or Error. Each subscription is kept in disposables so
 * its owner can dispose it.
 */
package app.publications;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.catalog3.Publication;
import app.core.Result;
import app.database2.IssueRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The publications of the current service with the most recent issues first; load() reads them
 * again from the catalog.
 */
public final class RecentPublicationRepository {
    public final MutableLiveData<Result<List<Publication>>> publications = new MutableLiveData<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final IssueRepository issueRepository;

    public RecentPublicationRepository(IssueRepository issueRepository) {
        this.issueRepository = issueRepository;
    }

    /** Does nothing while no service is current. */
    public final void load() {
        Service service = app.core.Services.getDefaultService();
        if (service == null) {
            return;
        }
        // The filter asks for the latest issue dates, sorted by date and scoped to the current
        // service.
        NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.FilterMode.LatestIssueDates);
        filter.setSortOrder(NewspaperFilter.SortOrder.Date);
        filter.setService(service);
        // Loading is set synchronously, and MutableLiveData.setValue requires the main thread, so
        // load must be called from there.
        publications.setValue(new Result.Loading<>());
        // The catalog query runs on the io scheduler, and its result comes back on the main
        // thread, where setValue is allowed. Calling load again starts another query that writes
        // to the same publications.
        disposables.add(issueRepository.getNewspapers(filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> publications.setValue(new Result.Success<>(list, false)),
                        error -> publications.setValue(new Result.Error<>(error))));
    }
}
