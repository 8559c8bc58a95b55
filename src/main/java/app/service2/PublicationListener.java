/*
 * Adds a Publication, taking its title from publication-name and its cid from publication-cid, to
 * the bundle items of the UserBundleProduct parsed most recently. It needs BundleProductListener2
 * to have set the shared reference first. With no current product, or a product whose item list is
 * null, the element is ignored.
 */
package app.service2;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import org.xml.sax.Attributes;

import app.catalog3.Publication;
import app.purchase2.UserBundleProduct;
import kotlin.jvm.internal.Ref;

public final class PublicationListener implements StartElementListener {
    public final Ref.ObjectRef current;
    public final Service service;

    public PublicationListener(Ref.ObjectRef cidCollector, Service service) {
        this.current = cidCollector;
        this.service = service;
    }

    @Override
    public final void start(Attributes attributes) {
        Ref.ObjectRef cidCollector = this.current;
        Service service = this.service;
        UserBundleProduct userBundleProduct = (UserBundleProduct) cidCollector.element;
        if (userBundleProduct != null) {
            List<Publication> list = userBundleProduct.bundleItems;
            if (list != null) {
                Publication.PublicationHolder publicationHolder = new Publication.PublicationHolder();
                publicationHolder.publication.updateTime = service.serviceId;
                publicationHolder.publication.title = attributes.getValue("publication-name");
                publicationHolder.publication.cid = attributes.getValue("publication-cid");
                // Only the publication goes into the list; the holder itself is not kept.
                list.add(publicationHolder.publication);
            }
        }
    }
}
