/*
 * Observes one of two streams, chosen by kind. For a fragment, it shows the error carried by an
 * ErrorEvent in the fragment's activity. For a search pager, it fills the Articles section, but
 * only from the first page of a successful search. Any other value is ignored, and no state is
 * kept between calls.
 */
package app.ixnotor;

import app.util.ErrorBindings;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import app.hub2.SearchPagerAdapter;

import app.core.Result;
import app.core.ErrorEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * For kind 0, target is a IxnotorFragment observing ErrorEvent values. For any other kind, target
 * is a SearchPagerAdapter observing Result values.
 */
public final class ObserverCallback implements Observer {
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        boolean z;
        switch (kind) {
            case 0: {
                Fragment fragment = (IxnotorFragment) target;
                // The event itself must not be null; only its error may be, and a null error shows
                // nothing.
                ErrorEvent errorEvent = (ErrorEvent) obj;
                int requestCode = IxnotorFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (errorEvent.getError() != null) {
                    ErrorBindings.showError(errorEvent, fragment.getActivity());
                    return;
                }
                return;
            }
            default: {
                SearchPagerAdapter adapter = (SearchPagerAdapter) target;
                Result result = (Result) obj;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // Null results and results that are not Result.Success are ignored.
                if (result != null && (result instanceof Result.Success)) {
                    ArticlesSearchResult articlesSearchResult = (ArticlesSearchResult) result.getData();
                    // Only a start offset of 0, the first page, updates the section. For example,
                    // offset 0 replaces the items, while offset 20 or null data leaves the section
                    // as it is.
                    if (articlesSearchResult == null || articlesSearchResult.getStartOffset() != 0) {
                        z = false;
                    } else {
                        z = true;
                    }
                    if (z) {
                        ArticlesSearchResult articlesSearchResult2 = (ArticlesSearchResult) result.getData();
                        // z is true only for non-null data, so the null check here only guards the
                        // second getData call.
                        adapter.updateSection(articlesSearchResult2 != null ? articlesSearchResult2.getItems() : null, SearchPagerAdapter.SearchSection.Articles);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    public ObserverCallback(Object target2, int kind2) {
        this.kind = kind2;
        this.target = target2;
    }
}
