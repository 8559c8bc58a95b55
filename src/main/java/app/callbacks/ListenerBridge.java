/*
 * Adapts one stored target to four callback interfaces. Each callback casts the target to a
 * different type, so an instance works only with the callback that matches what it was built with.
 * The callbacks forward a task result, turn a tag click into a feed section selection, remove a
 * dismissed authorization dialog from its router, and apply window insets to a view.
 */
package app.callbacks;

import app.feed4.FeedActionListener;

import android.view.View;

import app.listeners.AuthorizationFragment;

import bo.app.o1_2;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.seltanix.views.TagsPanel;

import app.core.DialogBase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;


import insets.WindowInsetsUtils;

import app.catalog.WeightedTag;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

public final class ListenerBridge implements OnCompleteListener, DialogBase.OnDismissListener, TagsPanel.OnTagClickListener, OnApplyWindowInsetsListener {
  public final Object target;

  public ListenerBridge(Object obj) {
    this.target = obj;
  }

  @Override
  public final void onComplete(Task task) {
    o1_2.a((o1_2) this.target, task);
  }

  @Override
  public final void onTagClick(WeightedTag weightedTag) {
    FeedActionListener listener = (FeedActionListener) this.target;
    // The clicked tag is wrapped in a HomeFeedSection, so the listener receives a section rather
    // than a raw tag.
    listener.onSectionSelected(new HomeFeedSection(weightedTag));
  }

  @Override
  public final void onDismiss() {
    AuthorizationFragment fragment = (AuthorizationFragment) this.target;
    RouterFragment routerFragment = fragment.getDialogRouter();
    // With no dialog router the dismissal does nothing; otherwise the router is told to drop this
    // fragment.
    if (routerFragment != null) {
      routerFragment.removeFragment(fragment);
    }
  }

  @Override
  public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    WindowInsetsUtils.applyInsets((View) this.target, insets);
    // The same insets object is returned unchanged, so this listener does not consume the insets.
    return insets;
  }
}
