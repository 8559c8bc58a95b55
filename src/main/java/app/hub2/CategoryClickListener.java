package app.hub2;

import android.content.Context;
import android.view.View;

import app.download2.NewspaperItem;
import search.HotSpotItem;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.view.PublicationListItemView;

import java.util.Objects;

/**
 * Click listener shared by several views; the id selects which action runs.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final int id;
    public final Object owner;
    public final Object item;

    public CategoryClickListener(Object owner, Object item, int id) {
        this.id = id;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The id fixes the meaning of owner and item; a mismatched pair throws ClassCastException
        // on tap.
        switch (id) {
            case 0: {
                // With id 0, owner is a CategoryAdapter and item is the HubItem.Category bound to
                // that row.
                CategoryAdapter categoryAdapter = (CategoryAdapter) this.owner;
                HubItem.Category category = (HubItem.Category) this.item;
                if (categoryAdapter.listener != null) {
                    categoryAdapter.listener.onCategoryClick(category.getCategory(), categoryAdapter.filter);
                }
                return;
            }
            case 1: {
                // With id 1, owner is a NewspaperItem and item is the row view whose context opens
                // it.
                NewspaperItem model = (NewspaperItem) this.owner;
                PublicationListItemView itemView = (PublicationListItemView) this.item;
                Context context = itemView.getContext();
                model.bind(context, view, false);
                return;
            }
            default: {
                // Any other id is a hot spot row of the search list: the tap only checks that the
                // row still has its adapter, and opens nothing.
                Objects.requireNonNull(((HotSpotItem) this.owner).adapter);
                return;
            }
        }
    }
}
