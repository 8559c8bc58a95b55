/*
 * Handles a user flipping the auto-download switch. It marks the view model as loading, records
 * the new state on its issue selection, and starts an asynchronous subscription update whose
 * outcome goes to a SearchCallback.
 */
package app.hub2;

import android.widget.CompoundButton;

import java.util.Collection;

import app.core.OrderHelper;
import app.publications.hub.PublicationViewModel;
import app.publications.hub.SearchCallback;
import kotlin.jvm.internal.Ref;
import subscriptions.SubscriptionManager;

public final class AutoDownloadToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  public final Ref.BooleanRef isProgrammaticChange;
  public final PublicationViewModel viewModel;
  
  public AutoDownloadToggleListener(Ref.BooleanRef isProgrammaticChange, PublicationViewModel viewModel)
  {
    this.isProgrammaticChange = isProgrammaticChange;
    this.viewModel = viewModel;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton button, boolean checked)
  {
    Ref.BooleanRef isProgrammaticChange = this.isProgrammaticChange;
    PublicationViewModel viewModel = this.viewModel;
    // Changes made while isProgrammaticChange is set, as ProgrammaticSwitchObserver does around
    // setChecked, are ignored, so only user taps trigger work.
    if (!isProgrammaticChange.element)
    {
      Collection collection = viewModel.supplements.getValue();
      // True only when supplements holds at least one element; a null value counts as empty.
      boolean hasIssues = !(collection == null || collection.isEmpty());
      viewModel.isLoading.postValue(Boolean.TRUE);
      OrderHelper.IssueSelection selection = viewModel.selection;
      if (selection != null)
      {
        selection.isDownloaded = checked;
        viewModel.updateDownloadState();
        // The second flag is true only when unchecking with supplements present. For example,
        // checked false with two supplements gives true, and checked true always gives false.
        // isDownloaded was just set, so the third argument equals checked.
        SubscriptionManager.removeSubscriptionAsync(selection.cid, !checked && hasIssues, selection.isDownloaded, false, selection.service, new SearchCallback(viewModel, checked, hasIssues, selection));
      }
    }
  }
}
