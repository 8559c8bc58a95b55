package app.subscription;

import android.view.View;
import android.widget.Toast;

import app.articlemenu.ArticleMenuHolder;
import app.bus.EventBus;
import app.catalog.Article;
import app.core.SubscriptionInfo;
import app.events.ArticleFailedEvent;
import app.events.NetworkEvent;
import app.home2.IssueOrderState;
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
import yo.u_2;

import java.util.Date;

// Shared callback: type selects the case, first and second are the values it captured.
public final class ResponseConsumer implements bp.e {
    public final int type;
    public final Object first;
    public final Object second;

    public ResponseConsumer(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Each case casts first, second and o to the types its creator passed; a mismatched type and
     * payload fails with ClassCastException.
     */
    @Override
    public final void accept(Object o) {
        switch (type) {
            // Type 0: on a subscriptions error the cached entry for the service is removed, so the
            // next lookup fetches again instead of replaying the failure.
            case 0: {
                SubscriptionRepository repository = (SubscriptionRepository) first;
                Service service = (Service) second;
                Throwable error = (Throwable) o;
                lq.i_2.f(repository, "this$0");
                lq.i_2.f(service, "$service");
                repository.cacheDataSource.remove(service);
                return;
            }
            // Type 1: the article is still shown after a network error, followed by a short toast.
            case 1: {
                ArticleListFragment fragment = (ArticleListFragment) first;
                Article article = (Article) second;
                Throwable error = (Throwable) o;
                ArticleListFragment.Companion companion = ArticleListFragment.companion;
                lq.i_2.f(fragment, "this$0");
                lq.i_2.f(article, "$article");
                fragment.showArticle(article);
                Toast.makeText(fragment.requireContext(), R.string.error_network_error, 0).show();
                return;
            }
            // Type 2: after authorization, an active subscription either finishes the purchase or
            // closes payment with result -1; otherwise issues are reloaded.
            case 2: {
                PaymentViewModel viewModel = (PaymentViewModel) first;
                Service preferredService = (Service) second;
                SubscriptionInfo subscriptionStatus = (SubscriptionInfo) o;
                lq.i_2.f(viewModel, "this$0");
                lq.i_2.f(preferredService, "$preferredService");
                cv.a_2.a_3 logger = cv.a_2.a;
                logger.o("Payment");
                logger.a("handleAuthorizationResult preferredService=" + preferredService + ", userSubscriptionStatus=" + subscriptionStatus);
                // The service is set before any branch, so every path below works on the preferred
                // service.
                viewModel.setService(preferredService);
                if (subscriptionStatus != null && subscriptionStatus.isActive) {
                    viewModel.progressVisibleLiveData.setValue(Boolean.FALSE);
                    // Purchase is only processed when newspaper info exists and the model is
                    // ready; otherwise the flow closes.
                    if (viewModel.hasNewspaperInfo() && viewModel.isReady) {
                        viewModel.processPurchase(null, null, true);
                        return;
                    } else {
                        viewModel.sendNavigation(new PaymentAction.Finish(-1));
                        return;
                    }
                } else if (viewModel.getIssuesResponse().getIssueCid() != null) {
                    ap.a_2 disposables = viewModel.disposables;
                    IssuesLoader issuesLoader = viewModel.issueRepository;
                    String issueCid = viewModel.getIssuesResponse().getIssueCid();
                    lq.i_2.e(issueCid, "getIssuesResponse.issueCid");
                    Date issueDate = viewModel.getIssuesResponse().getIssueDate();
                    lq.i_2.e(issueDate, "getIssuesResponse.issueDate");
                    boolean includeSupplements = viewModel.getIssuesResponse().includeSupplements;
                    Service service = viewModel.getIssuesResponse().service;
                    lq.i_2.e(service, "getIssuesResponse.service");
                    u_2 issues = issuesLoader.loadIssues(issueCid, issueDate, includeSupplements, service).F(up.a_2.c).u(zo.a_2.a());
                    PaymentIssuesConsumer issuesConsumer = new PaymentIssuesConsumer(viewModel);
                    fp.d_2 observer = new fp.d_2<>(issuesConsumer);

                    issues.c(observer);

                    // The observer is added to the view model's disposables so the request is
                    // disposed with the model.
                    disposables.b(observer);
                    return;
                } else {
                    viewModel.loadIssues(true);
                    return;
                }
            }
            // Type 3: on a network event the publication, service update and download state are
            // refreshed in that order.
            case 3: {
                PublicationViewModel viewModel = (PublicationViewModel) first;
                String cid = (String) second;
                NetworkEvent event = (NetworkEvent) o;
                lq.i_2.f(viewModel, "this$0");
                lq.i_2.f(cid, "$cid");
                viewModel.loadPublication(cid);
                viewModel.checkServiceUpdate();
                viewModel.updateDownloadState();
                return;
            }
            // Type 4: the failure is posted on the event bus even when no view is available for
            // the toast.
            case 4: {
                Article article = (Article) first;
                ArticleMenuHolder holder = (ArticleMenuHolder) second;
                Throwable error = (Throwable) o;
                lq.i_2.f(holder, "this$0");
                EventBus.instance.post(new ArticleFailedEvent(article));
                View baseContentView = (ArticleDetailsView) holder.viewProvider.invoke();
                // The toast needs a context, so it is skipped when the provider returns no view.
                if (baseContentView != null) {
                    Toast.makeText(baseContentView.getContext(), R.string.error_network_error, 0).show();
                }
                return;
            }
            // Any other type: the order state is copied with the title set and the empty string in
            // the preceding field; the bit mask selects which fields keep their old values.
            default: {
                BaseViewModel viewModel = (IssueOrderViewModel) first;
                String title = (String) second;
                Throwable error = (Throwable) o;
                lq.i_2.f(viewModel, "this$0");
                lq.i_2.f(title, "$title");
                IssueOrderState state = IssueOrderState.copy$default((IssueOrderState) viewModel.stateFlow.getValue(), null, null, false, false, "", title, null, null, null, null, false, false, false, false, false, null, null, false, false, false, null, null, null, null, false, false, false, null, false, false, 1073741775);
                viewModel.mutableStateFlow.setValue(state);
                return;
            }
        }
    }
}
