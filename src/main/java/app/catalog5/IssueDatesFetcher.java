/*
 * Fetches the issue dates of a single CID from the server as a Callable, so the caller picks the
 * thread. It builds a request body with the CID, an optional end date and an optional limit. Date
 * elements are parsed into a list as the reply is read. The list is then sorted newest first and
 * trimmed of dates after the end date.
 */
package app.catalog5;

import android.sax.Element;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.service2.ServerRequest;
import app.service2.IssueDateListener;
import app.service2.IssueDateComparators;

import app.library3.IssueDateListener2;

import app.service.StringUtils;

import app.core.ClickFlag;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Ref;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

public final class IssueDatesFetcher implements Callable {

    public final List cids;
    public final Pair key;
    public final boolean limited;
    public final LatestIssuesRepository repository;
    public final Ref.ObjectRef endDate;

    public IssueDatesFetcher(List cids, Pair key, boolean limited, LatestIssuesRepository repository, Ref.ObjectRef endDate) {
        this.cids = cids;
        this.key = key;
        this.limited = limited;
        this.repository = repository;
        this.endDate = endDate;
    }

    @Override
    public Object call() throws Exception {

        List cids = this.cids;
        Pair key = this.key;
        boolean limited = this.limited;
        LatestIssuesRepository repository = this.repository;
        Ref.ObjectRef endDate = this.endDate;
        List result;
        Intrinsics.checkNotNullParameter(cids, "$cids");
        Intrinsics.checkNotNullParameter(key, "$key");
        Intrinsics.checkNotNullParameter(repository, "this$0");
        Intrinsics.checkNotNullParameter(endDate, "$endDate");

        // Only the first CID is sent. An empty list gives null here, and Java string concatenation
        // then writes "<CID>null</CID>".
        String cid = (String) CollectionsKt.firstOrNull(cids);

        Service service = (Service) key.getFirst();
        // Zero means no limit tag is sent; the page size is used only for limited requests.
        int limit = limited ? repository.pageSize : 0;

        // The end date is read from the shared reference when call() runs, so it reflects whatever
        // the caller stored last.
        Date endDateVal = (Date) endDate.element;
        String extraXml = "<CID>" + cid + "</CID>";
        if (endDateVal != null) {
            // A new formatter is built per call because SimpleDateFormat is not thread-safe. The
            // US locale keeps the digits in the form the server expects, whatever the device
            // locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String endStr = simpleDateFormat.format(endDateVal);
            extraXml = extraXml + "<end-date>" + endStr + "</end-date>";
        }

        String newExtraXml = StringUtils.concat(extraXml, "<format>simple</format>");
        // For example, a page size of 20 appends "<limit>20</limit>" after the format tag.
        if (limit > 0) {
            newExtraXml += ("<limit>" + limit + "</limit>");
        }

        ArrayList<IssueDateInfo> response = new ArrayList<>();
        // This one error flag is shared by both parse listeners of each date element.
        ClickFlag error = new ClickFlag<>();

        ServerRequest serverRequest = new ServerRequest("get-issue-dates", false);
        serverRequest.extraXml = newExtraXml;
        // The listeners must be attached to the date element before the request is sent, because
        // the response list is filled while the reply is parsed.
        Element element = serverRequest.rootElement.getChild("date");
        element.setStartElementListener(new IssueDateListener(error, response));
        element.setEndTextElementListener(new IssueDateListener2(error, 1));
        serverRequest.sendRequestWithDefaultTimeouts(service, null);
        // The sort relies on the response list already being filled when the send call returns.
        Collections.sort(response, IssueDateComparators.DESCENDING_DATE);
        if (endDateVal != null) {
            List source = response;
            Collection filtered = new ArrayList<>();
            Iterator iterator = source.iterator();

            // Drops the dates that come after the end date.
            while (iterator.hasNext()) {
                Object item = iterator.next();
                IssueDateInfo it = (IssueDateInfo) item;
                // A date equal to the end date is kept, since only dates strictly after it fail
                // this test.
                if (!it.date.after(endDateVal)) {
                    filtered.add(item);
                }
            }

            result = (List) filtered;
        } else {
            // Without an end date, the whole sorted list is returned.
            result = response;
        }

        return result;
    }

}
