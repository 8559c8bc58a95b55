/*
 * Routes many handlers through one Consumer, chosen by index: the receiver and the emitted value
 * are cast to the types that index expects. The handlers cover article highlighting, order
 * completion, profile syncing and several view model updates. Indexes 0 to 9 are explicit and any
 * other value uses the default branch. Each caller must pair its index with matching receiver and
 * value types, or accept fails with ClassCastException.
 */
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
import app.bus.EventBus;
import events.NetworkEvent;
import events.ServiceChangedEvent;
import app.torrafen.GiftedIssueCampaignFragment;
import app.publications.hub.PublicationViewModel;
import app.payment3.PaymentViewModel;
import app.profile.parse.ProfileListHolder;
import app.catalog3.Publication;
import app.reader.ArticleInfo;
import app.reader.ArticleNavigator;
import services.ServiceRecords;
import splash.SplashViewModel;
import app.util.Closeables;

/**
 * Consumer whose handler is chosen by {@code dispatchIndex}.
 */
public final class ViewerDispatchConsumer implements io.reactivex.functions.Consumer {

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

                // Expects the issue to be loaded before navigation data arrives.
                IssueLayout layout = newspaperView.issue.layout;
                final Set<String> highlightedTitles = new HashSet<>();
                // Both bounds are inclusive: a last section index of 2 visits sections 0, 1 and 2,
                // each up to its own last article index.
                for (int section = 0; section < nav.getLastSectionIndex() + 1; ++section) {
                    for (int article = 0; article < nav.getLastArticleIndex(section) + 1; ++article) {
                        final ArticleInfo info = nav.getArticle(section, article);
                        // Empty slots are skipped; each article adds four identifiers to one set.
                        if (info != null) {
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
                        // An article whose title matches any collected identifier is highlighted.
                        // Every article in its related group is then marked inHighlight, even when
                        // only one of them matched.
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
                // The campaign loads only when the value is true and none has been loaded yet.
                if (targetPlugin && fragment.campaign == null)
                    fragment.loadCampaign();

                break;
            }
            case 2: {
                OrderHelper orderHelper = (OrderHelper) receiver;
                GetIssuesResponse resp = (GetIssuesResponse) o;
                Result subscriptionResult = null;

                // Nothing happens without an access request.
                if (orderHelper.accessRequest != null) {
                    OrderHelper.IssueSelection selected = orderHelper.selection;
                    // With no service chosen yet, the publication's service is passed as a hint
                    // only when it has exactly one; otherwise null is passed. An empty list and
                    // the current selection are passed along with it.
                    if (selected.service == null) {
                        Publication publication = orderHelper.catalog.getPublication(null, selected.cid);
                        Service requestService = publication.getServices().size() == 1 ? publication.getServices().get(0) : null;
                        OrderHelper.findServiceForOrder(publication, requestService, new ArrayList<>(), orderHelper.selection);
                    }
                    Service defService = app.core.Services.getDefaultService();
                    if (defService != null) {
                        // BehaviorSubject.getValue returns its latest item or null, so missing
                        // subscription data simply ends the handler.
                        io.reactivex.subjects.BehaviorSubject<Result<SubscriptionInfo>> subject = orderHelper.issueRepo.getSubject(defService);
                        if (subject != null) {
                            subscriptionResult = subject.getValue();
                        }
                    }
                    if (subscriptionResult != null) {
                        SubscriptionInfo data = (SubscriptionInfo) subscriptionResult.getData();
                        if (data != null) {
                            String subscriptionId = data.subscriptionId;
                            // A ServiceChangedEvent for the selected service is posted only when
                            // the current subscription id equals the requested cid.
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
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(serviceConfigLoader, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hashMap, "result");
                // The loaded map replaces the previous configs as a whole.
                serviceConfigLoader.configs = hashMap;
                break;
            }
            case 4: {
                Service service = (Service) receiver;
                UserSocialProfile userSocialProfile = (UserSocialProfile) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "$service");
                // The service is written and saved only when at least one of three fields differs:
                // localizedName holds the full name, sourceKey the photo URL and fallbackName the
                // logon name.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(service.localizedName, userSocialProfile.getFullName()) || !kotlin.jvm.internal.Intrinsics.areEqual(service.sourceKey, userSocialProfile.getProfilePhotoUrl()) || !kotlin.jvm.internal.Intrinsics.areEqual(service.fallbackName, userSocialProfile.getLogonName())) {
                    service.fallbackName = userSocialProfile.getLogonName();
                    service.localizedName = userSocialProfile.getFullName();
                    service.sourceKey = userSocialProfile.getProfilePhotoUrl();
                    ServiceRecords.saveService(service);
                }
                break;
            }
            case 5: {
                io.reactivex.subjects.BehaviorSubject userSubject = (io.reactivex.subjects.BehaviorSubject) receiver;
                ProfileListHolder profileListHolder = (ProfileListHolder) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userSubject, "$userSubject");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(profileListHolder, "it");
                // Each profile list is pushed to the subject wrapped in a Success result.
                userSubject.onNext(new Result.Success<>(profileListHolder, false));
                break;
            }
            case 6: {
                BookshelfViewModel bookshelfViewModel = (BookshelfViewModel) receiver;
                List list = (List) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bookshelfViewModel, "this$0");
                // Same handler as index 5 of ViewerCallbackConsumer.
                bookshelfViewModel.items.onNext(list);
                break;
            }
            case 7: {
                SplashViewModel splashViewModel = (SplashViewModel) receiver;
                NetworkEvent networkEvent = (NetworkEvent) o;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(splashViewModel, "this$0");
                // The network event's contents are not read; the event only prompts the splash
                // screen to re-check whether to mark authorizing.
                if (splashViewModel.shouldShowSplashLogin()) {
                    splashViewModel.markAuthorizing();
                }
                break;
            }
            case 8: {
                PaymentViewModel paymentViewModel = (PaymentViewModel) receiver;
                Throwable it = (Throwable) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paymentViewModel, "this$0");
                // Wraps the error in a Failure for observers of the purchase status.
                paymentViewModel.purchaseStatusLiveData.setValue(new Failure<>(it));
                break;
            }
            case 9: {
                PublicationDetailsFragment publicationDetailsFragment = (PublicationDetailsFragment) receiver;
                NetworkEvent networkEvent = (NetworkEvent) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(publicationDetailsFragment, "this$0");
                PublicationViewModel publicationViewModel = publicationDetailsFragment.viewModel;
                // viewModel is a late-initialized property. When it is unset, the Kotlin helper
                // throws an UninitializedPropertyAccessException, so the throw after it is never
                // reached.
                if (publicationViewModel != null) {
                    publicationViewModel.start();
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
            default: {
                PublicationViewModel publicationViewModel = (PublicationViewModel) receiver;
                Result publicationResult = (Result) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
                // Posts TRUE only when the result succeeded and a refresh is in progress.
                if (Closeables.isSuccess(publicationResult) && publicationViewModel.isRefreshing.getValue()) {
                    publicationViewModel.isSubscribed.postValue(Boolean.TRUE);
                }

                break;
            }
        }
    }
}
