/*
 * Rebuilds the service spinner in a subscription row whenever a new Publication arrives.
 * OrderHelper.findServiceForOrder fills the candidate list for a fresh issue selection keyed by
 * the publication's cid. The spinner appears only when the view model has no preferred service and
 * there are at least two candidates. Otherwise it is hidden and the row loses its bottom padding.
 */
package app.hub2;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.lifecycle.Observer;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.view.ServiceSelectionFrameLayout;

import java.util.ArrayList;

import app.catalog3.Publication;
import app.core.OrderHelper;
import app.publications.hub.PublicationViewModel;

public final class ServiceSpinnerObserver
  implements Observer
{
  public final SubscriptionViewHolder holder;
  public final PublicationViewModel viewModel;
  
  public ServiceSpinnerObserver(SubscriptionViewHolder holder, PublicationViewModel viewModel)
  {
    this.holder = holder;
    this.viewModel = viewModel;
  }
  
  @Override
  public final void onChanged(Object o)
  {
    SubscriptionViewHolder holder = this.holder;
    PublicationViewModel viewModel = this.viewModel;
    Publication latest = (Publication) o;
    ArrayList list = new ArrayList<>();
    OrderHelper.IssueSelection selection = new OrderHelper.IssueSelection();
    selection.cid = latest.cid;
    // May also set selection.service, which serves as a fallback for the spinner's starting
    // position below.
    OrderHelper.findServiceForOrder(latest, null, list, selection);
    View view = (ServiceSelectionFrameLayout) holder.itemView.findViewById(R.id.service_selection_root);
    Spinner spinner = (Spinner) holder.itemView.findViewById(R.id.service_spinner);
    if (viewModel.getPreferredService() == null && list.size() > 1)
    {
      spinner.setVisibility(View.VISIBLE);
      // The bottom padding uses the publication cell spacing dimension, so the visible spinner is
      // separated from what follows.
      view.setPadding(0, 0, 0, holder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing));
      ArrayAdapter adapter = new ArrayAdapter<>(holder.itemView.getContext(), android.R.layout.simple_spinner_item, list);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinner.setAdapter(adapter);
      spinner.setOnItemSelectedListener(new ServiceSelectionListener(adapter, viewModel));
      Service service = viewModel.currentService.getValue();
      if (service == null)
      {
        service = selection.service;
        if (service == null) {
          service = app.core.Services.getDefaultService();
        }
      }
      // The starting choice is the view model's currentService, else the service found for the
      // order, else the default service; animate is false, so the spinner jumps straight there.
      spinner.setSelection(adapter.getPosition(service), false);
    }
    else
    {
      spinner.setVisibility(View.GONE);
      view.setPadding(0, 0, 0, 0);
    }
  }
}
