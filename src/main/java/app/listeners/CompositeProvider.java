/*
 * Builds a new object on every get() call from two injected providers, with kind choosing the
 * type: 0 yields a DigestViewModel and any other value an OpenBookHelper. The two providers are
 * read by position, so the types they supply must match the order in which each branch casts them.
 */
package app.listeners;

import analytics3.CompositeAnalyticsTracker;
import app.books.BookRepository;
import app.core.ServiceRepository;
import app.library2.OpenBookHelper;
import javax.inject.Provider;

public final class CompositeProvider implements Provider {

    public final Provider first;

    public final Provider second;

    public final int kind;

    @Override
    public final Object get() {
        // Kind 0 casts first to ServiceRepository and second to CompositeAnalyticsTracker. Any
        // other kind expects a BookRepository first and a ServiceRepository second.
        switch (kind) {
            case 0: {
                ServiceRepository serviceRepository = (ServiceRepository) first.get();
                CompositeAnalyticsTracker compositeAnalyticsTracker = (CompositeAnalyticsTracker) second.get();
                return new DigestViewModel(serviceRepository, compositeAnalyticsTracker);
            }
            default: {
                BookRepository bookRepository = (BookRepository) first.get();
                ServiceRepository serviceRepository = (ServiceRepository) second.get();
                return new OpenBookHelper(bookRepository, serviceRepository);
            }
        }
    }

    public CompositeProvider(Provider first, Provider second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
