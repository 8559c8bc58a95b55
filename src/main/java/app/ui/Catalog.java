/*
 * Routes several unrelated Rx callbacks through one class: the constructor fixes a target object
 * and a case number, and apply or accept casts the target and the incoming value to the types that
 * case expects, then acts on them. In apply, case 0 fills in missing layout sizes on library
 * items, derives a shared item height and width for the library view model, and then appends the
 * items to it. The default case of apply turns a JSON feed page into a Single of parsed items. In
 * accept, the cases handle errors, user info, order checks, events and follow state. The target
 * and the value must match the case number, or the casts throw ClassCastException.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;
import com.evsanor.pressreader.android.view.model.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import network.NetworkMonitor;
import app.ixnotor.ui.ServicePresenter;
import app.core.ActionClickListener;
import app.core.ClickFlag;
import app.core.ConfirmDismissListener;
import app.core.DeleteCommentClickListener;
import app.core.DismissOnceClickListener;
import app.core.OrderHelper;
import app.core.SubscriptionInfo;
import app.di3.AppComponent;
import app.catalog.Bounds;
import app.catalog.IssuePage;
import app.catalog2.IssueListViewModel;
import app.bundles.BundleLoader;
import app.feed2.CategoryFeed;
import app.library2.ItemHolder;
import app.library3.IssueItem;
import app.more.OemOrderFragment;
import app.profile.parse.ProfileInfo;
import app.publications.hub.PublicationsHubViewModel;
import app.util.DeviceUtils;
import ads.AdsRepository;
import autotranslate.AutoTranslatePresenter;
import autotranslate.AutoTranslateState;
import logging.Logger;
import homefeed.LoadingItem;
import app.library4.MyLibraryViewModel;
import events.DispatchEvent;
import events.NetworkEvent;
import events.UpdateEvent;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

// Shared callback; caseId selects which handler runs against target.
public final class Catalog implements Consumer, Function {
    /**
     * Selects the branch in both apply and accept, and the same number means different handlers in
     * each; for example, 0 is library sizing in apply but an error toast in accept.
     */
    public final int caseId;
    /**
     * Owner object that each branch casts to its own type, so it must be built with the type the
     * chosen case expects.
     */
    public final Object target;

    public Catalog(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    /**
     * Case 0 returns the item list itself, while the default case returns a Single in every path,
     * so the two branches produce different kinds of result.
     */
    @Override
    public final Object apply(Object value) {
        switch (this.caseId) {
            case 0:
                List<IssueItem> items = (List) value;
                MyLibraryViewModel viewModel = (MyLibraryViewModel) this.target;
                for (IssueItem item : items) {
                    // A zero in either field means the size is unknown, so the values are read
                    // from the item's stored layout rect, with width going to pageCount and height
                    // to sortOrder.
                    if (item.pageCount == 0 || item.sortOrder == 0) {
                        Bounds readLayoutRect = IssuePage.readLayoutRect(item);
                        if (readLayoutRect != null) {
                            item.pageCount = readLayoutRect.width;
                            item.sortOrder = readLayoutRect.height;
                        }
                    }
                    // Items whose sizes are still zero after that lookup are skipped for sizing
                    // but are still added to the list below.
                    if (item.pageCount != 0 && item.sortOrder != 0) {
                        int width = viewModel.itemWidth;
                        // The view model's size is derived only once, from the first sized item,
                        // while itemWidth or itemHeight is still zero; later items leave it
                        // unchanged.
                        if (width == 0 || viewModel.itemHeight == 0) {
                            int pageSize = viewModel.pageSize;
                            int pageWidth = viewModel.pageOffset;
                            // Height keeps the item's aspect ratio: pageCount 600, sortOrder 900
                            // and itemWidth 200 give 900/600*200 = 300.
                            viewModel.itemHeight = (int) ((((float) item.sortOrder) / ((float) item.pageCount)) * ((float) width));
                            // Cap the item height to a fraction of the available size.
                            double factor = DeviceUtils.isTablet() ? pageWidth > pageSize ? 0.33d : 0.5d : 0.5d;
                            double maxHeight = ((double) pageWidth) * factor;
                            double height = (double) viewModel.itemHeight;
                            if (height > maxHeight) {
                                // Width shrinks by the same ratio as height, which keeps the
                                // aspect ratio: with pageOffset 500 on a phone, maxHeight is 250,
                                // so width becomes 250/300*200 = 166 and height becomes 250.
                                viewModel.itemWidth = (int) (((maxHeight / height) * ((double) viewModel.itemWidth)));
                                viewModel.itemHeight = (int) maxHeight;
                            }
                            // Saves the final height in the user's main preferences under a fixed
                            // key, after any capping.
                            AppComponent.getInstance().getUser().mainPrefs.edit().putInt("publications_last_calculated_height", viewModel.itemHeight).apply();
                        }
                    }
                }
                // Appends every item, sized or not, and returns the same list unchanged.
                viewModel.libraryItemsList.addAll(items);
                return items;
            default:
                CategoryFeed feed = (CategoryFeed) this.target;
                JsonElement jsonElement = (JsonElement) value;
                Single single = null;
                // A JSON null payload sets hasMore and yields an empty list.
                if (jsonElement.isJsonNull()) {
                    feed.hasMore = true;
                    return Single.just(new ArrayList());
                }
                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                if (asJsonObject.has("items") && asJsonObject.get("items").isJsonArray()) {
                    JsonArray asJsonArray = asJsonObject.get("items").getAsJsonArray();
                    // An empty items array adds a LoadingItem only when the feed's current last
                    // entry is not already one, which avoids stacking two loading placeholders.
                    if (asJsonArray.size() == 0) {
                        feed.hasMore = true;
                        ArrayList arrayList = new ArrayList();
                        if (!(feed.items.get(feed.items.size() - 1) instanceof LoadingItem)) {
                            arrayList.add(new LoadingItem());
                        }
                        return Single.just(arrayList);
                    }
                    // The count grows by the raw array size before parsing, so it counts the JSON
                    // entries received rather than the parsed results.
                    feed.loadedCount += asJsonArray.size();
                    single = feed.parseWithDefaults(asJsonArray);
                } else {
                    // A missing or non-array items field becomes an error Single, so the failure
                    // reaches the subscriber's error path.
                    feed.hasMore = true;
                    return Single.error(new IOException("Something went wrong"));
                }
                return single;
        }
    }

    @Override
    public final void accept(Object value) {
        switch (this.caseId) {
            case 0:
                // Shows the error's message as a short toast in the fragment's context.
                AccountDetailsFragment fragment = (AccountDetailsFragment) this.target;
                Throwable error = (Throwable) value;
                int requestCode = AccountDetailsFragment.FLAG_NONE;
                Toast.makeText(fragment.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            case 1:
                ServicePresenter presenter = (ServicePresenter) this.target;
                UserInfo userInfo = (UserInfo) value;
                // Stores the received user info, then hides the view and passes it a new UserInfo
                // built from that info instead of the stored instance.
                presenter.userInfo = userInfo;
                presenter.view.onHide();
                presenter.view.showUserInfo(new UserInfo(userInfo));
                return;
            case 2:
                Boolean isItemLocal = (Boolean) value;
                OrderHelper orderHelper = (OrderHelper) this.target;
                SubscriptionInfo subscription = orderHelper.selection.subscription;
                NetworkMonitor networkMonitor = orderHelper.subscriptions.networkMonitor;
                // One flag is shared by the listeners of whichever dialog this call shows, so both
                // buttons of a dialog see the same state.
                final ClickFlag clickFlag = new ClickFlag(Boolean.FALSE);
                // If either the subscription or the product is missing, the user gets the retry
                // dialog instead of the order checks.
                if (subscription != null && orderHelper.selection.product != null) {
                    // An issue that is already local is loaded at once, before any subscription
                    // check.
                    if (isItemLocal.booleanValue()) {
                        orderHelper.loadIssue();
                    } else if (subscription.remainingFreeCredits > 0 && subscription.trial && !subscription.isExpired() && !networkMonitor.isOffline() && orderHelper.appConfig.accountSettings.showTrialCredits) {
                        String str = orderHelper.activity.getString(R.string.subscription_plan) + "\t\t" + orderHelper.activity.getString(R.string.trial_subscription) + "\n\n" + orderHelper.activity.getString(R.string.remaining_credits) + "\t\t" + orderHelper.activity.getString(R.string.remaining_credits_format, new Object[]{Integer.valueOf(subscription.remainingFreeCredits)});
                        // Each dialog in this case is built only while the activity is not
                        // finishing, because showing a dialog on a finishing activity can fail.
                        if (!orderHelper.activity.isFinishing()) {
                            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(orderHelper.activity);
                            confirmDialog.setTitle(orderHelper.activity.getString(R.string.account_status));
                            confirmDialog.setMessage(str);
                            confirmDialog.setCancelable(true);
                            confirmDialog.setPositiveButton(orderHelper.activity.getString(R.string.btn_confirm), new ActionClickListener(orderHelper, clickFlag, 0));
                            confirmDialog.setNegativeButton(orderHelper.activity.getString(R.string.btn_cancel), new DismissOnceClickListener(orderHelper, clickFlag));
                            confirmDialog.show();
                        }
                    } else if (subscription.isActive() || subscription.trial || orderHelper.selection.product.isFree()) {
                        orderHelper.loadIssue();
                    } else {
                        if (!orderHelper.activity.isFinishing()) {
                            // For an inactive subscription, the order of choices is: the
                            // subscription's own behaviour if it is non-empty, then the configured
                            // subscribe URL, and only then a plain inactive-subscription dialog.
                            if (!TextUtils.isEmpty(subscription.behaviour)) {
                                orderHelper.showSubscriptionBehaviour(subscription.behaviour);
                            } else {
                                String subscribeUrl = orderHelper.appConfig.subscriptionSettings.subscribeUrl;
                                if (!subscribeUrl.isEmpty()) {
                                    AppComponent.getInstance().getSettingsStore().openUrl(orderHelper.activity, subscribeUrl);
                                } else {
                                    AlertDialog.Builder errorDialog = new AlertDialog.Builder(orderHelper.activity);
                                    errorDialog.setTitle(orderHelper.activity.getString(R.string.account_status));
                                    errorDialog.setMessage(orderHelper.activity.getString(R.string.dlg_inactive_subscription));
                                    errorDialog.setPositiveButton(orderHelper.activity.getString(R.string.btn_ok), new ConfirmDismissListener(orderHelper, clickFlag));
                                    errorDialog.show();
                                }
                            }
                        }
                    }
                } else if (!orderHelper.activity.isFinishing()) {
                    // The retry button gets a listener built with code 1, and the cancel button
                    // gets one built with code 0, both sharing the same click flag.
                    AlertDialog.Builder retryDialog = new AlertDialog.Builder(orderHelper.activity);
                    retryDialog.setTitle(R.string.error_dialog_title);
                    retryDialog.setMessage(R.string.error_contacting_server);
                    retryDialog.setPositiveButton(R.string.btn_retry, new RetryDialogListener(orderHelper, clickFlag, 1));
                    retryDialog.setNegativeButton(R.string.btn_cancel, new DeleteCommentClickListener(orderHelper, clickFlag, 0));
                    retryDialog.show();
                }
                return;
            case 3:
                final AdsRepository repository = (AdsRepository) this.target;
                Throwable loadError = (Throwable) value;
                // Logs the ad load failure under the AdsRepository class name as its tag.
                Logger.Tree tree = Logger.tree;
                tree.tag(AdsRepository.class.getSimpleName());
                tree.error(loadError);
                return;
            case 4:
                final BundleLoader bundleLoader = (BundleLoader) this.target;
                DispatchEvent dispatchEvent = (DispatchEvent) value;
                // The dispatch event itself is not inspected; any emission triggers
                // reloadIfNeeded.
                bundleLoader.reloadIfNeeded();
                return;
            case 5:
                final AutoTranslatePresenter translatePresenter = (AutoTranslatePresenter) this.target;
                AutoTranslateState autoTranslateState = (AutoTranslateState) value;
                // The state value is not read; any emission reloads the service and refreshes.
                translatePresenter.loadServiceAndRefresh();
                return;
            case 6:
                NewspaperDownloadProgress progress = (NewspaperDownloadProgress) this.target;
                ItemHolder group = (ItemHolder) value;
                OemOrderFragment.Companion companion = OemOrderFragment.Companion;
                // Hands the received library group to the download progress view.
                progress.setMylibraryGroup(group);
                return;
            case 7:
                MyLibraryViewModel libraryViewModel = (MyLibraryViewModel) this.target;
                List list = (List) value;
                // Forwards the list unchanged to the view model's libraryItemsLiveData stream.
                libraryViewModel.libraryItemsLiveData.onNext(list);
                return;
            case 8:
                IssueListViewModel issueListViewModel = (IssueListViewModel) this.target;
                NetworkEvent networkEvent = (NetworkEvent) value;
                // Clears the earlier load subscriptions before switching to the event's service,
                // then starts a fresh load.
                issueListViewModel.loadDisposables.clear();
                issueListViewModel.service = networkEvent.service;
                issueListViewModel.loadIssues();
                return;
            case 9:
                PublicationsHubViewModel hubViewModel = (PublicationsHubViewModel) this.target;
                UpdateEvent updateEvent = (UpdateEvent) value;
                // Any update event clears the newspaper cache, and the event's contents are not
                // read.
                hubViewModel.newspaperCache.clearCache();
                return;
            case 10:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.target;
                // Stores the received profile info as the follow state before the view redraws it.
                articleDetailsView.followState = (ProfileInfo) value;
                articleDetailsView.refreshFollowState();
                return;
            default:
                View baseCommentsThreadView = (BaseCommentsThreadView) this.target;
                Throwable commentsError = (Throwable) value;
                int pageSize = BaseCommentsThreadView.DEFAULT_VALUE;
                // Unlike case 0, this toast uses LENGTH_LONG and the comments view's own context.
                Toast.makeText(baseCommentsThreadView.getContext(), commentsError.getMessage(), Toast.LENGTH_LONG).show();
                return;
        }
    }
}
