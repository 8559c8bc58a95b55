/*
 * The success step of a section load. It turns the emitted list into the Result stored in the
 * owner's sectionIssuesByKey under key. It then hands that Result to the callback, if one was
 * given. Last, it checks whether a refresh was flagged during the load.
 */
package app.catalog5;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.Section;

import java.util.List;

import app.catalog3.Publication;
import app.core.Result;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/**
 * Success handler of LatestIssuesRepository.getSectionIssues. The emptyCatalogResponse instance
 * restores the state from before the load; a list is stored as a success. A refresh asked for while
 * the load ran (sectionLoadingByKey) runs once now, with the flag cleared first.
 */
public final class SectionLoadedConsumer implements io.reactivex.functions.Consumer {
    public final LatestIssuesRepository owner;
    public final Pair<Service, Section> key;
    public final List emptyCatalogResponse;
    public final Result<List<Publication>> currentResult;
    public final Function1 callback;

    public SectionLoadedConsumer(LatestIssuesRepository owner, Pair<Service, Section> key, List emptyCatalogResponse, Result<List<Publication>> currentResult, Function1 callback) {
        this.owner = owner;
        this.key = key;
        this.emptyCatalogResponse = emptyCatalogResponse;
        this.currentResult = currentResult;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        List publications = (List) obj;
        Result result;
        // The empty marker is compared by identity, so only that exact instance or null keeps
        // currentResult; any other empty list is stored as an empty success.
        if (publications == emptyCatalogResponse || publications == null) {
            result = currentResult;
        } else {
            result = Result.toSuccess(currentResult, publications, false, 2, null);
        }
        // The result is stored before the callback runs, so a callback that reads
        // sectionIssuesByKey sees it.
        owner.sectionIssuesByKey.put(key, result);
        if (callback != null) {
            callback.invoke(result);
        }
        // remove reads and clears the flag in one step. A missing or false flag ends here, so a
        // refresh runs at most once per finished load, with the same key and callback.
        if (Boolean.TRUE.equals(owner.sectionLoadingByKey.remove(key))) {
            owner.getSectionIssues(key, callback);
        }
    }
}
