/*
 * An RxJava function bound to one publication. It maps a list of collections to a pair of the
 * publication's cid and whether any collection has the id "latest-news".
 */
package app.service2;

import app.catalog3.Publication;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import app.collections.CollectionList;
import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class LatestNewsMapper
implements Function {
    public final Publication newspaper;

    public LatestNewsMapper(Publication publication) {
        this.newspaper = publication;
    }

    @Override
    public final Object apply(Object object) {
        Publication publication = this.newspaper;
        ArrayList collections = (CollectionList)object;
        Intrinsics.checkNotNullParameter(publication, "$newspaper");
        Intrinsics.checkNotNullParameter(collections, "collections");
        String cid = publication.cid;
        Iterator iterator = collections.iterator();
        Object found;
        // The loop stops at the first match. With no match, or with an empty list, found ends up
        // null and the flag is false. For example, ids [top, latest-news] give true after two
        // steps.
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (!Intrinsics.areEqual(((Collection)found).id, "latest-news"));
        Boolean hasLatestNews = found != null;
        return new Pair<>(cid, hasLatestNews);
    }
}
