/*
 * One RxJava Consumer class serves many unrelated callbacks. The constructor stores a target
 * object and a type number. accept switches on the type, casts the target and the emitted value to
 * the classes that branch expects, and updates the target. Types 0 to 13 each have their own case,
 * and every other type falls into the download progress branch. A type that does not match its
 * target or values throws ClassCastException on the first emission. Most branches check the target
 * with Intrinsics, so a null target fails with the captured name.
 */
package app.analytics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import app.callbacks.PreferenceUtils;

import com.android.billingclient.api.Purchase;
import com.google.android.material.button.MaterialButton;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;
import com.evsanor.pressreader.android.v2.thumbnail.view.DownloadProgressView;

import java.util.List;
import java.util.Objects;

import app.di3.AppComponentHolder;

import kotlin.jvm.internal.Intrinsics;

import app.dispatch2.ViewerEventConsumer;

import app.core.CatalogState;
import app.core.OrderHelper;
import library.LibraryItem;

import app.payment.PaymentOptionsFragment;

// Shared consumer whose behaviour is selected by the type passed to the constructor.
public final class DispatchConsumer2 implements io.reactivex.functions.Consumer {
    /**
     * Picks the branch in accept. It must agree with the class of target and with the values the
     * subscribed stream emits.
     */
    public final int type;
    /**
     * The object the chosen branch acts on. It is cast inside accept, never at construction.
     */
    public final Object target;

    @Override
    public final void accept(Object o) {
        int selectedType = type;
        // Only case 1 uses this. It starts null so that branch hands the fragment null when no
        // factory is registered for the partner.
        app.callbacks2.CampaignProvider provider = null;
        int zero = 0;
        switch (selectedType) {
            case 0:
                {
                    // The network event is only a trigger. Its content is not read and the updater
                    // simply refreshes.
                    SessionUpdater updater = (SessionUpdater) target;
                    events.NetworkEvent event = (events.NetworkEvent) o;
                    // Throws NullPointerException naming this$0 when the updater is null.
                    Intrinsics.checkNotNullParameter(updater, "this$0");
                    updater.update();
                    return;
                }
            case 1:
                {
                    app.torrafen.GiftedIssueCampaignFragment fragment = (app.torrafen.GiftedIssueCampaignFragment) target;
                    // The campaign is stored on the fragment before the provider lookup. A
                    // provider is created only when the partner id is registered, otherwise it
                    // stays null.
                    String partnerId = (fragment.campaign = (model.GiftCampaign) o).partner.id;
                    // The key is checked before get, so an unregistered partner id leaves provider
                    // null instead of calling create on a missing factory.
                    if (app.callbacks2.CampaignProviders.providers.containsKey(partnerId)) {
                        provider = app.callbacks2.CampaignProviders.providers.get(partnerId).create();
                    }
                    fragment.provider = provider;
                    if (provider != null) {
                        // post queues the ReenableRunnable on the content view's message queue, so
                        // it runs after this method returns, on the UI thread.
                        fragment.contentView.post(new app.popup.ReenableRunnable(fragment, 2));
                    } else {
                        // With no provider, the progress view is hidden, a connection error is
                        // shown and the fragment is closed. The rest of the setup below still
                        // runs.
                        fragment.progressView.setVisibility(View.GONE);
                        Toast.makeText(fragment.getActivity(), R.string.error_connection, Toast.LENGTH_SHORT).show();
                        fragment.close();
                    }
                    // The subscription joins the fragment's disposables and is disposed with them.
                    // Its result arrives on the main thread.
                    fragment.disposables.add(images.ImageBaseUrl.get().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ViewerEventConsumer(fragment, 1)));
                    model.GiftCampaign campaign = fragment.campaign;
                    boolean empty = TextUtils.isEmpty(campaign.backgroundColor);
                    // Defaults to opaque black, 0xFF000000, when the campaign has no background
                    // colour.
                    int backgroundColor = -16777216;
                    // A non-empty colour that Color.parseColor cannot read throws
                    // IllegalArgumentException here and stops the rest of the setup.
                    if (!empty) {
                        // Forces full alpha onto the parsed colour. For example, "#80112233"
                        // becomes 0xFF112233.
                        backgroundColor = 0xff000000 | Color.parseColor(campaign.backgroundColor);
                    }
                    // The content view gets the opaque colour, and the gradient below is built
                    // from the same value.
                    fragment.contentView.setBackgroundColor(backgroundColor);
                    View gradientView = fragment.gradientView;
                    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                    // The gradient runs from the same colour at zero alpha to the opaque colour.
                    // For example, 0x00112233 at the top fades to 0xFF112233 at the bottom.
                    int[] colors = {0xffffff & backgroundColor, backgroundColor};
                    gradientView.setBackground(new GradientDrawable(orientation, colors));
                    // TextUtils.isEmpty treats null as empty, so a missing logo URL also hides the
                    // logo. Otherwise CampaignResultConsumer loads the logo once the image base
                    // URL arrives.
                    if (TextUtils.isEmpty(campaign.logoUrl)) {
                        fragment.logoView.setVisibility(View.GONE);
                    } else {
                        fragment.logoView.setVisibility(View.VISIBLE);
                        fragment.disposables.add(images.ImageBaseUrl.get().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new app.torrafen.CampaignResultConsumer(fragment, campaign, 0)));
                    }
                    // textColor is used as a colour int directly, and the same value goes to all
                    // three text views.
                    fragment.titleView.setTextColor(campaign.textColor);
                    fragment.descriptionView.setTextColor(campaign.textColor);
                    fragment.noteView.setTextColor(campaign.textColor);
                    fragment.titleView.setText(campaign.title);
                    // An empty or null description hides its view rather than showing blank text.
                    if (!TextUtils.isEmpty(campaign.description)) {
                        fragment.descriptionView.setText(campaign.description);
                    } else {
                        fragment.descriptionView.setVisibility(View.GONE);
                    }
                    // The action button is visible only when the campaign status equals 40.
                    fragment.actionButton.setVisibility(campaign.status == 40 ? View.VISIBLE : View.GONE);
                    // When the campaign gives no button colour, the app's main green is used
                    // instead.
                    fragment.actionButton.setBackgroundColor(TextUtils.isEmpty(campaign.buttonColor)
                            ? fragment.getResources().getColor(R.color.pressreader_main_green) : Color.parseColor(campaign.buttonColor));
                    // The "all issues claimed" dialog is shown only while the fragment is
                    // attached. It appears when the status is not 40 or when no issues are
                    // available.
                    if (fragment.getActivity() != null && (campaign.status != 40 || campaign.availableIssues == 0)) {
                        // This branch runs even after close() was called above, as long as
                        // getActivity is still non-null.
                        androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                        builder.setTitle(R.string.campaign_all_issues_claimed);
                        builder.setMessage(R.string.campaign_all_issues_claimed_description);
                        builder.setPositiveButton(R.string.close, new app.torrafen.DialogButtonListener(fragment, 0));
                        // The hotspots button is added to the dialog only when hotspots are
                        // enabled in the app configuration.
                        if (AppComponentHolder.getComponent().getAppConfiguration().hotspots.enabled) {
                            builder.setNegativeButton(R.string.hotspots, new app.torrafen.RouterCancelListener(fragment));
                        }
                        // show builds and displays the dialog in one step, and the builder is not
                        // kept.
                        builder.show();
                    }
                    return;
                }
            case 2:
                {
                    // The loader's activity must be non-null, because isFinishing is read for
                    // every response.
                    OrderHelper loader = (OrderHelper) target;
                    GetIssuesResponse response = (GetIssuesResponse) o;
                    // Responses that arrive while the activity is finishing are dropped, so no UI
                    // is touched during teardown.
                    if (!loader.activity.isFinishing()) {
                        // From this branch the second argument is always null.
                        loader.handleResponse(response, null);
                    }
                    return;
                }
            case 3:
                {
                    app.handler.BillingService billingService = (app.handler.BillingService) target;
                    kotlin.Pair pair = (kotlin.Pair) o;
                    Intrinsics.checkNotNullParameter(billingService, "this$0");
                    // The pair carries the purchase list first and the flag second.
                    Iterable purchases = (List) pair.getFirst();
                    // Unboxing a null second value would throw NullPointerException before any
                    // purchase is handled.
                    boolean isSubscription = (Boolean) pair.getSecond();
                    // Each purchase is handled by its own task on a separate subscription. All of
                    // them share the same boolean taken from the pair.
                    for (Purchase purchase : (Iterable<Purchase>) purchases) {
                        app.library3.TaskRunnable action = new app.library3.TaskRunnable(billingService, purchase, isSubscription, 1);
                        // subscribeOn with the main thread scheduler makes each TaskRunnable run
                        // on the main thread, queued there rather than run on the emitting thread.
                        new io.reactivex.internal.operators.completable.CompletableFromAction(action).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
                    }
                    return;
                }
            case 4:
                {
                    splash.SplashViewModel viewModel = (splash.SplashViewModel) target;
                    app.storage.OnboardingReenabled result = (app.storage.OnboardingReenabled) o;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    // The numeric status from the event is mapped to an OnboardingStatus before
                    // any preference is written.
                    app.onboarding2.OnboardingStatus status = app.onboarding2.OnboardingStatus.Companion.findByCode(result.status);
                    app.remoteconfig.AppPreferences appPreferences = viewModel.userSettings;
                    // The onboarding flags are reset before the status is processed. The result
                    // consumer therefore sees the re-enabled state.
                    PreferenceUtils.putBoolean(appPreferences.sharedPreferences, "show_onboarding_experiment_state", false);
                    appPreferences.sharedPreferences.edit().putBoolean("is_splash_passed", false).apply();
                    appPreferences.setOnboardingReenabled(true);
                    io.reactivex.disposables.CompositeDisposable disposables = viewModel.disposables;
                    // The mapped status is sent, and the reply is observed on the main thread
                    // before ResultConsumer handles it.
                    io.reactivex.Single single = new app.onboarding2.OnboardingApi().sendStatus(status)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                    app.torrafen.ResultConsumer consumer = new app.torrafen.ResultConsumer(viewModel, 2);
                    // ON_ERROR_MISSING is RxJava's marker for an absent error handler, so a failed
                    // send goes to the global RxJava error handler.
                    io.reactivex.functions.Consumer onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
                    io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(consumer, onError);
                    single.subscribe(observer);
                    // The observer is added to the view model's disposables, so it is disposed
                    // together with the model.
                    disposables.add(observer);
                    return;
                }
            case 5:
                {
                    View button = (MaterialButton) target;
                    Boolean enabled = (Boolean) o;
                    // The companion is read, but nothing in this branch uses it.
                    PaymentOptionsFragment.Companion companion = PaymentOptionsFragment.Companion;
                    Intrinsics.checkNotNullParameter(button, "$button");
                    Intrinsics.checkNotNullExpressionValue(enabled, "it");
                    // The button follows the emitted flag directly. The null check above makes
                    // unboxing a null value throw with the name "it".
                    button.setEnabled(enabled);
                    return;
                }
            case 6:
                {
                    app.catalog4.ServicesPresenter presenter = (app.catalog4.ServicesPresenter) target;
                    events.ServiceChangedEvent event = (events.ServiceChangedEvent) o;
                    Intrinsics.checkNotNullParameter(presenter, "this$0");
                    // The event's content is not read. The current default service is fetched from
                    // the repository instead, so the presenter gets the latest default.
                    Service service = AppComponentHolder.getComponent().getServiceRepository().getDefaultService();
                    // A null default service leaves the presenter unchanged.
                    if (service != null) {
                        presenter.onDefaultServiceChanged(service);
                    }
                    return;
                }
            case 7:
                {
                    app.hub3.HomeFragment fragment = (app.hub3.HomeFragment) target;
                    Boolean online = (Boolean) o;
                    app.hub3.HomeFragment.Companion companion = app.hub3.HomeFragment.Companion;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullExpressionValue(online, "it");
                    // The online state is always updated. A refresh is requested only on the
                    // transition into a true value.
                    fragment.setOnline(online);
                    // For example, emissions of false, true, true call refresh twice, because
                    // every true value triggers it.
                    if (online) {
                        app.home.HomeViewModel viewModel = fragment.viewModel;
                        // viewModel is set later than construction. Reading it before that throws
                        // an uninitialised-property exception.
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            // Never reached, because the call above always throws. It only marks
                            // the end of this path for the compiler.
                            throw null;
                        }
                        viewModel.refresh();
                    }
                    return;
                }
            case 8:
                {
                    app.home.HomeViewModel viewModel = (app.home.HomeViewModel) target;
                    CatalogState state = (CatalogState) o;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    // LiveData.setValue must be called on the main thread, so the stream feeding
                    // this branch has to emit there.
                    viewModel.catalogState.setValue(state);
                    return;
                }
            case 9:
                {
                    ArticleDetailsView view = (ArticleDetailsView) target;
                    events.NetworkEvent event = (events.NetworkEvent) o;
                    ColorDrawable placeholder = ArticleDetailsView.IMAGE_TINT;
                    // Makes a null target fail here before any of its fields is read.
                    Objects.requireNonNull(view);
                    // The new network state is stored even when content is not ready. The reload
                    // and toolbar update happen only once content is ready.
                    view.service = event.service != null ? event.service : view.service;
                    // A null service in the event keeps the previous service, and it also skips
                    // the reload and the button update.
                    if (view.article != null && event.service != null) {
                        // The article is reloaded with the argument false, and updateButtons runs
                        // only after that call returns.
                        view.loadArticle(false);
                        view.updateButtons();
                    }
                    return;
                }
            case 10:
                {
                    app.home.NetworkStateViewModel viewModel = (app.home.NetworkStateViewModel) target;
                    events.NetworkEvent event = (events.NetworkEvent) o;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    // Unlike case 9, a null service is passed through as is, so observers can
                    // receive null.
                    viewModel.networkState.setValue(event.service);
                    return;
                }
            case 11:
                {
                    dialogs.CollectionsDialog fragment = (dialogs.CollectionsDialog) target;
                    // The adapter is stored on the fragment and attached in the same step, so
                    // fragment.adapter and the recycler view's adapter always match.
                    app.collections.ui.BookmarkCollectionsAdapter adapter = fragment.adapter = (app.collections.ui.BookmarkCollectionsAdapter) o;
                    fragment.recyclerView.setAdapter(adapter);
                    // The empty view is updated after the adapter is attached, so it reflects the
                    // new adapter's contents.
                    fragment.updateEmptyView();
                    return;
                }
            case 12:
                {
                    ArticleToolsBlock toolsBlock = (ArticleToolsBlock) target;
                    events.ActionCallsEvent event = (events.ActionCallsEvent) o;
                    // The event payload is ignored; the bookmark icon refreshes once the layout is idle.
                    toolsBlock.updateBookmarkWhenIdle();
                    return;
                }
            case 13:
                {
                    app.auth2.AuthDialog.JsBridge handler = (app.auth2.AuthDialog.JsBridge) target;
                    // ValueHolder lets the stream signal that there is no intent, because RxJava 2
                    // forbids emitting null itself.
                    app.core.ValueHolder optionalIntent = (app.core.ValueHolder) o;
                    Objects.requireNonNull(handler);
                    // An empty optional starts nothing. A present value must be an Intent.
                    if (optionalIntent.value != null) {
                        // The dialog's context starts the activity. A value that is not an Intent
                        // throws ClassCastException here.
                        handler.dialog.getContext().startActivity((Intent) optionalIntent.value);
                    }
                    return;
                }
            default:
                {
                    // Every type outside 0 to 13 reaches this branch and casts the target to
                    // DownloadProgressView.
                    DownloadProgressView view = (DownloadProgressView) target;
                    app.download2.DownloadStateHolder.ItemState itemState = (app.download2.DownloadStateHolder.ItemState) o;
                    int inset = DownloadProgressView.widthInset;
                    Intrinsics.checkNotNullParameter(view, "this$0");
                    // view.model is read once into holder, so the branches below all work with
                    // that single reference.
                    app.download2.DownloadStateHolder holder = view.model;
                    // Nothing is updated until the view has a download-state holder.
                    if (holder != null) {
                        NewspaperDownloadProgress.State status = itemState.status;
                        // isSample acts as the update-required flag for both the icon choice and
                        // the tint.
                        boolean updateRequired = itemState.isSample;
                        NewspaperDownloadProgress.State downloading = NewspaperDownloadProgress.State.Downloading;
                        int isDownloading;
                        if (status == downloading) {
                            isDownloading = 1;
                        } else {
                            isDownloading = 0;
                        }
                        // The progress bar shows only for the Downloading state. For example,
                        // Ready hides the bar and uses iconSize instead of downloadingIconSize.
                        view.progressBar.setVisibility(isDownloading != 0 ? View.VISIBLE : View.GONE);
                        int size;
                        if (isDownloading != 0) {
                            size = DownloadProgressView.downloadingIconSize;
                        } else {
                            size = DownloadProgressView.iconSize;
                        }
                        ViewGroup.LayoutParams layoutParams = view.iconView.getLayoutParams();
                        // The icon width is the size minus a fixed inset and the height is the
                        // full size. For example, a size of 24 with an inset of 4 gives 20 by 24.
                        layoutParams.width = size - DownloadProgressView.widthInset;
                        layoutParams.height = size;
                        view.iconView.setLayoutParams(layoutParams);
                        // An item counts as locked only when it is a LibraryItem with isLocked
                        // set. Any other ServiceSettings is never locked.
                        app.core.ServiceSettings item = holder.item;
                        // Icon precedence: locked beats update-required, which beats status-based
                        // icons. An unknown status falls back to the download icon.
                        if ((item instanceof LibraryItem && ((LibraryItem) item).isLocked ? 1 : 0) != 0) {
                            view.iconView.setImageResource(R.drawable.ic_lock_filled_24dp);
                        } else if (updateRequired) {
                            view.iconView.setImageResource(R.drawable.ic_download);
                        } else if (status == NewspaperDownloadProgress.State.Error) {
                            view.iconView.setImageResource(R.drawable.ic_renew_error);
                        } else if (status == NewspaperDownloadProgress.State.Cloud) {
                            view.iconView.setImageResource(R.drawable.ic_download_cloud);
                        } else if (status == NewspaperDownloadProgress.State.Ready) {
                            view.iconView.setImageResource(R.drawable.ic_check_filled);
                        } else if (status == downloading) {
                            view.iconView.setImageResource(R.drawable.ic_stop_white_24dp);
                            // The progress bar value is set only while downloading.
                            view.progressBar.setProgress(holder.lastRetryCount);
                        } else {
                            view.iconView.setImageResource(R.drawable.ic_download);
                        }
                        // Tint rules: errors are red. Ready items that are unlocked and need no
                        // update are green. Every other case uses the view's own icon colour.
                        if (status == NewspaperDownloadProgress.State.Error) {
                            // Error is checked first, so an errored item is red even when it is
                            // locked or needs an update.
                            ImageView iconView = view.iconView;
                            Context context = view.getContext();
                            int color = androidx.core.content.ContextCompat.getColor(context, R.color.red);
                            PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                            iconView.setColorFilter(new PorterDuffColorFilter(color, mode));
                        } else {
                            // For example, a Ready item that is a locked LibraryItem shows the
                            // lock icon, skips the green and falls through to the button colour.
                            if (status == NewspaperDownloadProgress.State.Ready) {
                                app.core.ServiceSettings readyItem = holder.item;
                                // The lock test is repeated here because the icon choice above did
                                // not keep its result.
                                if ((readyItem instanceof LibraryItem && ((LibraryItem) readyItem).isLocked ? 1 : zero) == 0 && !updateRequired) {
                                    ImageView iconView = view.iconView;
                                    Context context = view.getContext();
                                    int color = androidx.core.content.ContextCompat.getColor(context, R.color.pressreader_main_green);
                                    PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                                    iconView.setColorFilter(new PorterDuffColorFilter(color, mode));
                                    // Returning here prevents the default tint below from
                                    // overriding the green.
                                    return;
                                }
                            }
                            ImageView iconView = view.iconView;
                            Context context = view.getContext();
                            // getButtonColor is passed to ContextCompat.getColor, so it must
                            // return a colour resource id, not a colour value.
                            int iconColor = view.getButtonColor();
                            int color = androidx.core.content.ContextCompat.getColor(context, iconColor);
                            PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                            iconView.setColorFilter(new PorterDuffColorFilter(color, mode));
                        }
                    }
                    return;
                }
        }
    }

    /**
     * The arguments come in the order target then type. Both fields are final, so each instance
     * serves a single branch for its whole life.
     */
    public DispatchConsumer2(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
