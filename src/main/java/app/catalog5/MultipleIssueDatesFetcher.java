/*
 * Fetches issue dates for several CIDs in one server request, run as a Callable. The CIDs are
 * joined with commas. The end date and page size are sent only for limited requests, and the skip
 * offset is always sent. Parsed dates are sorted with IssueDateSorters.BY_DATE and returned
 * without any filtering.
 */
package app.catalog5;

import android.sax.Element;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.service2.ServerRequest;

import app.catalog.MediaStartListener;

import app.library3.TextValueListener;

import app.core.ClickFlag;

import sorting.IssueDateSorters;

import kotlin.jvm.internal.Ref;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

public final class MultipleIssueDatesFetcher implements Callable {

    public final List cids;
    public final Ref.ObjectRef endDate;
    public final boolean limited;
    public final LatestIssuesRepository repository;
    public final int skip;
    public final Pair key;

    public MultipleIssueDatesFetcher(List cids, Ref.ObjectRef endDate, boolean limited, LatestIssuesRepository repository, int skip, Pair key) {
        this.cids = cids;
        this.endDate = endDate;
        this.limited = limited;
        this.repository = repository;
        this.skip = skip;
        this.key = key;
    }

    @Override
    public Object call() throws Exception {
        List cids = this.cids;
        Ref.ObjectRef endDate = this.endDate;
        boolean limited = this.limited;
        LatestIssuesRepository repository = this.repository;
        int skip = this.skip;
        Pair key = this.key;
        Intrinsics.checkNotNullParameter(cids, "$cids");
        Intrinsics.checkNotNullParameter(endDate, "$endDate");
        Intrinsics.checkNotNullParameter(repository, "this$0");
        Intrinsics.checkNotNullParameter(key, "$key");
        Date endDateVal = (Date) endDate.element;
        int limit = limited ? repository.pageSize : 0;
        Service service = (Service) key.getFirst();
        // For example, CIDs "a" and "b" give "<CIDs>a,b</CIDs>", and an empty list gives
        // "<CIDs></CIDs>".
        String extraXml = "<CIDs>" + TextUtils.join(",", cids) + "</CIDs>";
        // Unlike the single-CID fetch, the end date is sent only when a limit applies; an
        // unlimited request ignores endDate entirely.
        if (limit > 0) {
            if (endDateVal != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String endStr = simpleDateFormat.format(endDateVal);
                extraXml = extraXml + "<end-date>" + endStr + "</end-date>";
            }
            extraXml = extraXml + "<page-size>" + limit + "</page-size>";
        }
        // Skip is always appended, even when it is zero. For example, a page size of 20 with skip
        // 40 ends the body with "<page-size>20</page-size><skip>40</skip>".
        String extraXml1 = extraXml + "<skip>" + skip + "</skip>";
        List result;
        ArrayList<IssueDateInfo> response = new ArrayList<>();
        ClickFlag error = new ClickFlag<>();
        ServerRequest serverRequest = new ServerRequest("get-multiple-issue-dates", false);
        serverRequest.extraXml = extraXml1;
        // The listeners are attached before sending, so the response list is filled while the
        // reply is parsed.
        Element element = serverRequest.rootElement.getChild("date");
        element.setStartElementListener(new MediaStartListener(error, response, 1));
        element.setEndTextElementListener(new TextValueListener(error, 3));
        serverRequest.sendRequestWithDefaultTimeouts(service, null);
        // The order comes only from BY_DATE. No end-date filtering follows, so every date the
        // server returned is kept.
        Collections.sort(response, IssueDateSorters.BY_DATE);
        result = (List) response;
        return result;
    }
}
