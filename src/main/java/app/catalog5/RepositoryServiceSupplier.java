/*
 * Lazy initializer behind NewspaperFilterCache.catalogSource; it fetches the subscriptions object
 * from AppComponent on first access, and FilterCatalogMapper casts the value to IssueRepository.
 */
package app.catalog5;

import app.di3.AppComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RepositoryServiceSupplier extends Lambda implements Function0 {
    public static final RepositoryServiceSupplier INSTANCE = new RepositoryServiceSupplier();

    public RepositoryServiceSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return AppComponent.getInstance().getSubscriptions();
    }
}
