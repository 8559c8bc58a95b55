/*
 * Implements one RxJava Consumer that serves several unrelated callbacks. The type field picks the
 * branch in accept, and each branch casts first, second and the received value to the types that
 * branch expects. Whoever creates it must pair the type with matching captured objects and with
 * the right stream item or error, because a mismatch fails with ClassCastException at the first
 * cast. SubscriptionRepository creates type 0 as the error handler of a subscriptions load; the
 * other branches react to article, payment, publication and masthead results.
 */
package app.subscription;

import android.view.View;
import android.widget.Toast;

import app.articlemenu.ArticleDetailsPresenter;
import app.bus.EventBus;
import app.catalog.Article;
import app.core.SubscriptionInfo;
import app.events.ArticleFailedEvent;
import events.NetworkEvent;
import app.home2.BaseState;
import app.home2.IssueOrderViewModel;
import app.marker.BaseViewModel;
import app.payment.PaymentIssuesConsumer;
import app.payment3.PaymentAction;
import app.payment3.PaymentViewModel;
import app.publications.ArticleListFragment;
import app.publications.hub.PublicationViewModel;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import io.reactivex.Single;

import java.util.Date;

// Shared callback: type selects the case, first and second are the values it captured.
public final class ResponseConsumer implements io.reactivex.functions.Consumer {
    /**
     * Values 0 to 4 select a named branch; any other value falls through to the masthead branch.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public ResponseConsumer(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0: {
                SubscriptionRepository repository = (SubscriptionRepository) first;
                Service service = (Service) second;
                Throwable error = (Throwable) o;
                // The Kotlin intrinsics checks throw a NullPointerException at once if a captured
                // value is null, and the message names the captured variable.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repository, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "$service");
                // The Single cached for this service is a SingleCache that would replay this error
                // to every later subscriber. Removing it makes the next getCachedSubscriptions
                // call build a fresh request.
                repository.cacheDataSource.removeServiceSubscriptions(service);
                return;
            }
            case 1: {
                ArticleListFragment fragment = (ArticleListFragment) first;
                Article article = (Article) second;
                Throwable error = (Throwable) o;
                ArticleListFragment.Companion companion = ArticleListFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "$article");
                // The article row is refreshed first. Then a short network-error toast is shown
                // using the fragment's context, which requireContext requires to be attached.
                fragment.refreshArticle(article);
                Toast.makeText(fragment.requireContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show();
                return;
            }
            case 2: {
                PaymentViewModel viewModel = (PaymentViewModel) first;
                Service preferredService = (Service) second;
                SubscriptionInfo subscriptionStatus = (SubscriptionInfo) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preferredService, "$preferredService");
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                logger.tag("Payment");
                logger.d("handleAuthorizationResult preferredService=" + preferredService + ", userSubscriptionStatus=" + subscriptionStatus);
                // The preferred service is set on the view model before any branch runs, so it is
                // set even when the status is null or inactive.
                viewModel.setService(preferredService);
                // A null status counts as inactive. With an active status, the progress indicator
                // is hidden and the purchase resumes only when newspaper info exists and the view
                // model is ready; otherwise the screen finishes with result -1.
                if (subscriptionStatus != null && subscriptionStatus.isActive) {
                    viewModel.progressVisibleLiveData.setValue(Boolean.FALSE);
                    if (viewModel.hasNewspaperInfo() && viewModel.isReady) {
                        viewModel.processPurchase(null, null, true);
                        return;
                    } else {
                        viewModel.sendNavigation(new PaymentAction.Finish(-1));
                        return;
                    }
                } else if (viewModel.getIssuesResponse().getCid() != null) {
                    io.reactivex.disposables.CompositeDisposable disposables = viewModel.disposables;
                    IssuesLoader issuesLoader = viewModel.issueRepository;
                    String issueCid = viewModel.getIssuesResponse().getCid();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(issueCid, "getIssuesResponse.issueCid");
                    Date issueDate = viewModel.getIssuesResponse().getIssueDate();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(issueDate, "getIssuesResponse.issueDate");
                    boolean includeSupplements = viewModel.getIssuesResponse().showIssues;
                    Service service = viewModel.getIssuesResponse().service;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(service, "getIssuesResponse.service");
                    // Issues are loaded on the io scheduler and delivered on the main thread. The
                    // load uses the cid, date, supplements flag and service held by the current
                    // issues response, not the preferred service.
                    Single issues = issuesLoader.loadIssues(issueCid, issueDate, includeSupplements, service).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                    PaymentIssuesConsumer issuesConsumer = new PaymentIssuesConsumer(viewModel);
                    io.reactivex.internal.observers.BiConsumerSingleObserver observer = new io.reactivex.internal.observers.BiConsumerSingleObserver<>(issuesConsumer);

                    issues.subscribe(observer);

                    // Adding the observer to the view model's disposables lets clearing them
                    // cancel a pending load.
                    disposables.add(observer);
                    return;
                } else {
                    // When the issues response has no cid, the view model runs its own issue load
                    // instead.
                    viewModel.loadIssues(true);
                    return;
                }
            }
            case 3: {
                PublicationViewModel viewModel = (PublicationViewModel) first;
                String cid = (String) second;
                NetworkEvent event = (NetworkEvent) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cid, "$cid");
                // Each network event reloads the publication for the captured cid, then rechecks
                // the service and download state, in that order.
                viewModel.loadPublication(cid);
                viewModel.checkServiceUpdate();
                viewModel.updateDownloadState();
                return;
            }
            case 4: {
                Article article = (Article) first;
                ArticleDetailsPresenter holder = (ArticleDetailsPresenter) second;
                Throwable error = (Throwable) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "this$0");
                // The failure event is posted before the toast. The toast is skipped when
                // articleView yields no view, because the toast needs that view's context.
                EventBus.instance.post(new ArticleFailedEvent(article));
                View baseContentView = holder.articleView.invoke();
                if (baseContentView != null) {
                    Toast.makeText(baseContentView.getContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Any other type: a failed masthead load leaves the order state with the title and no
            // masthead url.
            default: {
                BaseViewModel viewModel = (IssueOrderViewModel) first;
                String title = (String) second;
                Throwable error = (Throwable) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "$title");
                ((IssueOrderViewModel) viewModel).showMasthead("", title);
                return;
            }
        }
    }
}
