/*
 * A Kotlin callback called with the publications read back. It passes the whole list to the
 * store's replacePublications and returns Unit, which a Function1 to Unit requires.
 */
package app.catalog3;

import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands the night editions read back from storage to the store.
 */
public final class LoadedEditionsHandler implements Function1<List<CustomCatalogXmlLoader.Publication>, Unit> {

    public final PublicationStore store;

    public LoadedEditionsHandler(PublicationStore store) {
        this.store = store;
    }

    @Override
    public Unit invoke(List<CustomCatalogXmlLoader.Publication> publications) {
        store.replacePublications(publications);
        return Unit.INSTANCE;
    }
}
