/*
 * Extends the hub thumbnail adapter for a publication details screen with two header rows, one for
 * choosing a service and one for auto-download. Every holder is created as a
 * SubscriptionViewHolder, which lets bind and recycle cast unconditionally. Header rows are wired
 * to the PublicationViewModel under the given lifecycle owner, and ordinary rows fall through to
 * HubItemAdapter.
 */
package app.hub2;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

import app.catalog3.Publication;
import app.cells.CellModel;
import app.cells.PublicationCellModel;
import app.publications.hub.PublicationViewModel;
import app.extensions.ViewExtensions;
import io.reactivex.disposables.CompositeDisposable;

public final class PublicationDetailsAdapter extends HubItemAdapter implements com.evsanor.pressreader.android.publications.adapter.PublicationAdapter
{
  public final LifecycleOwner lifecycleOwner;
  public final boolean replaceTitleWithDate;
  public final boolean showFullDetails;
  public final boolean showPrices;
  public final PublicationViewModel viewModel;
  
  public PublicationDetailsAdapter(Point point, CompositeDisposable subscription, LifecycleOwner lifecycleOwner, PublicationViewModel viewModel, boolean showPrices, NewspaperFilter.FilterMode mode, boolean replaceTitleWithDate, boolean showFullDetails)
  {
    // The view model supplies the thumbnail URL handed to the base adapter.
    super(viewModel.thumbnailUrl, point, false, subscription, mode, null, null);
    this.lifecycleOwner = lifecycleOwner;
    this.viewModel = viewModel;
    this.showPrices = showPrices;
    this.replaceTitleWithDate = replaceTitleWithDate;
    this.showFullDetails = showFullDetails;
  }
  
  @Override
  public final CellModel createCellModel(Publication newspaper)
  {
    // Passes the page size as its separate x and y values, the inherited showDate and showTitle
    // flags, and this adapter's showPrices and showFullDetails.
    Point pageSize = this.pageSize;
    return new PublicationCellModel(showPrices, viewModel, newspaper, subscription, baseUrl, pageSize.x, pageSize.y, showDate, showTitle, showFullDetails);
  }
  
  @Override
  public final ThumbnailView createThumbnailView(ViewGroup parent)
  {
    ThumbnailView view = super.createThumbnailView(parent);
    // The base view is reused, with only the replaceTitleWithDate setting layered on top.
    view.setReplaceTitleWithDate(replaceTitleWithDate);
    return view;
  }
  
  // View type 14 is the auto-download header, 15 the service selection header.
  @Override
  public final View createItemView(ViewGroup parent, int viewType)
  {
    View view;
    if (viewType != 14) {
      if (viewType != 15) {
        view = super.createItemView(parent, viewType);
      } else {
        view = ViewExtensions.getLayoutInflater(parent).inflate(R.layout.publication_details_service_selection, parent, false);
      }
    } else {
      view = ViewExtensions.getLayoutInflater(parent).inflate(R.layout.publication_details_autodownload, parent, false);
    }
    return view;
  }
  
  @Override
  public final void onBindViewHolder(HubItemAdapter.ThumbnailHolder holder, int position)
  {
    // Rows are dispatched by the item's type rather than by view type. The service selection
    // header starts observing items, the auto-download header binds the subscription state, and
    // anything else is bound by the base adapter.
    HubItemView view = (HubItemView) getItem(position);
    if (view instanceof HubItemView.ServiceSelectionHeader)
    {
      ((SubscriptionViewHolder) holder).observeItems(viewModel, lifecycleOwner);
    }
    else if (view instanceof HubItemView.AutoDownloadHeader)
    {
      ((SubscriptionViewHolder) holder).bindSubscription(viewModel, lifecycleOwner);
    }
    else
    {
      super.onBindViewHolder(holder, position);
    }
  }
  
  @Override
  public final void onViewRecycled(HubItemAdapter.ThumbnailHolder holder)
  {
    // Runs for every recycled holder, header or not, after the base cleanup, and unobserves
    // against the same view model and owner used when binding.
    super.onViewRecycled(holder);
    ((SubscriptionViewHolder) holder).unobserveSubscription(viewModel, lifecycleOwner);
  }
  
  @Override
  public final HubItemAdapter.ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // Both factory methods build the same holder type, so whichever path the base adapter uses,
    // the casts in bind and recycle hold.
    return new SubscriptionViewHolder(createItemView(parent, viewType));
  }
  
  @Override
  public final HubItemAdapter.ThumbnailHolder createItemViewHolder(ViewGroup parent, int viewType)
  {
    return new SubscriptionViewHolder(createItemView(parent, viewType));
  }
}
