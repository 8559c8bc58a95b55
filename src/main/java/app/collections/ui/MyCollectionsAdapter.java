/*
 * Lists the user's collections with no pages row and no page selection, reusing the base adapter's
 * layout and position arithmetic. Its rows hide the selection box, and bindCollectionActions posts
 * a CollectionCommand with code 4 for the collection.
 */
package app.collections.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.bus.EventBus;
import commands.CollectionCommand;

import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.List;

public class MyCollectionsAdapter extends BookmarkCollectionsAdapter {
    public MyCollectionsAdapter(List<Collection> collections) {
        // A null menu item sets noIssue and false leaves out the leading row, so positions start
        // at the create row.
        super(collections, null, null, null, false);
    }

    @Override
    public final int getHeaderTitleRes() {
        return R.string.my_collections;
    }

    @Override
    public final RecyclerView.ViewHolder createLabelViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return new MyCollectionViewHolder(inflater.inflate(R.layout.labels_list_label, viewGroup, false));
    }

    @Override
    public final String toString() {
        return " Adapter " + getClass().getName() + " CollectionsAdapter" + " Count " + getItemCount();
    }

    public final class MyCollectionViewHolder extends CollectionViewHolder {
        public MyCollectionViewHolder(View v) {
            super(v);
        }

        @Override
        public final void bindCollectionActions(Collection collection) {
            EventBus.INSTANCE.post(new CollectionCommand(4, collection));
        }

        @Override
        public final void bindCollection(int position, ViewBinderHelper viewBinder) {
            super.bindCollection(position, viewBinder);
            // Hidden after the base bind, which has already set the box's checked state and
            // listener.
            selectionBox.setVisibility(View.GONE);
        }
    }
}
