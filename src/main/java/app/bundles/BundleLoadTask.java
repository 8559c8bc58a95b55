/*
 * Fills a list of already loaded bundles with their publications, as a background Callable whose
 * result is a Boolean. It does nothing when the service's catalog is empty. Otherwise it gathers
 * every product cid of the bundles and looks them all up with one filtered subscriptions query.
 * Each found publication is then copied into its bundle and into the matching newspaper info. The
 * bundles are changed in place, so the caller reads the filled data from the same list it passed
 * in.
 */
package app.bundles;

import app.catalog3.CatalogCache;
import app.catalog3.FilterFactory;
import app.catalog3.Publication;

import app.di3.AppComponent;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class BundleLoadTask implements Callable {
    public final BundleLoader owner;
    public final Service service;
    /**
     * Changed in place: call() adds to each bundle's publications list and overwrites fields of
     * its newspaper infos.
     */
    public final List bundles;

    public BundleLoadTask(Service service, BundleLoader bundleLoader, List list) {
        this.service = service;
        this.owner = bundleLoader;
        this.bundles = list;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Service service = this.service;
        BundleLoader bundleLoader = this.owner;
        List list = this.bundles;
        Intrinsics.checkNotNullParameter(service, "$service");
        Intrinsics.checkNotNullParameter(bundleLoader, "this$0");
        Intrinsics.checkNotNullParameter(list, "$loadedBundles");
        boolean loaded = false;
        // With an empty catalog nothing is looked up and the result is false.
        if (!CatalogCache.getOrCreateCatalog(service, false).isCatalogEmpty()) {
            // Keys are the cids in first-seen order, with duplicates collapsed. Values start as
            // null and stay null for cids the query does not return, so a later get() for them
            // yields null. Bundles with cids [a, b] and [b, c] give the keys a, b, c.
            LinkedHashMap publications = new LinkedHashMap();
            Iterator bundleIterator = list.iterator();
            while (bundleIterator.hasNext()) {
                Iterator cidIterator = ((Bundle) bundleIterator.next()).getProductCids().iterator();
                while (cidIterator.hasNext()) {
                    String cid = (String) cidIterator.next();
                    publications.put(cid, null);
                }
            }
            NewspaperFilter filter = FilterFactory.createAllFilter();
            filter.setService(service);
            // The filter asks for exactly the collected cids, so one query serves every bundle
            // rather than one query per bundle.
            filter.cids = CollectionsKt.toList(publications.keySet());
            List<Publication> found = AppComponent.getInstance().getSubscriptions().getPublications(filter, null);
            for (Publication publication : found) {
                String publicationCid = publication.cid;
                Intrinsics.checkNotNullExpressionValue(publicationCid, "it.cid");
                // Replaces the null placeholder for this cid; a returned cid that is not among the
                // keys is added as a new entry.
                publications.put(publicationCid, publication);
            }
            Iterator loadedIterator = list.iterator();
            while (loadedIterator.hasNext()) {
                Bundle bundle = (Bundle) loadedIterator.next();
                Iterator infoIterator = bundle.newspapers.iterator();
                while (infoIterator.hasNext()) {
                    NewspaperBundleInfo newspaperBundleInfo = (NewspaperBundleInfo) infoIterator.next();
                    // Looked up by the newspaper info's own cid, which finds a publication only if
                    // that cid was among some bundle's product cids and the query returned it;
                    // infos without a match are left unchanged.
                    Publication publication = (Publication) publications.get(newspaperBundleInfo.cid);
                    if (publication != null) {
                        bundle.publications.add(publication);
                        Date date = publication.issueDate;
                        // A null issue date or title leaves the info's existing value in place,
                        // while frequency is always overwritten.
                        if (date != null) {
                            newspaperBundleInfo.issueDate = date;
                        }
                        String title = publication.title;
                        if (title != null) {
                            newspaperBundleInfo.title = title;
                        }
                        newspaperBundleInfo.frequency = publication.getFrequency();
                    }
                }
            }
            // True whenever at least one cid was collected, even if the query found none of them;
            // bundles with no product cids at all give false.
            if (!publications.isEmpty()) {
                loaded = true;
            }
        }
        return Boolean.valueOf(loaded);
    }
}
