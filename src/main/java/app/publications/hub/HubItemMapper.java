/*
 * Maps a list of publications to newspaper hub items for one kind of related edition. The regional
 * flag is fixed when the mapper is built.
 */
package app.publications.hub;

import app.catalog3.Publication;
import io.reactivex.functions.Function;
import com.evsanor.pressreader.android.publications.model.HubItem;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class HubItemMapper implements Function {
    public final boolean isRegionalEdition;

    public HubItemMapper(boolean z) {
        this.isRegionalEdition = z;
    }

    @Override
    public final Object apply(Object obj) {
        boolean z = this.isRegionalEdition;
        Iterable<Publication> iterable = (List<Publication>) obj;
        // The list is presized to the input's collection size, or 10 when the iterable is not a
        // Collection.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Publication publication : iterable) {
            // Every item gets the same flags; only the publication and the regional flag set at
            // construction vary.
            arrayList.add(new HubItem.Newspaper(publication, true, z, false, false, 16, null));
        }
        return arrayList;
    }
}
