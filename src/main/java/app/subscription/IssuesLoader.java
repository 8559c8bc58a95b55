/*
 * Builds and sends issue requests for a publication. The instance method assembles an XML body for
 * "get-issues", sends it through ServiceClient and maps the reply with IssuesResponseMapper on the
 * io scheduler. The static method fetches a publication's issue dates with a "get-issue-dates"
 * ServerRequest inside a deferred callable. Both return a Single. The instance method builds the
 * body and updates the advertising-id state when it is called, not when its result is subscribed.
 */
package app.subscription;

import android.sax.Element;

import app.ads.AdvertisingIdProvider;
import app.core.ClickFlag;
import app.library3.IssueDateListener2;
import app.service2.IssueDateComparators;
import app.service2.IssueDateListener;
import app.service2.ServerRequest;
import app.dq.model.DqRequest;
import app.netservice.ServiceClient;
import app.purchase.PurchaseConfig;
import app.registration2.IssueMapper;
import app.registration2.IssueSparseMapper;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.Single;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class IssuesLoader {
    /**
     * This field and purchaseConfig are both set to the same constructor argument.
     */
    public final PurchaseConfig dqDataSource;
    public final PurchaseConfig purchaseConfig;
    public final IssueMapper issueMapper;
    public final IssueSparseMapper issueSparseMapper;

    public IssuesLoader(PurchaseConfig dqDataSource,
                        IssueMapper issueMapper,
                        IssueSparseMapper issueSparseMapper) {
        this.dqDataSource = dqDataSource;
        this.purchaseConfig = dqDataSource;
        this.issueMapper = issueMapper;
        this.issueSparseMapper = issueSparseMapper;
    }

    public final Single loadIssues(String publicationId,
                                Date issueDate,
                                boolean includeSupplements,
                                Service service) {
        // The date is formatted as yyyy-MM-dd with Locale.US, so month and day are always two
        // digits and the digits stay ASCII whatever the device locale. The last tag depends on
        // includeSupplements: true adds include-supplements and false adds skip-message-queue,
        // never both.
        String xml = "<CID>" + publicationId + "</CID><issueDate>" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(issueDate) + "</issueDate>" +
                (includeSupplements
                        ? "<include-supplements>1</include-supplements>"
                        : "<skip-message-queue>1</skip-message-queue>");

        if (dqDataSource.isGoogleStore) {
            xml = xml + "<google-store>1</google-store>";
        }
        if (service.isPressDisplay()) {
            xml = xml + "<advertising-id>" + dqDataSource.scope.advertisingId + "</advertising-id>";
            xml = xml + "<vendor-id>" + dqDataSource.scope.vendorId + "</vendor-id>";

            // The force-update tag is added at most once per call. The provider is marked as soon
            // as the tag is added, before any response arrives, so the marking does not depend on
            // the request succeeding.
            AdvertisingIdProvider advertisingIdProvider = new AdvertisingIdProvider(dqDataSource.context);
            if (advertisingIdProvider.needsForceUpdate()) {
                xml = xml + "<force-update-ids>1</force-update-ids>";
                advertisingIdProvider.markForceUpdated();
            }
        }
        final DqRequest request = new DqRequest(service.toCredentials(), "get-issues", xml);
        final Single response = ServiceClient.sendRequest(dqDataSource.requestHelper, request);
        final IssuesResponseMapper mapper = new IssuesResponseMapper(this, issueDate, service, includeSupplements);
        // The mapper is given the original date, service and supplements flag so it can map the
        // reply with them. observeOn moves downstream work to the io scheduler.
        return new SingleMap<>(response, mapper).observeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * The issue dates of one publication on a service ("get-issue-dates"), newest first.
     */
    public static Single<List<IssueDateInfo>> loadIssues(final Service service, final String cid) {
        // fromCallable defers the request until subscription. The listeners attached to each date
        // element fill dates while the reply is parsed, and the list is sorted only after
        // sendRequestWithDefaultTimeouts returns. If the reply has no date elements, the result is
        // an empty list.
        return Single.fromCallable(() -> {
            ArrayList<IssueDateInfo> dates = new ArrayList<>();
            ClickFlag error = new ClickFlag<>();
            ServerRequest request = new ServerRequest("get-issue-dates", false);
            request.extraXml = "<CID>" + cid + "</CID><format>simple</format>";
            Element element = request.rootElement.getChild("date");
            element.setStartElementListener(new IssueDateListener(error, dates));
            element.setEndTextElementListener(new IssueDateListener2(error, 1));
            request.sendRequestWithDefaultTimeouts(service, null);
            Collections.sort(dates, IssueDateComparators.DESCENDING_DATE);
            return (List<IssueDateInfo>) dates;
        });
    }
}
