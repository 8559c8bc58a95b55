/*
 * Collects subscriptions from SAX start-element callbacks into a list owned by the caller.
 * SubscriptionSyncTask passes a fresh list for each service and stores its contents once the
 * request succeeds.
 */
package subscriptions;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import app.ixnotor.model.IxnoTorSubscription;

import org.xml.sax.Attributes;

/**
 * Turns each subscription element into an IxnoTorSubscription tagged with the service name.
 */
public final class SubscriptionStartListener implements StartElementListener {
    public final Service service;
    public final List list;

    public SubscriptionStartListener(Service service, List list) {
        this.service = service;
        this.list = list;
    }

    @Override
    public final void start(Attributes arguments) {
        Service service = this.service;
        // item-id is parsed with Long.parseLong, so a missing or non-numeric id throws
        // NumberFormatException; the other attributes may be null.
        this.list.add(new IxnoTorSubscription(Long.parseLong(arguments.getValue("item-id")), service.getName(), arguments.getValue("cid"), arguments.getValue("title"), arguments.getValue("country"), arguments.getValue("language")));
    }
}
