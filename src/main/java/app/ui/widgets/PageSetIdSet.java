/*
 * A HashSet of integers that starts with a single entry, the view's pageSetId.
 */
package app.ui.widgets;

import com.evsanor.pressreader.android.view.CreatePageSetContextView;

import java.util.HashSet;

public final class PageSetIdSet extends HashSet<Integer> {
    public PageSetIdSet(CreatePageSetContextView createPageSetContextView) {
        super();
        add(createPageSetContextView.pageSetId);
    }
}
