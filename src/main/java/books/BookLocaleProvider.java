package books;

import app.core.ServiceManager;
import app.download.ResourceEntry;

import kotlin.jvm.internal.Intrinsics;

/**
 * Provides the current language code.
 */
public final class BookLocaleProvider {
    public final ServiceManager serviceManager;

    public BookLocaleProvider(ServiceManager serviceManager) {
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        this.serviceManager = serviceManager;
    }

    /**
     * Never returns null; a missing language entry becomes an empty string.
     */
    public final String getLanguageCode() {
        String c = ResourceEntry.languageEntry.get();
        return c == null ? "" : c;
    }

    /**
     * The base URL of the books REST resource; empty when the server listed none.
     */
    public final String baseUrl() {
        String c = ResourceEntry.BOOKS.get();
        return c == null ? "" : c;
    }
}
