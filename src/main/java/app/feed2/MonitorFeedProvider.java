/*
 * Pages through the articles of one monitor. createSource sends TopNewsFeed/GetMonitorArticles
 * with the monitor id and the current token. TopNewsParser turns the response into items and
 * stores the next token on this provider. reset from BaseFeedProvider sends the next request back
 * to token "0".
 */
package app.feed2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.util.List;

import app.service2.HomefeedRequests;
import app.util.SectionRequest;

import homefeed.Item;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.Single;

public final class MonitorFeedProvider
        extends BaseFeedProvider {


    public final String getMonitorTitle()
    {
        // String.valueOf gives "null" when the monitor has no title.
        return String.valueOf( monitor.title );
    }

    @Override
    public final Observable<List<Item>> createSource()
    {
        Service service = this.mService;
        String token = this.token;
        long monitorId = monitor.id;
        Object requests = HomefeedRequests.INSTANCE;
        RestRequest request = new RestRequest(service, "TopNewsFeed/GetMonitorArticles");
        // The query is fixed: forward direction, showSame enabled and 20 articles per page; only
        // the monitor and token vary.
        request.addParam("dir", "1");
        request.addParam("showSame", "true");
        request.addParam("pageSize", String.valueOf(20));
        request.addParam("monitor", String.valueOf(monitorId));
        request.addParam("token", token);
        // Results are observed on the computation scheduler, and onTerminateDetach releases the
        // chain once the request ends.
        Single response = request.execute().onTerminateDetach().observeOn(Schedulers.computation());
        TopNewsParser parser = new TopNewsParser(this);
        return new io.reactivex.internal.operators.single.SingleFlatMap<>(response, parser).toObservable();
    }

    @Override
    public final String getSectionName()
    {
        return "profile";
    }

    public MonitorFeedProvider(Service service, SectionRequest sectionrequest)
    {
        super(service);
        monitor = sectionrequest;
    }

    public SectionRequest monitor;
}
