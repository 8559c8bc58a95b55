/*
 * Updates the auto-download switch row from a Boolean. True removes the switch label and shows the
 * options view. False restores the auto_download_new_issues label and hides the options with GONE,
 * so they take no space. A null value fails on unboxing.
 */
package app.hub2;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

import com.evsanor.magnoliabn2.android.R;

public final class AutoDownloadTextObserver
  implements Observer
{
  public final SwitchCompat switchView;
  public final SubscriptionViewHolder holder;
  public final View optionsView;
  
  public AutoDownloadTextObserver(SwitchCompat switchView, SubscriptionViewHolder holder, View optionsView)
  {
    this.switchView = switchView;
    this.holder = holder;
    this.optionsView = optionsView;
  }
  
  @Override
  public final void onChanged(Object o)
  {
    SwitchCompat switchView = this.switchView;
    SubscriptionViewHolder holder = this.holder;
    View optionsView = this.optionsView;
    Boolean value = (Boolean) o;
    switchView.setText(value.booleanValue() ? null : holder.itemView.getContext().getString(R.string.auto_download_new_issues));
    optionsView.setVisibility(value.booleanValue() ? View.VISIBLE : View.GONE);
  }
}
