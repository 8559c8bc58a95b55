package analytics3;

import android.app.Activity;

import androidx.appcompat.widget.j0_2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.Arrays;

import app.catalog.Article;
import app.hotspot.HotspotManager;
import app.library3.IssueItem;
import publications.Publication;

/**
 * Analytics tracker that only writes each event as a line to the shared logger; nothing is sent
 * anywhere else. Many method names do not match the event text they log, so the logged string is
 * what a caller actually gets.
 */
public final class AnalyticsTracker2 implements AnalyticsTracker, SponsorPdfListener, SearchListener {
    public final HotspotManager hotzoneController;
    public final String logTag = "Analytics";

    public AnalyticsTracker2(HotspotManager hotzoneController) {
        // Rejects a null controller up front, so the hotspot lookups in the sponsor tap methods
        // can dereference it without a check.
        lq.i_2.f(hotzoneController, "hotzoneController");
        this.hotzoneController = hotzoneController;
    }

    @Override
    public final void trackPremiumPrompt(Feature2 card, PaywallAction action, Tab context) {
        lq.i_2.f(card, "card");
        lq.i_2.f(action, "action");
        lq.i_2.f(context, "context");
        cv.a_2.a_3 logger = cv.a_2.a;
        // Logs "PR_Banner" followed by the three enum values, space separated, with the tag set by
        // the helper call.
        logger.a(s5.a_2.c(logger, logTag, "PR_Banner ").append(card.getValue()).append(' ').append(action.getValue()).append(' ').append(context.getValue()).toString());
    }

    @Override
    public final void trackArticleView(Activity context, Publication newspaper) {
        lq.i_2.f(context, "context");
        cv.a_2.a_3 logger = cv.a_2.a;
        // newspaper is not null-checked, so a null publication fails here rather than logging a
        // placeholder.
        logger.a(s5.a_2.c(logger, logTag, "screen_PR_Listen ").append(newspaper.getEffectiveCid()).toString());
    }

    @Override
    public final void trackFavoriteAdded(Publication newspaper) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.a(s5.a_2.c(logger, logTag, "PR_Favorite_Added ").append(newspaper.getEffectiveCid()).toString());
    }

    @Override
    public final void trackPurchase(PurchaseItem item, Publication publication) {
        cv.a_2.a_3 logger = cv.a_2.a;
        StringBuilder sb = s5.a_2.c(logger, logTag, "add_to_cart ");
        sb.append(item.itemId).append(' ').append(item.itemName).append(' ').append(item.itemCategory.getValue()).append(' ');
        // The price is always printed with two decimals; "%.2f" follows the default locale, so the
        // decimal separator can be a comma, for example 4.5 becomes "4.50" or "4,50".
        String format = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(item.price)}, 1));
        lq.i_2.e(format, "format(format, *args)");
        sb.append(format).append(' ').append(item.currency).append(' ').append(item.quantity).append(' ');
        String format2 = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(item.value)}, 1));
        lq.i_2.e(format2, "format(format, *args)");
        sb.append(format2).append(' ');
        String contentId;
        // A missing publication or a null cid both fall back to the "<NO CONTENT_ID>" marker, so
        // the line keeps the same number of fields.
        if (publication == null || (contentId = publication.cid) == null) {
            contentId = "<NO CONTENT_ID>";
        }
        // The content name comes from the effective cid rather than the plain cid, so it can
        // differ from the id field logged before it.
        String contentName = publication != null ? publication.getEffectiveCid() : null;
        sb.append(contentId).append(' ').append(contentName == null ? "<NO CONTENT_NAME>" : contentName).append(' ');
        // The category stays null when there is no publication or no category, and then the "<NO
        // CONTENT_CATEGORY>" marker is logged instead.
        String categoryName = null;
        if (publication != null) {
            Publication.Category category = publication.category;
            if (category != null) {
                categoryName = category.getAnalyticsName();
            }
        }
        // Field order: id, name, category, price, currency, quantity, value, content id, content
        // name, category name. Anything parsing these lines relies on this order.
        logger.a(sb.append(categoryName == null ? "<NO CONTENT_CATEGORY>" : categoryName).toString());
    }

    @Override
    public final void trackSponsorCarouselTap(Activity context, int i, String title) {
        lq.i_2.f(title, "title");
        // Both hotspot values default to "0", so a null or empty status string is logged as "0"
        // and never as an empty field.
        String hotspotId = "0";
        CharSequence rawHotspotId = hotzoneController.status.hotspotId;
        if (!(rawHotspotId == null || rawHotspotId.length() == 0)) {
            hotspotId = hotzoneController.status.hotspotId;
        }
        String industry = "0";
        CharSequence rawIndustry = hotzoneController.status.industry;
        if (!(rawIndustry == null || rawIndustry.length() == 0)) {
            industry = hotzoneController.status.industry;
        }
        cv.a_2.a_3 logger = cv.a_2.a;
        // The tag is set before each plain-string log call; s5.a_2.c is used where the tag and the
        // message prefix are built in one step.
        logger.o(logTag);
        // The listPosition value is logged exactly as passed, with no range check.
        logger.a(j0_2.c(new StringBuilder().append("PR_SponsorPDF_tap_Carousel for ").append(title).append(", listPosition=").append(i).append(", hotspotId=").append(hotspotId).append(", industry="), industry, ' '));
    }

    @Override
    public final void trackSectionSelect(Activity context, Article article) {
        lq.i_2.f(context, "context");
        lq.i_2.f(article, "article");
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.a(s5.a_2.c(logger, logTag, "screen_PR_Article_Text ").append(article.buildSlug()).toString());
    }

    @Override
    public final void trackArticleSave(Publication newspaper) {
        cv.a_2.a_3 logger = cv.a_2.a;
        // This logs a removal event even though the method is named for saving; the event string
        // is what gets recorded.
        logger.a(s5.a_2.c(logger, logTag, "PR_Favorite_Removed ").append(newspaper.getEffectiveCid()).toString());
    }

    @Override
    public final void trackWelcomeMessageTap(int i, String title) {
        lq.i_2.f(title, "title");
        // Uses the same "0" fallback as the carousel tap, so both sponsor events log hotspot and
        // industry in matching shapes.
        String hotspotId = "0";
        CharSequence rawHotspotId = hotzoneController.status.hotspotId;
        if (!(rawHotspotId == null || rawHotspotId.length() == 0)) {
            hotspotId = hotzoneController.status.hotspotId;
        }
        String industry = "0";
        CharSequence rawIndustry = hotzoneController.status.industry;
        if (!(rawIndustry == null || rawIndustry.length() == 0)) {
            industry = hotzoneController.status.industry;
        }
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a(j0_2.c(new StringBuilder().append("PR_SponsorPDF_tap_WelcomeMessage for ").append(title).append(", listPosition=").append(i).append(", hotspotId=").append(hotspotId).append(", industry="), industry, ' '));
    }

    @Override
    public final void trackArticleOpen(Activity activity, Publication newspaper) {
        lq.i_2.f(newspaper, "newspaper");
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.a(s5.a_2.c(logger, logTag, "screen_PR_Issue_Order ").append(newspaper.getEffectiveCid()).toString());
    }

    @Override
    public final void trackUserUpdate(Activity context, IssueItem newspaper) {
        lq.i_2.f(context, "context");
        lq.i_2.f(newspaper, "newspaper");
        cv.a_2.a_3 logger = cv.a_2.a;
        // The title comes from the item's metadata; the item itself is null-checked, but the
        // metadata is not.
        logger.a(s5.a_2.c(logger, logTag, "screen_PR_Replica ").append(newspaper.getMetadata().getTitle()).toString());
    }

    @Override
    public final void trackPurchaseSuccess(Activity context, Article article) {
        lq.i_2.f(context, "context");
        lq.i_2.f(article, "article");
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.a(s5.a_2.c(logger, logTag, "screen_PR_Comments ").append(article.buildSlug()).toString());
    }

    @Override
    public final void trackUserSync(Activity context, IssueItem newspaper) {
        lq.i_2.f(context, "context");
        lq.i_2.f(newspaper, "newspaper");
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.a(s5.a_2.c(logger, logTag, "screen_PR_Issue_Flow ").append(newspaper.getMetadata().getTitle()).toString());
    }

    @Override
    public final void trackRevenue(double amount, String currency) {
        cv.a_2.a_3 logger = cv.a_2.a;
        StringBuilder sb = s5.a_2.c(logger, logTag, "ecommerce_purchase ");
        // Same two-decimal, locale-dependent formatting as the prices in trackPurchase.
        String format = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(amount)}, 1));
        lq.i_2.e(format, "format(format, *args)");
        logger.a(sb.append(format).append(' ').append(currency).toString());
    }

    @Override
    public final void setArticleRead(Publication publication, boolean enabled) {
        cv.a_2.a_3 logger = cv.a_2.a;
        // The boolean is appended as "true" or "false".
        logger.a(s5.a_2.c(logger, logTag, "PR_AutoDownload_Switched ").append(publication.getEffectiveCid()).append(' ').append(enabled).toString());
    }

    @Override
    public final void trackCollectionView(Activity activity, Collection collection) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.a(s5.a_2.c(logger, logTag, "screen_PR_Bookmarks ").append(collection.name).toString());
    }

    @Override
    public final void trackActivityStart(Activity activity) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("screen_PR_MySubscriptions");
    }

    @Override
    public final void trackSearchPublicationSeeAllClick() {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Search_Publication_SeeAll_Click");
    }

    @Override
    public final void trackActivityStop(Activity activity) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("screen_free_trial");
    }

    @Override
    public final void trackActivityCreate(Activity activity) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("screen_explore_publication_details");
    }

    @Override
    public final void trackActivityResume(Activity activity) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("screen_explore_supplement_screen");
    }

    @Override
    public final void setPageNumber(int i) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        // The page number is logged under the label "age="; tools that read this line should look
        // for that label.
        logger.a("PR_Issue_Date_Changed age=" + i);
    }

    @Override
    public final void trackSearch(String query) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Main_Menu " + query);
    }

    @Override
    public final void trackAppOpen() {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_TrialSubscriptionStarted");
    }

    @Override
    public final void trackPurchaseStart(Article article) {
        lq.i_2.f(article, "article");
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Bookmark_Changed added for " + article.buildSlug());
    }

    @Override
    public final void trackLogout() {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_SourceAndFeed");
    }

    @Override
    public final void trackActivityPause(Activity activity) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("screen_auth_sign_in");
    }

    @Override
    public final void setOptIn(boolean confirmed) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Account_Delete");
    }

    @Override
    public final void setAnalyticsEnabled(boolean enabled) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Auto_Translated_On");
    }

    @Override
    public final void trackDownload(String id, String name, DownloadEvent flowType) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Auto_Translation_Pair_Remove");
    }

    @Override
    public final void flushEvents() {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_SingleIssuePurchased");
    }

    @Override
    public final void resetSession() {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_All_Payment_Options");
    }

    @Override
    public final void trackEvent(String from, String to) {
        lq.i_2.f(from, "from");
        lq.i_2.f(to, "to");
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        // Both languages are null-checked, so this line never contains the word "null".
        logger.a("PR_Translate " + from + " to " + to);
    }

    @Override
    public final void trackScreenView(Activity activity) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("screen_PR_Downloaded");
    }

    @Override
    public final void trackSearchBookTabClick() {
        // Writes with the literal tag "Analytics" in a single call instead of setting logTag
        // first; the text is the same because logTag holds that value.
        cv.a_2.a.a("Analytics", "PR_SearchBookTabClick");
    }

    @Override
    public final void trackSelection(String channel) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("event_sign_up  method=" + channel);
    }

    @Override
    public final void trackActivityDestroy(Activity activity) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("screen_splash");
    }

    @Override
    public final void setUserProperty(String name, boolean granted) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Email_Permission " + name + ' ' + granted);
    }

    @Override
    public final void trackUser(IssueItem newspaper) {
    }

    @Override
    public final void trackSearchArticleTabClick() {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Search_Article_Tab_Click");
    }

    @Override
    public final void trackSubscription(String source, String orderId, Article article, Article nextArticle, boolean isForward) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        // Only source and orderId are logged; the articles and the direction flag are ignored.
        logger.a("storiesNavigation " + source + ' ' + orderId);
    }

    @Override
    public final void trackSearchBookClick(boolean isSeeAll) {
        cv.a_2.a.a("Analytics", "PR_SearchBookClick " + isSeeAll);
    }

    @Override
    public final void clearUser() {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("event_PR_Signin_Form");
    }

    @Override
    public final void trackSearchArticleSeeAllClick() {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Search_Article_SeeAll_Click");
    }

    @Override
    public final void trackSearchInterestTabClick() {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Search_Interest_Tab_Click");
    }

    @Override
    public final void onSessionEnd() {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Threshold_30articlesFeed");
    }

    @Override
    public final void trackNotification(NotificationState action) {
        lq.i_2.f(action, "action");
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Auto_Translation_Pair_PopUp");
    }

    @Override
    public final void trackSessionStart() {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_PremiumSubscriptionPurchased");
    }

    @Override
    public final void trackActivityEnter(Activity activity) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("screen_welcome");
    }

    @Override
    public final void trackSearchArticleClick(boolean isSeeAll) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Search_Article_Click " + isSeeAll);
    }

    @Override
    public final void trackPaywallDismiss() {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("screen_auth_sign_up");
    }

    @Override
    public final void trackScreenNamed(Activity context, String term) {
        lq.i_2.f(context, "context");
        lq.i_2.f(term, "term");
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Search_Activated " + term);
    }

    @Override
    public final void setUserId(String section) {
        lq.i_2.f(section, "section");
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("screen_PR_Settings " + section);
    }

    @Override
    public final void setUserProfile(IssueItem newspaper) {
    }

    @Override
    public final void trackSearchResults() {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Search_Results");
    }

    @Override
    public final void trackSearchArticleLoaded(int count, boolean isSeeAll) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Search_Article_Loaded " + count + ' ' + isSeeAll);
    }

    @Override
    public final void trackService(String method, Service service) {
        lq.i_2.f(method, "method");
        lq.i_2.f(service, "service");
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        // The service is null-checked but does not appear in the logged line.
        logger.a("event_login method=" + method);
    }

    @Override
    public final void trackSectionOpen(Activity activity, String query, Section2 contextName) {
        lq.i_2.f(contextName, "contextName");
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        // query is not null-checked, so a null query is logged as the text "null"; contextName is
        // logged through its toString().
        logger.a("screen_PR_Search " + query + " on " + contextName);
    }

    @Override
    public final void trackLaunch() {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Threshold_10articlesFeed");
    }

    @Override
    public final void trackSearchHistoryTermClick() {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Search_History_Term_Click");
    }

    @Override
    public final void trackSearchPublicationTabClick() {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Search_Publication_Tab_Click");
    }

    @Override
    public final void trackDownloadResult(boolean enabled, String fromLanguage, String toLanguage, DownloadEvent flowType) {
        lq.i_2.f(flowType, "flowType");
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        // Only flowType is checked, and none of the arguments appear in the log.
        logger.a("PR_Auto_Translation_Pair");
    }

    @Override
    public final void trackError(String errorCode, String error) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Payment_Restore " + errorCode + ' ' + error);
    }

    @Override
    public final void trackLink(String link) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_UI_SubscribeToReadButton " + link);
    }

    @Override
    public final void trackScreenLeave(Activity activity) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("screen_home_latest_news");
    }

    @Override
    public final void trackSignIn(Activity activity) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("screen_PR_Accounts");
    }

    @Override
    public final void trackPageView(Activity context, String itemType, String term) {
        lq.i_2.f(context, "context");
        lq.i_2.f(term, "term");
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Search_Dropdown_Clicked " + itemType + ' ' + term);
    }

    @Override
    public final void trackSearchInterestSeeAllClick() {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Search_Interest_SeeAll_Click");
    }

    @Override
    public final void trackContentView(ContentType content, String title) {
        lq.i_2.f(content, "content");
        lq.i_2.f(title, "title");
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        // content is logged through its toString(), not through getValue() as the banner event
        // does.
        logger.a("PR_Shared " + content + ' ' + title);
    }

    @Override
    public final void trackRefresh(Activity activity) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("screen_expired_free_trial");
    }

    @Override
    public final void trackPurchaseRestore() {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("event_PR_Signup_Form");
    }

    @Override
    public final void trackSearchPublicationClick(boolean isSeeAll) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Search_Publication_Click " + isSeeAll);
    }

    @Override
    public final void setUserPlan(IssueItem newspaper) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("trackReplicaPage");
    }

    @Override
    public final void trackTabSelect(Activity activity, String newspaper) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("screen_PR_Catalog " + newspaper);
    }

    @Override
    public final void trackOnboardingComplete() {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Threshold_10issuesopen");
    }

    @Override
    public final void trackCampaign(String eventTitle, String source, String campaign, String targetLanguage) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Translated_Issue");
    }

    @Override
    public final void trackSearchInterestClick(boolean isSeeAll) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_Search_Interest_Click " + isSeeAll);
    }

    @Override
    public final void trackAppClose() {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("PR_BundleSubscriptionPurchased");
    }

    @Override
    public final void trackSearchBookSeeAllClick() {
        cv.a_2.a.a("Analytics", "PR_Search_BookSeeAllClick");
    }

    @Override
    public final void trackPaywallOpen(Activity activity) {
        cv.a_2.a_3 logger = cv.a_2.a;
        logger.o(logTag);
        logger.a("screen_home_latest_issues");
    }

    @Override
    public final void trackIgnoredEvent() {
    }
}
