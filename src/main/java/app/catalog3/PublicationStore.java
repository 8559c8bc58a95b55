package app.catalog3;

import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;

import java.util.LinkedHashMap;
import java.util.List;

import app.bus.EventBus;
import kotlin.jvm.internal.Intrinsics;

/**
 * PublicationStore is used to store Custom Catalog's internal data.
 * Currently, stores only Night Edition values by Publication's CID
 * Represented by a hash map
 */
public final class PublicationStore {
    public final CatalogStorage storage;

    /**
     * Represents a collection of CID and its night edition's value.
     */
    public final LinkedHashMap publications;

    public PublicationStore(CatalogStorage storage) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        this.storage = storage;
        // Both subscriptions are held by one container owned by this store.
        io.reactivex.disposables.CompositeDisposable parent = new io.reactivex.disposables.CompositeDisposable();
        this.publications = new LinkedHashMap<>();
        Task task = new Task(this, 0);
        parent.add(new io.reactivex.internal.operators.completable.CompletableFromAction(task).subscribe());
        // Every custom catalog load event refreshes the stored night editions.
        parent.add(EventBus.DEFAULT.observe(CustomCatalogXmlLoader.CustomCatalogLoadedEvent.class).subscribe(new CallbackDispatcher(this, 3)));
    }

    /**
     * Replaces current publications with new ones
     * @param customCatalogPublications - publications whose night edition entries are stored
     */
    public final void replacePublications(List<CustomCatalogXmlLoader.Publication> customCatalogPublications) {
        // Clearing first means entries for CIDs missing from the new list are dropped; a duplicate
        // CID keeps the last value.
        this.publications.clear();
        for (CustomCatalogXmlLoader.Publication publication : customCatalogPublications) {
            publications.put(publication.getCid(), publication.getNightEdition());
        }
    }

}
