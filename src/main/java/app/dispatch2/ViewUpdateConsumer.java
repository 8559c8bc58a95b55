/*
 * Runs one of ten actions for reactive streams, picked by the kind number set at construction and
 * applied to the stored target. accept casts the target and the emitted value to the types each
 * kind expects. The actions log errors, report recovery errors, apply active services, switch or
 * start an order, refresh a bookmark row, reset the hub, update the library selection toolbar,
 * rerun a search, or store a value. Kinds 0 to 8 have their own branch; every other value stores
 * the emitted object into a ValueHolder.
 */
package app.dispatch2;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import java.io.File;
import java.util.Set;

import app.ralraro.BookmarksFragment;
import app.catalog7.BundleViewModel;
import app.core.OrderHelper;
import app.di3.AppComponentHolder;
import app.download.ResourceStore;
import app.hub.PublicationsHubViewModel;
import app.library3.IssueItem;
import app.marker.BaseViewModel;
import app.publications.hub.SearchViewModel2;
import io.reactivex.functions.Consumer;
import timber.log.Timber;
import events.NetworkEvent;
import streams.StreamUtils;
import app.core.ValueHolder;
import androidx.core.content.ContextCompat;
import app.article2.ArticleEvent;
import format.StringFormatter;
import app.listeners.AuthPresenter;
import app.listeners.RecoveryState;

/**
 * As with the other kind-based consumer, a mismatched kind and target fail with ClassCastException
 * on the first accept.
 */
public final class ViewUpdateConsumer implements Consumer {
    public final int kind;
    public final Object target;

    @Override
    public final void accept(Object object) {
        switch (kind) {

            case 0: {
                NewspaperView view = (NewspaperView) target;
                Throwable error = (Throwable) object;
                String tag = view.tag;
                Timber.Forest forest = Timber.Forest;
                // The tag applies only to the next log call, so it must come directly before d.
                forest.tag(tag);
                forest.d(error);
                return ;
            }
            case 1: {
                BaseViewModel presenter = (AuthPresenter) target;
                Throwable throwable = (Throwable) object;
                ((AuthPresenter) presenter).updateState(new RecoveryState.ErrorState(throwable));
                return ;
            }
            case 2: {
                BundleViewModel viewModel = (BundleViewModel) target;
                Service service = ((NetworkEvent) object).service;
                // Events for inactive services are ignored.
                if (service.active) {
                    viewModel.updateService(service);
                }
                return ;
            }
            case 3: {
                OrderHelper helper = (OrderHelper) target;
                OrderHelper.OrderTarget orderTarget = (OrderHelper.OrderTarget) object;
                // Reads and updates of the helper's selection happen under the helper's
                // lock.
                synchronized (helper) {
                    // The order's service is switched only when the target belongs to a
                    // different service than the current order.
                    if (orderTarget.service != null && !orderTarget.service.equals(helper.selection.service)) {
                        Service service = orderTarget.service;
                        helper.selection.service = service;
                    }
                    // The order starts only when both codes are set and the issue code begins with
                    // the selected cid, for example cid "ab12" with issue code "ab12x"; a null on
                    // either side skips it.
                    if (orderTarget.issueCode != null && helper.selection.cid != null && orderTarget.issueCode.startsWith(helper.selection.cid)) {
                        helper.startOrder();
                    }
                }
                return ;
            }
            case 4: {
                ResourceStore store = (ResourceStore) target;
                Throwable error = (Throwable) object;
                Timber.Forest forest = Timber.Forest;
                String tag = store.TAG;
                forest.tag(tag);
                forest.d(error);
                return ;
            }
            case 5: {
                BookmarksFragment fragment = (BookmarksFragment) target;
                collectionevents.CollectionUpdateEvent event = (collectionevents.CollectionUpdateEvent) object;
                // The row holding the event's article is redrawn, then the empty view is checked
                // again.
                fragment.getFlowAdapter().notifyItemChanged(fragment.getFlowAdapter().indexOfArticle(event.article));
                fragment.updateEmptyState();
                return ;
            }
            case 6:
                ((PublicationsHubViewModel) target).reset();
                return ;
            case 7: {
                ToolbarActionsView toolbar = (ToolbarActionsView) target;
                Set set = (Set) object;

                // Total size of the files stored for the selected issues
                long totalSize = 0L;
                for (Object item : set) {
                    // Only files directly inside each item's directory are counted, since
                    // listFiles does not descend; a missing or empty directory adds nothing.
                    File directory = ((IssueItem) item).getDirectory(true);
                    File[] files;
                    if (directory != null && (files = directory.listFiles()) != null && files.length > 0) {
                        for (File file : files) {
                            // Files of 1000 and 500 bytes give a total of 1500. The label below
                            // joins the item count and the formatted total as "%d / %s", or is
                            // left blank for an empty set.
                            totalSize += file.length();
                        }
                    }
                }
                ((TextView) toolbar.findViewById(R.id.selection_size))
                        .setText(set.isEmpty() ? ""
                        : StringFormatter.format(new Object[]{Integer.valueOf(set.size()), StreamUtils.formatSize(totalSize)}, 2, "%d / %s",
                        "format(format, *args)"));

                // Delete and lock need at least one unlocked item, and unlock needs at least one
                // locked item; an empty set leaves all three disabled.
                boolean hasUnlocked = false;
                for (Object item : set) {
                    if (!((IssueItem) item).isLocked) {
                        hasUnlocked = true;
                        break;
                    }
                }
                boolean hasLocked = false;
                for (Object item : set) {
                    if (((IssueItem) item).isLocked) {
                        hasLocked = true;
                        break;
                    }
                }

                // The enabled color comes from the theme attribute colorTintPrimary; the disabled
                // color comes from a color resource.
                int disabledColor = ContextCompat.getColor(toolbar.getContext(), R.color.navigation_text_color_disabled);
                TypedValue value = new TypedValue();
                toolbar.getContext().getTheme().resolveAttribute(R.attr.colorTintPrimary, value, true);
                int enabledColor = value.data;

                // Each icon is tinted and enabled from the same flag, so its color and
                // clickability agree.
                int editColor = hasUnlocked ? enabledColor : disabledColor;
                ((ImageView) toolbar.findViewById(R.id.delete))
                        .setColorFilter(new PorterDuffColorFilter(editColor, PorterDuff.Mode.SRC_IN));
                ((ImageView) toolbar.findViewById(R.id.lock))
                        .setColorFilter(new PorterDuffColorFilter(editColor, PorterDuff.Mode.SRC_IN));
                ((ImageView) toolbar.findViewById(R.id.delete)).setEnabled(hasUnlocked);
                ((ImageView) toolbar.findViewById(R.id.lock)).setEnabled(hasUnlocked);

                int unlockColor = hasLocked ? enabledColor : disabledColor;
                ((ImageView) toolbar.findViewById(R.id.unlock))
                        .setColorFilter(new PorterDuffColorFilter(unlockColor, PorterDuff.Mode.SRC_IN));
                ((ImageView) toolbar.findViewById(R.id.unlock)).setEnabled(hasLocked);
                return ;
            }
            case 8: {
                SearchViewModel2 viewModel = (SearchViewModel2) target;
                // Without an active service nothing happens; otherwise the filter takes that
                // service and the current query runs again.
                Service service = AppComponentHolder.getComponent().getServiceManager().getActiveService();
                if (service != null) {
                    viewModel.filter.setService(service);
                    viewModel.search(viewModel.filter.query);
                }
                return ;
            }
            default:
                ((ValueHolder) target).value = object;
                return ;

        }
    }

    /**
     * Arguments come target first and kind second.
     */
    public ViewUpdateConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
