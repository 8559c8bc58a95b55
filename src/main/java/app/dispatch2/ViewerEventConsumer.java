/*
 * Dispatches viewer and catalog callbacks by index in one Consumer, as the other consumers here
 * do. Index 0 routes NewspaperView toolbar actions: each action changes page mode, opens panels,
 * dialogs or popups, or adjusts text size. Every outcome, a failure included, ends by refreshing
 * the toolbar state and panel scroll. The other indexes load a campaign logo, track an article
 * event, continue device authorization, republish bundles and report gift card errors.
 */
package app.dispatch2;

import android.view.View;
import android.widget.Toast;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.EventTracker;

import app.auth.DeviceAuthorizer;
import app.catalog4.BundleViewModel;
import app.catalog.Article;
import app.catalog.Issue;
import app.core.Result;
import viewer.ViewerEvent;
import viewer.ViewerEvent.ViewerAction;
import app.feed.GiftCardViewHolder;
import app.torrafen.GiftedIssueCampaignFragment;
import images.ImageBaseUrl;
import app.library3.IssueItem;
import app.seltanix.scroll.TextStyler;
import app.navigation.PageNavigator;
import p6.ReaderHolder;
import toc.PageSliderPopup;
import app.util.DeviceUtils;

/**
 * Consumer whose handler is chosen by {@code dispatchIndex}.
 */
public final class ViewerEventConsumer implements io.reactivex.functions.Consumer {

    public final int dispatchIndex;
    public final Object receiver;

    public ViewerEventConsumer(Object receiver, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.receiver = receiver;
    }

    @Override
    public final void accept(Object o) {
        switch (dispatchIndex) {
            case 0: {
                NewspaperView newspaperView = (NewspaperView) receiver;
                ViewerEvent viewerEvent = (ViewerEvent)o;
                {

                    try {
                        // Actions are compared in a fixed order, so at most one branch runs. An
                        // unknown action changes nothing but still refreshes the toolbar.
                        if (ViewerAction.Title.equals(viewerEvent.action)) {
                            newspaperView.setToolbarVisible(true);
                            // The drawer opens only when no article fragment is shown; rightToLeft
                            // picks which side.
                            if (!newspaperView.flowFragment.hasFragments()) {
                                newspaperView.drawerLayout.openDrawer(newspaperView.rightToLeft ? 5 : 3);
                            }
                        } else if (ViewerAction.PageSlider.equals(viewerEvent.action)) {
                            View anchorView = viewerEvent.view;
                            // The popup is themed through a wrapper around the anchor's context.
                            androidx.appcompat.view.ContextThemeWrapper popupContext = new androidx.appcompat.view.ContextThemeWrapper(anchorView.getContext(), R.style.Theme_Pressreader);

                            PageSliderPopup thumbnailsPopup = new PageSliderPopup(popupContext, new IssueSelectListener(newspaperView));
                            // Only tablets get the dropdown animation.
                            if (DeviceUtils.isTablet())
                                thumbnailsPopup.setAnimationStyle(R.style.DropdownPopupAnimation);
                            thumbnailsPopup.showAsDropDown(anchorView);
                            // The callback is attached after the popup is shown, built from the
                            // current issue.
                            thumbnailsPopup.setCallback(new ReaderHolder(newspaperView.issue));

                        } else if (ViewerAction.SetCurrentPage.equals(viewerEvent.action)) {
                            // Jumps to the page of the article selected in the flow, if there is
                            // one.
                            Article article = newspaperView.flowFragment.getFlowState().selectedArticle;
                            if (article != null)
                                newspaperView.renderView.setCurrentPage(article.page);
                        } else if (ViewerAction.PageMode.equals(viewerEvent.action)) {
                            // A single page view switches to double page, a double page view to
                            // single page.
                            if (newspaperView.isSinglePageMode()) {
                                if (newspaperView.isSinglePageMode()) {
                                    IssueItem issue = newspaperView.issue;
                                    if (issue != null) {
                                        // Single page mode is switched off for this issue, and on
                                        // phones double page is also forced. A phone in single
                                        // page mode thus ends with single false, force double true
                                        // and the double page layout.
                                        newspaperView.settings.setSinglePageMode(issue.getCid(), false);
                                        if (!DeviceUtils.isTablet()) {
                                            newspaperView.settings.setForceDoublePageMode(newspaperView.issue.getCid(), true);
                                        }
                                    }
                                    // The layout switches even with no issue loaded; only the
                                    // stored settings are skipped then.
                                    newspaperView.switchToDoublePage();
                                }
                            } else if (!newspaperView.isSinglePageMode()) {
                                IssueItem issue = newspaperView.issue;
                                if (issue != null) {
                                    // Stores single page mode and, on phones, clears forced double
                                    // page.
                                    newspaperView.settings.setSinglePageMode(issue.getCid(), true);
                                    if (!DeviceUtils.isTablet()) {
                                        newspaperView.settings.setForceDoublePageMode(newspaperView.issue.getCid(), false);
                                    }
                                }
                                newspaperView.switchToSinglePage();
                            }
                        } else if (ViewerAction.PageView.equals(viewerEvent.action)) {
                            // Closes any open article fragments; phones also hide the navigation.
                            if (newspaperView.flowFragment != null && newspaperView.flowFragment.hasFragments())
                                newspaperView.flowFragment.clearFragments();
                            if (!DeviceUtils.isTablet()) newspaperView.hideNavigation();
                        } else if (ViewerAction.TextView.equals(viewerEvent.action)) {
                            // Opens the text view with no specific article.
                            newspaperView.openArticle(null);
                            if (!DeviceUtils.isTablet()) newspaperView.hideNavigation();
                        } else if (ViewerAction.Radio.equals(viewerEvent.action)) {
                            newspaperView.openIssueDetails();
                        } else if (ViewerAction.Favorites.equals(viewerEvent.action)) {
                            newspaperView.toggleFavourite();
                        } else if (ViewerAction.FontIncrease.equals(viewerEvent.action)) {
                            // Text size changes only while article fragments are shown.
                            if (newspaperView.flowFragment != null && newspaperView.flowFragment.hasFragments())
                                TextStyler.instance.increaseTextScale();
                        } else if (ViewerAction.FontDecrease.equals(viewerEvent.action)) {
                            if (newspaperView.flowFragment != null && newspaperView.flowFragment.hasFragments())
                                TextStyler.instance.decreaseTextScale();
                        } else if (ViewerAction.More.equals(viewerEvent.action)) {
                            // The three flags differ by action: More passes all true, Share only
                            // the second and Bookmarks only the third.
                            newspaperView.showActionDialog(viewerEvent.view, true, true, true);
                        } else if (ViewerAction.Share.equals(viewerEvent.action)) {
                            newspaperView.showActionDialog(viewerEvent.view, false, true, false);
                        } else if (ViewerAction.Bookmarks.equals(viewerEvent.action)) {
                            newspaperView.showActionDialog(viewerEvent.view, false, false, true);
                        }
                    } catch (Throwable e) {
                        timber.log.Timber.e(e);
                        // The report names the action, the error message and the issue's title and
                        // date, read from newspaperView.issue.
                        newspaperView.errorReporter.report(new Throwable("NewspaperView.onPageViewEvent failed with action " + viewerEvent.action.toString() + " " + e.getMessage() + " newspaper=" + newspaperView.issue.getTitle() + " " + newspaperView.issue.getIssueDate()));
                    } finally {
                        // Runs after every branch, including failures.
                        newspaperView.updateToolbarState();
                        newspaperView.updatePanelScroll();
                    }
                }
                break;
            }
            case 1: {
                GiftedIssueCampaignFragment fragment = (GiftedIssueCampaignFragment) receiver;
                ImageBaseUrl event = (ImageBaseUrl) o;
                // A URL that does not start with "http" (which also covers https) gets the event's
                // base URL put in front by plain concatenation. The stored URL is rewritten, so a
                // later event does not prefix it again.
                if (!fragment.campaign.imageUrl.startsWith("http"))
                    fragment.campaign.imageUrl = event.baseUrl + fragment.campaign.imageUrl;

                // Glide loads the final URL into the logo view, tying the request to that view.
                com.bumptech.glide.Glide.with(fragment.customLogo).load(fragment.campaign.imageUrl).into(fragment.customLogo);
                break;
            }
            case 2: {
                Article article = (Article) receiver;
                EventTracker eventTracker = (EventTracker) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "$article");
                Issue issue = article.source;
                String titleOrHeadline = article.getTitleOrHeadline();
                // Tracks the article.detailed event for the article's source issue, with the
                // {articleId} placeholder set to the title or headline.
                eventTracker.track("article.detailed", issue, new kotlin.Pair<>("{articleId}", titleOrHeadline));
                break;
            }
            case 3: {
                DeviceAuthorizer deviceAuthorizer = (DeviceAuthorizer) receiver;
                // The emitted service is stored before promptStorageOrContinue is called with
                // true.
                deviceAuthorizer.service = (Service) o;
                deviceAuthorizer.promptStorageOrContinue(true);
                break;
            }
            case 4: {
                BundleViewModel bundleViewModel = (BundleViewModel) receiver;
                Result result = (Result) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundleViewModel, "this$0");
                // The result's contents are ignored; any emission republishes the bundles.
                bundleViewModel.publishBundles();
                break;
            }
            default: {
                GiftCardViewHolder giftCardViewHolder = (GiftCardViewHolder) receiver;
                Throwable th = (Throwable) o;

                // Hides the progress dialog, then shows the error as a long toast on the activity
                // found from the item view's context.
                giftCardViewHolder.dismissProgressDialog();
                Toast.makeText(PageNavigator.findActivity(giftCardViewHolder.itemView.getContext()), th.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                break;
            }
        }
    }
}
