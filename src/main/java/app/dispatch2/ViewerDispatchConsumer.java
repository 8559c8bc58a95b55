package app.dispatch2;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.analytics.config.ServiceConfigLoader;
import bookshelf.BookshelfViewModel;
import app.catalog.Article;
import app.catalog.IssueLayout;
import app.core.Failure;
import app.core.OrderHelper;
import app.core.Result;
import app.core.SubscriptionInfo;
import app.core.UserSocialProfile;
import app.hub3.PublicationDetailsFragment;
import eventbus.EventBus;
import events.NetworkEvent;
import events.ServiceChangedEvent;
import app.torrafen.GiftedIssueCampaignFragment;
import app.publications.hub.PublicationViewModel;
import app.payment3.PaymentViewModel;
import app.profile.parse.ProfileListHolder;
import publication.Publication;
import app.reader.ArticleInfo;
import app.reader.ArticleNavigator;
import services.ServiceRecords;
import splash.SplashViewModel;
import app.util.Closeables;

/**
 * Consumer whose handler is chosen by {@code dispatchIndex}.
 */
public final class ViewerDispatchConsumer implements bp.e {

    public final int dispatchIndex;
    public final Object receiver;

    public ViewerDispatchConsumer(Object receiver, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.receiver = receiver;
    }

    @Override
    public final void accept(Object o) {
        switch (dispatchIndex) {
            case 0: {
                NewspaperView newspaperView = (NewspaperView) receiver;
                ArticleNavigator nav = (ArticleNavigator) o;

                IssueLayout layout = newspaperView.issue.articles;
                final Set<String> highlightedTitles = new HashSet<>();
                // Section and article bounds are inclusive last indexes, hence the +1 on each
                // loop.
                for (int section = 0; section < nav.getLastSectionIndex() + 1; ++section) {
                    for (int article = 0; article < nav.getLastArticleIndex(section) + 1; ++article) {
                        final ArticleInfo info = nav.getArticle(section, article);
                        if (info != null) {
                            // All four ids of each navigator article go into one set, so an
                            // article title that matches any of them counts.
                            highlightedTitles.add(info.regionId);
                            highlightedTitles.add(info.articleKey);
                            highlightedTitles.add(info.articleIdLong);
                            highlightedTitles.add(info.articleId);
                        }

                    }
                }
                for (Article root : layout.getRootArticles()) {
                    List<Article> related = root.getRelatedArticles(true, true);
                    for (Article article : related) {
                        // A match marks that article as highlighted and marks every article in its
                        // related group as inHighlight.
                        if (highlightedTitles.contains(article.title)) {
                            article.highlighted = true;
                            for (Article a : related)
                                a.inHighlight = true;
                        }
                    }
                }

                break;
            }
            case 1: {
                GiftedIssueCampaignFragment fragment = (GiftedIssueCampaignFragment) receiver;
                Boolean targetPlugin = (Boolean) o;
                if (targetPlugin && fragment.campaign == null)
                    fragment.loadCampaign();

                break;
            }
            case 2: {
                OrderHelper orderHelper = (OrderHelper) receiver;
                GetIssuesResponse resp = (GetIssuesResponse) o;
                Result subscriptionResult = null;

                // Only acts while an access request is pending.
                if (orderHelper.accessRequest != null) {
                    OrderHelper.IssueSelection selected = orderHelper.selection;
                    if (selected.service == null) {
                        // With no service chosen, the only service of the publication is passed as
                        // the request service when there is exactly one, else null.
                        Publication publication = orderHelper.catalog.getPublication(null, selected.cid);
                        Service requestService = publication.getServices().size() == 1 ? (Service) publication.getServices().get(0) : null;
                        OrderHelper.findServiceForOrder(publication, requestService, new ArrayList<>(), orderHelper.selection);
                    }
                    Service defService = com.bumptech.glide.manager.f_2.a();
                    if (defService != null) {
                        vp.a_2<Result<SubscriptionInfo>> subject = orderHelper.issueRepo.getSubscriptionSubject(defService);
                        if (subject != null) {
                            subscriptionResult = subject.v();
                        }
                    }
                    if (subscriptionResult != null) {
                        SubscriptionInfo data = (SubscriptionInfo) subscriptionResult.getData();
                        if (data != null) {
                            String subscriptionId = data.subscriptionId;
                            // A service change is posted only when the default service's current
                            // subscription id equals the requested cid.
                            if (subscriptionId != null && subscriptionId.equals(orderHelper.accessRequest.cid)) {
                                EventBus.instance.post(new ServiceChangedEvent(orderHelper.selection.service));
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                ServiceConfigLoader serviceConfigLoader = (ServiceConfigLoader) receiver;
                HashMap hashMap = (HashMap) o;
                lq.i_2.f(serviceConfigLoader, "this$0");
                lq.i_2.f(hashMap, "result");
                serviceConfigLoader.configs = hashMap;
                break;
            }
            case 4: {
                Service service = (Service) receiver;
                UserSocialProfile userSocialProfile = (UserSocialProfile) o;
                lq.i_2.f(service, "$service");
                // The service is only updated and saved when name, photo URL or logon name differ,
                // which avoids needless writes.
                if (!lq.i_2.a(service.localizedName, userSocialProfile.fullName) || !lq.i_2.a(service.sourceKey, userSocialProfile.profilePhotoUrl) || !lq.i_2.a(service.fallbackName, userSocialProfile.logonName)) {
                    service.fallbackName = userSocialProfile.logonName;
                    service.localizedName = userSocialProfile.fullName;
                    service.sourceKey = userSocialProfile.profilePhotoUrl;
                    ServiceRecords.saveService(service);
                }
                break;
            }
            case 5: {
                vp.a_2 userSubject = (vp.a_2) receiver;
                ProfileListHolder profileListHolder = (ProfileListHolder) o;
                lq.i_2.f(userSubject, "$userSubject");
                lq.i_2.e(profileListHolder, "it");
                userSubject.c(new Result.Success<>(profileListHolder, false));
                break;
            }
            case 6: {
                BookshelfViewModel bookshelfViewModel = (BookshelfViewModel) receiver;
                List list = (List) o;
                lq.i_2.f(bookshelfViewModel, "this$0");
                bookshelfViewModel.items.c(list);
                break;
            }
            case 7: {
                SplashViewModel splashViewModel = (SplashViewModel) receiver;
                NetworkEvent networkEvent = (NetworkEvent) o;

                lq.i_2.f(splashViewModel, "this$0");
                // A network event moves the splash screen to authorizing only when the splash
                // login would show.
                if (splashViewModel.shouldShowSplashLogin()) {
                    splashViewModel.markAuthorizing();
                }
                break;
            }
            case 8: {
                PaymentViewModel paymentViewModel = (PaymentViewModel) receiver;
                Throwable it = (Throwable) o;
                lq.i_2.f(paymentViewModel, "this$0");
                paymentViewModel.purchaseStatusLiveData.l(new Failure<>(it));
                break;
            }
            case 9: {
                PublicationDetailsFragment publicationDetailsFragment = (PublicationDetailsFragment) receiver;
                NetworkEvent networkEvent = (NetworkEvent) o;
                lq.i_2.f(publicationDetailsFragment, "this$0");
                PublicationViewModel publicationViewModel = publicationDetailsFragment.viewModel;
                // A missing view model fails with the lateinit error instead of loading.
                if (publicationViewModel != null) {
                    publicationViewModel.loadDefaultNewspaper();
                    break;
                } else {
                    lq.i_2.n("viewModel");
                    throw null;
                }
            }
            default: {
                PublicationViewModel publicationViewModel = (PublicationViewModel) receiver;
                Result publicationResult = (Result) o;
                lq.i_2.f(publicationViewModel, "this$0");
                // Subscribed is set only for a successful result while a refresh is in progress.
                if (Closeables.isSuccess(publicationResult) && publicationViewModel.isRefreshing.get()) {
                    publicationViewModel.isSubscribed.m(Boolean.TRUE);
                }

                break;
            }
        }
    }
}
