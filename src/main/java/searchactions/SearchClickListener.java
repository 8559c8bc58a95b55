/*
 * Click handler whose action depends on kind. Kind 3 shows the flow fragment's search view, its
 * tint overlay when there is one, and the keyboard; other kinds do nothing.
 */
package searchactions;

import android.view.View;

import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.view.SearchView;

/** Click on a search button; kind 3 opens the search box of an article flow. */
public final class SearchClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SearchClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            SearchView searchView = ((FlowFragment) target).searchView();
            searchView.setVisibility(View.VISIBLE);
            // The tint overlay is optional; a search view without one still opens.
            if (searchView.tintView != null) {
                searchView.tintView.setVisibility(View.VISIBLE);
            }
            searchView.showKeyboard();
        }
    }
}
