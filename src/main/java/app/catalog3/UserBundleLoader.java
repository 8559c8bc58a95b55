/*
 * A Callable whose branch is picked by type. Type 0 queries the subscriptions store for every
 * newspaper of a CatalogUpdater's service, limited to a set of catalog columns. Any other type
 * fetches the active user bundles of a Service. That branch attaches SAX start-element listeners
 * to the request's response element before sending it. BundleProductListener2 receives the result
 * list and PublicationListener handles each bundle item, and both share one ObjectRef collector.
 */
package app.catalog3;

import android.sax.Element;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

import app.di3.AppComponent;
import kotlin.jvm.internal.Ref;
import app.service2.BundleProductListener2;
import app.service2.PublicationListener;
import app.service2.ServerRequest;

public final class UserBundleLoader implements Callable {
    public final int type;
    public final Object owner;

    public UserBundleLoader(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object call() throws Exception {
        switch (type) {
            case 0:
                CatalogUpdater catalogUpdater = (CatalogUpdater) owner;
                Objects.requireNonNull(catalogUpdater);
                NewspaperFilter allFilter = FilterFactory.createAllFilter();
                allFilter.setService(catalogUpdater.service);
                // Restricts the query to the id, date, version and radio columns instead of full
                // rows.
                allFilter.columns = kotlin.collections.ArraysKt.asList(new String[]{"cid", "date_activated", "date_latest", "expunge_version", "layout_version", "radio_disabled", "issue_version"});
                return AppComponent.getInstance().getSubscriptions().getNewspapers(allFilter, null);
            default:
                Service service = (Service) owner;
                final ArrayList userItems = new ArrayList<>();
                final ServerRequest request = new ServerRequest("get-active-user-bundles", false);
                final Ref.ObjectRef collector = new Ref.ObjectRef<>();
                final Element bundleElement = request.responseElement
                        .getChild("user-bundles")
                        .getChild("user-bundle");
                // The listeners are set before the request is sent so they are in place when the
                // response is parsed.
                bundleElement.setStartElementListener(new BundleProductListener2(userItems, collector));
                bundleElement.getChild("bundle-items")
                        .getChild("item")
                        .setStartElementListener(new PublicationListener(collector, service));
                request.sendRequestWithDefaultTimeouts(service, null);
                // The list is returned after sendRequestWithDefaultTimeouts returns, holding
                // whatever the listeners added to it.
                return userItems;
        }
    }

}
