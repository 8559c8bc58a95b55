/*
 * Lazy initializer behind CatalogLoader.catalogSource; SectionFilterMapper casts its value to
 * IssueRepository, and the value is fetched from AppComponent on first access.
 */
package app.catalog5;

import app.di3.AppComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CatalogServiceSupplier extends Lambda implements Function0 {
    public static final CatalogServiceSupplier INSTANCE = new CatalogServiceSupplier();

    public CatalogServiceSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return AppComponent.getInstance().getSubscriptions();
    }
}
