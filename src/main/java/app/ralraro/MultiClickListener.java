/*
 * Routes clicks for several screens through one class. The constructor stores a target, a payload
 * and an action id, and onClick casts both objects to the types that id expects. Ids 0 to 3 have
 * their own branches, and any other id is handled as a link on the About screen. A target or
 * payload of the wrong type throws ClassCastException on click.
 */
package app.ralraro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.about.AboutFragment;
import app.about.UiEvent;
import app.catalog.RelatedLink;
import app.catalog.WeightedTag;
import app.feed.InterestsCarouselViewHolder;
import app.feed4.FeedActionListener;
import app.catalog3.Publication;
import app.thumbs.ThumbnailViewHolder;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.seltanix.views.NewspaperListView;

/** Click listener shared by several screens; the action id selects what a click does. */
public final class MultiClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object payload;
    public final Object target;

    public MultiClickListener(Object obj, Object obj2, int i) {
        this.actionId = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        if (i == 0) {
            // For id 0, the wrapped listener is optional and runs first. The section's saved
            // section and article entries are then removed whether or not it exists, so a later
            // restore finds nothing for this section.
            View.OnClickListener listener = (View.OnClickListener) this.target;
            SectionFeedFragment host = (SectionFeedFragment) this.payload;
            if (listener != null) {
                listener.onClick(view);
            }
            host.getSavedState().getSections().remove(host.getSection().id);
            host.getSavedState().getArticles().remove(host.getSection().id);
        } else if (i == 1) {
            ArticleDetailsView detailsView = (ArticleDetailsView) this.target;
            RelatedLink link = (RelatedLink) this.payload;
            String url = link.href;
            // Opens the related link's href through the details view's page controller, using the
            // view's Context.
            ArticleDetailsView.pageControllerOf(detailsView).openUrl(detailsView.getContext(), url);
        } else if (i == 2) {
            InterestsCarouselViewHolder holder = (InterestsCarouselViewHolder) this.target;
            WeightedTag tag = (WeightedTag) this.payload;
            FeedActionListener listener = holder.listener;
            if (listener != null) {
                // Wraps the tapped tag in a new HomeFeedSection; with no listener, the click does
                // nothing.
                listener.onSectionSelected(new HomeFeedSection(tag));
            }
        } else if (i != 3) {
            AboutFragment fragment = (AboutFragment) this.target;
            String link = (String) this.payload;
            fragment.getAboutViewModel().setAction(new UiEvent.OnUrlItemClicked(link));
        } else {
            NewspaperListView.NewspaperAdapter newspaperAdapter = (NewspaperListView.NewspaperAdapter) this.target;
            RecyclerView.ViewHolder holder = (ThumbnailViewHolder) this.payload;
            // Only the cid and title are copied into the new NewspaperInfo before it is passed to
            // the list view's issue source.
            NewspaperInfo newspaperInfo = new NewspaperInfo();
            // The publication is looked up by the holder's adapter position at click time, not at
            // bind time.
            Publication publication = newspaperAdapter.items.get(holder.getAdapterPosition());
            newspaperInfo.id = publication.cid;
            newspaperInfo.name = publication.title;
            FeedActionListener listener = newspaperAdapter.listView.issueSource;
            if (listener != null) {
                listener.onNewspaperSelected(newspaperInfo);
            }
        }
    }
}
