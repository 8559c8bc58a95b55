/*
 * Relays a language click from the language list to the filter view's current listener, passing
 * the language and the adapter's filter through unchanged.
 */
package app.publications2;

import app.catalog3.Language;
import app.hub2.LanguageAdapter;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import kotlin.jvm.internal.Intrinsics;

public final class PublicationsFilterTypeForwarder implements LanguageAdapter.OnLanguageClickListener {
    public final PublicationsFilterView filterView;

    public PublicationsFilterTypeForwarder(PublicationsFilterView publicationsFilterView) {
        this.filterView = publicationsFilterView;
    }

    @Override
    public final void onLanguageClick(Language language, NewspaperFilter newspaperFilter) {
        // A null language is forwarded; only the filter must be non-null.
        Intrinsics.checkNotNullParameter(newspaperFilter, "filter");
        // When no listener is set, the click is dropped without notice.
        PublicationsFilterView.PublicationsFilterListener listener = this.filterView.getListener();
        if (listener != null) {
            listener.onLanguageSelected(language, newspaperFilter);
        }
    }
}
