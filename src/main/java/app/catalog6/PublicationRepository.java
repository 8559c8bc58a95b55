/*
 * Searches the publication catalog through a REST request and turns the JSON reply into a list of
 * publications. searchPublications builds the query, wraps the resulting Single in a map that
 * applies ResponseMapper kind 0, and that mapper uses PublicationMapper, which calls back into
 * parseIssue for each item's latest issue. All instances share one static date format, guarded by
 * a lock.
 */
package app.catalog6;

import app.publication.Issue;
import app.publication.Publication;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

import io.reactivex.internal.operators.single.SingleMap;

import kotlin.jvm.internal.Intrinsics;

import m7.PagingConfig;

import io.reactivex.Single;

public final class PublicationRepository {
    public static final Companion Companion = new Companion();
    /**
     * SimpleDateFormat is not thread-safe, which is why parseIssue locks on it. The quoted 'Z' is
     * matched as a literal letter, so parsing uses the format's default time zone.
     */
    public static final SimpleDateFormat ISSUE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);

    public static final class Companion {
    }
    /**
     * Only pageSize is read, and it is sent as the request limit.
     */
    public final PagingConfig settings;

    public PublicationRepository(PagingConfig settings) {
        this.settings = settings;
    }

    public enum SortOrder {
        Relevance, Alphabet, PublishingDate
    }

    /**
     * Needs id, cid and issueDate. Any missing or malformed field throws inside the try, so the
     * method logs it and returns null instead of failing.
     */
    public Issue parseIssue(JsonObject latestIssue_) {
        try {
            JsonElement id_ = latestIssue_.get("id");
            JsonElement cid_ = latestIssue_.get("cid");
            JsonElement issueDate_ = latestIssue_.get("issueDate");
            Date date_;
            synchronized (ISSUE_DATE_FORMAT) {
                date_ = ISSUE_DATE_FORMAT.parse(issueDate_.getAsString());
            }
            int id = id_.getAsInt();
            String cid = cid_.getAsString();
            Intrinsics.checkNotNullExpressionValue(cid, "cid.asString");
            Date issueDate = date_ == null ? new Date() : date_;
            return new Issue(id, cid, issueDate);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            return null;
        }
    }


    public Single<List<Publication>> searchPublications(Service service, String query, int page, SortOrder sortOrder) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(sortOrder, "sorting");
        RestRequest restRequest = new RestRequest(service, "catalog/publications");
        restRequest.addParameter("q", query);
        // page is sent unchanged as offset. For example, page 2 with pageSize 20 sends offset=2
        // and limit=20.
        restRequest.addParameter("offset", String.valueOf(page));
        restRequest.addParameter("limit", String.valueOf(this.settings.pageSize));
        String orderBy;
        // Each sort order maps to a server orderBy clause. sortOrder was checked for null above,
        // so the switch never sees null.
        switch (sortOrder) {
            case Relevance:
                orderBy = "searchrank desc";
                break;
            case Alphabet:
                orderBy = "name asc";
                break;
            case PublishingDate:
                orderBy = "latestIssueDate desc";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        restRequest.addParameter("orderBy", orderBy);
        Single<JsonElement> o = restRequest.get();
        ResponseMapper responseMapper = new ResponseMapper(this, 0);
        // The mapping runs only when the Single succeeds, and turns the JSON reply into a List of
        // Publication.
        return new SingleMap(o, responseMapper);
    }
}
