/*
 * List popup for the article text menu. It hands each tapped row straight to the supplied
 * item-click listener, with the position and row id unchanged.
 */
package app.ui.widgets;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

public final class ArticleMenuPopup extends ListPopupDialog {

    public ArticleMenuPopup(Context context, String[] items) {
        super(context, items);
    }

    @Override
    public final void handleItemClick(AdapterView<?> adapterView, View view, int position, long rowId, AdapterView.OnItemClickListener listener) {
        listener.onItemClick(adapterView, view, position, rowId);
    }
}
