/*
 * Writes one debug log line per analytics callback through Timber, implementing AnalyticsTracker,
 * SponsorPdfListener and SearchListener. Each method pairs a fixed event name with, in some
 * methods, values read from its arguments, and logs it at debug level under the tag "Analytics".
 * The event name each method writes is fixed in its body, so the logged text, not the method name,
 * shows which event a call produced. The only shared state is the HotspotManager given at
 * construction, which the two sponsor-tap methods read. No method returns a value.
 */
package analytics3;

import android.app.Activity;


import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.Arrays;

import app.catalog.Article;
import app.hotspot.HotspotManager;
import app.library3.IssueItem;
import app.catalog3.Publication;

/**
 * Apart from the injected HotspotManager it holds no state, so calls are independent of one
 * another and may come in any order; each call writes at most one log line.
 */
public final class AnalyticsTracker2 implements AnalyticsTracker, SponsorPdfListener, SearchListener {
    /**
     * Read only by trackSponsorCarouselTap and trackWelcomeMessageTap, which take hotspotId and
     * industry from its status object on every call, so they see the values current at call time
     * rather than values captured at construction.
     */
    public final HotspotManager hotzoneController;
    /**
     * Passed to Timber's one-shot tag before almost every log call; its value equals the literal
     * "Analytics" used by the three methods that call Timber.tag directly, so every line here
     * carries the same tag.
     */
    public final String logTag = "Analytics";

    /**
     * AnalyticsTrackerFactory builds this with the HotspotManager taken from its delegate
     * provider.
     */
    public AnalyticsTracker2(HotspotManager hotzoneController) {
        // Throws at once on a null controller; because the field is final, the sponsor-tap methods
        // can then dereference it without a check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hotzoneController, "hotzoneController");
        this.hotzoneController = hotzoneController;
    }

    /**
     * Logs "PR_Banner" followed by the getValue() of card, action and context, one space apart;
     * all three are null-checked first because each is dereferenced.
     */
    @Override
    public final void trackPremiumPrompt(Feature2 card, PaywallAction action, Tab context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(card, "card");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // Timber.Forest is the static facade. tag(...) sets a tag for only the next log call on
        // the current thread, so chaining tag and d in one statement keeps them together.
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag).d(new StringBuilder("PR_Banner ").append(card.getValue()).append(' ').append(action.getValue()).append(' ').append(context.getValue()).toString());
    }

    /**
     * Logs screen_PR_Listen with the publication's effective cid. context is checked, but only
     * newspaper feeds the message, and newspaper must be non-null because getEffectiveCid() is
     * called on it.
     */
    @Override
    public final void trackArticleView(Activity context, Publication newspaper) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag).d(new StringBuilder("screen_PR_Listen ").append(newspaper.getEffectiveCid()).toString());
    }

    /**
     * Writes PR_Favorite_Added and the effective cid; a null newspaper throws NullPointerException
     * before anything is logged.
     */
    @Override
    public final void trackPublicationOpen(Publication newspaper) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag).d(new StringBuilder("PR_Favorite_Added ").append(newspaper.getEffectiveCid()).toString());
    }

    /**
     * Builds one space-separated add_to_cart line: item id, name, category value, price, currency,
     * quantity and value, then the publication's cid, effective cid and kind analytics name. Each
     * of the last three is replaced by an angle-bracket placeholder when missing. Example: price
     * 4.5, quantity 2, value 9.0 and a null publication give "... 4.50 EUR 2 9.00 <NO CONTENT_ID>
     * <NO CONTENT_NAME> <NO CONTENT_CATEGORY>".
     */
    @Override
    public final void trackPurchase(PurchaseItem item, Publication publication) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        // The one-shot tag is set before the message is built. It attaches to the next Timber log
        // call on this thread, which in this method is the d call at the end.
        logger.tag(logTag); StringBuilder sb = new StringBuilder("add_to_cart ");
        sb.append(item.itemId).append(' ').append(item.itemName).append(' ').append(item.itemCategory.getValue()).append(' ');
        // %.2f rounds to two decimals in the default locale, so 4.5 becomes "4.50" and 3.14159
        // becomes "3.14", while some locales print a comma instead of the dot. The one-element
        // array is the varargs argument.
        String format = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(item.price)}, 1));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        sb.append(format).append(' ').append(item.currency).append(' ').append(item.quantity).append(' ');
        String format2 = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(item.value)}, 1));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
        sb.append(format2).append(' ');
        String contentId;
        // Falls back when either the publication or its cid is null; the assignment inside the
        // condition reads cid only once publication is known to be non-null.
        if (publication == null || (contentId = publication.cid) == null) {
            contentId = "<NO CONTENT_ID>";
        }
        // The name placeholder is used when publication is null or getEffectiveCid() returns null.
        // It does not depend on whether cid itself was null.
        String contentName = publication != null ? publication.getEffectiveCid() : null;
        sb.append(contentId).append(' ').append(contentName == null ? "<NO CONTENT_NAME>" : contentName).append(' ');
        String categoryName = null;
        // A null publication or null kind leaves categoryName null, which selects "<NO
        // CONTENT_CATEGORY>" below.
        if (publication != null) {
            Publication.PublicationKind category = publication.kind;
            if (category != null) {
                categoryName = category.getAnalyticsName();
            }
        }
        logger.d(sb.append(categoryName == null ? "<NO CONTENT_CATEGORY>" : categoryName).toString());
    }

    /**
     * Logs the carousel tap with title, list position and the hotspot's current id and industry.
     * Example: title "Weekly", i 3, an empty hotspotId and industry "Retail" give
     * "PR_SponsorPDF_tap_Carousel for Weekly, listPosition=3, hotspotId=0, industry=Retail " with
     * a trailing space.
     */
    @Override
    public final void trackSponsorCarouselTap(Activity context, int i, String title) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        // "0" is kept when hotspotId is null or has length 0; otherwise the field is read a second
        // time for its value.
        String hotspotId = "0";
        CharSequence rawHotspotId = hotzoneController.status.hotspotId;
        if (!(rawHotspotId == null || rawHotspotId.length() == 0)) {
            hotspotId = hotzoneController.status.hotspotId;
        }
        // Same fallback rule for industry: null or empty leaves "0".
        String industry = "0";
        CharSequence rawIndustry = hotzoneController.status.industry;
        if (!(rawIndustry == null || rawIndustry.length() == 0)) {
            industry = hotzoneController.status.industry;
        }
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        // The tag is set before each plain-string log call; elsewhere the tag and the message
        // prefix are set in one statement.
        logger.tag(logTag);
        logger.d(new StringBuilder().append("PR_SponsorPDF_tap_Carousel for ").append(title).append(", listPosition=").append(i).append(", hotspotId=").append(hotspotId).append(", industry=").append(industry).append(' ').toString());
    }

    /**
     * Logs screen_PR_Article_Text with the slug from article.buildSlug(); both arguments must be
     * non-null.
     */
    @Override
    public final void trackSectionSelect(Activity context, Article article) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag).d(new StringBuilder("screen_PR_Article_Text ").append(article.buildSlug()).toString());
    }

    /**
     * Logs PR_Favorite_Removed with the effective cid, the counterpart of the PR_Favorite_Added
     * line from trackPublicationOpen.
     */
    @Override
    public final void trackArticleSave(Publication newspaper) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag).d(new StringBuilder("PR_Favorite_Removed ").append(newspaper.getEffectiveCid()).toString());
    }

    /**
     * Uses the same hotspot and industry fallbacks and the same message layout as
     * trackSponsorCarouselTap, under the event name PR_SponsorPDF_tap_WelcomeMessage. Keep the two
     * bodies in step so their lines stay comparable.
     */
    @Override
    public final void trackWelcomeMessageTap(int i, String title) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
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
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d(new StringBuilder().append("PR_SponsorPDF_tap_WelcomeMessage for ").append(title).append(", listPosition=").append(i).append(", hotspotId=").append(hotspotId).append(", industry=").append(industry).append(' ').toString());
    }

    /**
     * Logs screen_PR_Issue_Order with the effective cid; only newspaper is checked and used.
     */
    @Override
    public final void trackArticleOpen(Activity activity, Publication newspaper) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag).d(new StringBuilder("screen_PR_Issue_Order ").append(newspaper.getEffectiveCid()).toString());
    }

    /**
     * Logs screen_PR_Replica with the issue title from getMetadata().getTitle(), so a null
     * metadata object would throw here.
     */
    @Override
    public final void trackUserUpdate(Activity context, IssueItem newspaper) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag).d(new StringBuilder("screen_PR_Replica ").append(newspaper.getMetadata().getTitle()).toString());
    }

    /**
     * Logs screen_PR_Comments with the article slug, built the same way as in trackSectionSelect.
     */
    @Override
    public final void trackPurchaseSuccess(Activity context, Article article) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag).d(new StringBuilder("screen_PR_Comments ").append(article.buildSlug()).toString());
    }

    /**
     * Logs screen_PR_Issue_Flow with the issue's metadata title, like trackUserUpdate but with a
     * different event name.
     */
    @Override
    public final void trackUserSync(Activity context, IssueItem newspaper) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag).d(new StringBuilder("screen_PR_Issue_Flow ").append(newspaper.getMetadata().getTitle()).toString());
    }

    /**
     * Logs ecommerce_purchase with the amount at two decimals and the currency, e.g. 12.5 and
     * "EUR" give "ecommerce_purchase 12.50 EUR"; a null currency is appended as "null".
     */
    @Override
    public final void trackRevenue(double amount, String currency) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag); StringBuilder sb = new StringBuilder("ecommerce_purchase ");
        String format = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(amount)}, 1));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        logger.d(sb.append(format).append(' ').append(currency).toString());
    }

    /**
     * Logs PR_AutoDownload_Switched with the effective cid and the flag as "true" or "false".
     */
    @Override
    public final void setArticleRead(Publication publication, boolean enabled) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag).d(new StringBuilder("PR_AutoDownload_Switched ").append(publication.getEffectiveCid()).append(' ').append(enabled).toString());
    }

    /**
     * Logs screen_PR_Bookmarks with collection.name; a null collection throws, and a null name is
     * appended as "null".
     */
    @Override
    public final void trackCollectionView(Activity activity, Collection collection) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag).d(new StringBuilder("screen_PR_Bookmarks ").append(collection.name).toString());
    }

    /**
     * Logs the fixed text screen_PR_MySubscriptions. Like the other fixed-text methods below, it
     * sets the tag in its own statement and then calls d on the same facade.
     */
    @Override
    public final void trackActivityStart(Activity activity) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("screen_PR_MySubscriptions");
    }

    /**
     * First of the SearchListener callbacks here. Each logs a PR_Search_ event, with isSeeAll or a
     * count appended where the method takes one.
     */
    @Override
    public final void trackSearchPublicationSeeAllClick() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Search_Publication_SeeAll_Click");
    }

    /**
     * Logs screen_free_trial whatever activity is passed.
     */
    @Override
    public final void trackActivityStop(Activity activity) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("screen_free_trial");
    }

    /**
     * Logs screen_explore_publication_details whatever activity is passed.
     */
    @Override
    public final void trackActivityCreate(Activity activity) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("screen_explore_publication_details");
    }

    /**
     * Logs screen_explore_supplement_screen whatever activity is passed.
     */
    @Override
    public final void trackActivityResume(Activity activity) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("screen_explore_supplement_screen");
    }

    /**
     * Logs the number after "age=", e.g. 3 gives "PR_Issue_Date_Changed age=3".
     */
    @Override
    public final void setPageNumber(int i) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Issue_Date_Changed age=" + i);
    }

    /**
     * Logs PR_Main_Menu followed by the query; query is not null-checked, so null prints as
     * "null".
     */
    @Override
    public final void trackSearch(String query) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Main_Menu " + query);
    }

    /**
     * Logs the fixed text PR_TrialSubscriptionStarted.
     */
    @Override
    public final void trackAppOpen() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_TrialSubscriptionStarted");
    }

    /**
     * Logs "PR_Bookmark_Changed added for" and the article slug; article is checked first because
     * buildSlug() is called on it.
     */
    @Override
    public final void trackPurchaseStart(Article article) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Bookmark_Changed added for " + article.buildSlug());
    }

    /**
     * Logs the fixed text PR_SourceAndFeed.
     */
    @Override
    public final void trackLogout() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_SourceAndFeed");
    }

    /**
     * Logs screen_auth_sign_in whatever activity is passed.
     */
    @Override
    public final void trackActivityPause(Activity activity) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("screen_auth_sign_in");
    }

    /**
     * Logs PR_Account_Delete; the confirmed flag does not change the message.
     */
    @Override
    public final void setOptIn(boolean confirmed) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Account_Delete");
    }

    /**
     * Writes PR_Auto_Translated_On for both values of enabled.
     */
    @Override
    public final void setAnalyticsEnabled(boolean enabled) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Auto_Translated_On");
    }

    /**
     * Logs only PR_Auto_Translation_Pair_Remove; id, name and flowType do not appear in the line.
     */
    @Override
    public final void trackDownload(String id, String name, DownloadEvent flowType) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Auto_Translation_Pair_Remove");
    }

    /**
     * Logs the fixed text PR_SingleIssuePurchased.
     */
    @Override
    public final void flushEvents() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_SingleIssuePurchased");
    }

    /**
     * Logs the fixed text PR_All_Payment_Options.
     */
    @Override
    public final void resetSession() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_All_Payment_Options");
    }

    /**
     * Logs PR_Translate with both language arguments, e.g. "en" and "fr" give "PR_Translate en to
     * fr"; both are checked non-null first.
     */
    @Override
    public final void trackEvent(String from, String to) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(from, "from");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(to, "to");
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Translate " + from + " to " + to);
    }

    /**
     * Logs screen_PR_Downloaded whatever activity is passed.
     */
    @Override
    public final void trackScreenView(Activity activity) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("screen_PR_Downloaded");
    }

    @Override
    public final void trackSearchBookTabClick() {
        // Writes with the literal tag "Analytics" in a single statement instead of setting logTag
        // first; the text is the same because logTag holds that value.
        timber.log.Timber.tag("Analytics").d("PR_SearchBookTabClick");
    }

    /**
     * Logs event_sign_up with method= and the channel. There are two spaces before method=, so
     * searches over the log must match that spacing.
     */
    @Override
    public final void trackSelection(String channel) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("event_sign_up  method=" + channel);
    }

    /**
     * Logs screen_splash whatever activity is passed.
     */
    @Override
    public final void trackActivityDestroy(Activity activity) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("screen_splash");
    }

    /**
     * Logs PR_Email_Permission, the name, then the flag, e.g. "news" and true give
     * "PR_Email_Permission news true".
     */
    @Override
    public final void setUserProperty(String name, boolean granted) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Email_Permission " + name + ' ' + granted);
    }

    @Override
    public final void trackUser(IssueItem newspaper) {
    }

    /**
     * Logs the fixed text PR_Search_Article_Tab_Click.
     */
    @Override
    public final void trackSearchArticleTabClick() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Search_Article_Tab_Click");
    }

    /**
     * Logs storiesNavigation with source and orderId only; the two articles and isForward do not
     * appear in the line.
     */
    @Override
    public final void trackSubscription(String source, String orderId, Article article, Article nextArticle, boolean isForward) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("storiesNavigation " + source + ' ' + orderId);
    }

    /**
     * Uses the literal tag in one statement, like trackSearchBookTabClick; isSeeAll prints as true
     * or false.
     */
    @Override
    public final void trackSearchBookClick(boolean isSeeAll) {
        timber.log.Timber.tag("Analytics").d("PR_SearchBookClick " + isSeeAll);
    }

    /**
     * Logs the fixed text event_PR_Signin_Form.
     */
    @Override
    public final void clearUser() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("event_PR_Signin_Form");
    }

    /**
     * Logs the fixed text PR_Search_Article_SeeAll_Click.
     */
    @Override
    public final void trackSearchArticleSeeAllClick() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Search_Article_SeeAll_Click");
    }

    /**
     * Logs the fixed text PR_Search_Interest_Tab_Click.
     */
    @Override
    public final void trackSearchInterestTabClick() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Search_Interest_Tab_Click");
    }

    /**
     * Logs the fixed text PR_Threshold_30articlesFeed.
     */
    @Override
    public final void onSessionEnd() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Threshold_30articlesFeed");
    }

    /**
     * action is null-checked, but the logged text is always PR_Auto_Translation_Pair_PopUp.
     */
    @Override
    public final void trackNotification(NotificationState action) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Auto_Translation_Pair_PopUp");
    }

    /**
     * Logs the fixed text PR_PremiumSubscriptionPurchased.
     */
    @Override
    public final void trackSessionStart() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_PremiumSubscriptionPurchased");
    }

    /**
     * Logs screen_welcome whatever activity is passed.
     */
    @Override
    public final void trackActivityEnter(Activity activity) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("screen_welcome");
    }

    /**
     * Logs PR_Search_Article_Click followed by true or false.
     */
    @Override
    public final void trackSearchArticleClick(boolean isSeeAll) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Search_Article_Click " + isSeeAll);
    }

    /**
     * Logs the fixed text screen_auth_sign_up.
     */
    @Override
    public final void trackPaywallDismiss() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("screen_auth_sign_up");
    }

    /**
     * Logs PR_Search_Activated with the term; context and term are both checked, though only term
     * is written.
     */
    @Override
    public final void trackScreenNamed(Activity context, String term) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(term, "term");
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Search_Activated " + term);
    }

    /**
     * Logs screen_PR_Settings followed by the section string, which is checked non-null first.
     */
    @Override
    public final void setUserId(String section) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(section, "section");
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("screen_PR_Settings " + section);
    }

    @Override
    public final void setUserProfile(IssueItem newspaper) {
    }

    /**
     * Logs the fixed text PR_Search_Results.
     */
    @Override
    public final void trackSearchResults() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Search_Results");
    }

    /**
     * The string literal comes first, so count + ' ' is string concatenation, not char arithmetic:
     * 12 and true give "PR_Search_Article_Loaded 12 true".
     */
    @Override
    public final void trackSearchArticleLoaded(int count, boolean isSeeAll) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Search_Article_Loaded " + count + ' ' + isSeeAll);
    }

    /**
     * Logs event_login with method= and the method only; service is checked non-null but does not
     * appear in the line.
     */
    @Override
    public final void trackService(String method, Service service) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(method, "method");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "service");
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("event_login method=" + method);
    }

    /**
     * Logs screen_PR_Search, the query and the toString() of contextName. Only contextName is
     * checked, so a null query prints "null".
     */
    @Override
    public final void trackSectionOpen(Activity activity, String query, Section2 contextName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contextName, "contextName");
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("screen_PR_Search " + query + " on " + contextName);
    }

    /**
     * Logs the fixed text PR_Threshold_10articlesFeed.
     */
    @Override
    public final void trackLaunch() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Threshold_10articlesFeed");
    }

    /**
     * Logs the fixed text PR_Search_History_Term_Click.
     */
    @Override
    public final void trackSearchHistoryTermClick() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Search_History_Term_Click");
    }

    /**
     * Logs the fixed text PR_Search_Publication_Tab_Click.
     */
    @Override
    public final void trackSearchPublicationTabClick() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Search_Publication_Tab_Click");
    }

    /**
     * flowType is checked, but the line is always PR_Auto_Translation_Pair, whatever the flag and
     * languages.
     */
    @Override
    public final void trackDownloadResult(boolean enabled, String fromLanguage, String toLanguage, DownloadEvent flowType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(flowType, "flowType");
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Auto_Translation_Pair");
    }

    /**
     * Logs PR_Payment_Restore with errorCode and error separated by a space; neither is
     * null-checked.
     */
    @Override
    public final void trackError(String errorCode, String error) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Payment_Restore " + errorCode + ' ' + error);
    }

    /**
     * Logs PR_UI_SubscribeToReadButton followed by the link string.
     */
    @Override
    public final void trackLink(String link) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_UI_SubscribeToReadButton " + link);
    }

    /**
     * Logs screen_home_latest_news whatever activity is passed.
     */
    @Override
    public final void trackScreenLeave(Activity activity) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("screen_home_latest_news");
    }

    /**
     * Logs screen_PR_Accounts whatever activity is passed.
     */
    @Override
    public final void trackSignIn(Activity activity) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("screen_PR_Accounts");
    }

    /**
     * Logs PR_Search_Dropdown_Clicked, itemType and term; itemType is not checked and may print as
     * "null".
     */
    @Override
    public final void trackPageView(Activity context, String itemType, String term) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(term, "term");
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Search_Dropdown_Clicked " + itemType + ' ' + term);
    }

    /**
     * Logs the fixed text PR_Search_Interest_SeeAll_Click.
     */
    @Override
    public final void trackSearchInterestSeeAllClick() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Search_Interest_SeeAll_Click");
    }

    /**
     * content is written through its toString(), followed by a space and the title; both are
     * checked non-null.
     */
    @Override
    public final void trackContentView(ContentType content, String title) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(content, "content");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Shared " + content + ' ' + title);
    }

    /**
     * Logs screen_expired_free_trial whatever activity is passed.
     */
    @Override
    public final void trackRefresh(Activity activity) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("screen_expired_free_trial");
    }

    /**
     * Logs the fixed text event_PR_Signup_Form.
     */
    @Override
    public final void trackPurchaseRestore() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("event_PR_Signup_Form");
    }

    /**
     * Logs PR_Search_Publication_Click followed by true or false.
     */
    @Override
    public final void trackSearchPublicationClick(boolean isSeeAll) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Search_Publication_Click " + isSeeAll);
    }

    /**
     * Logs the fixed text trackReplicaPage without reading the issue argument.
     */
    @Override
    public final void setUserPlan(IssueItem newspaper) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("trackReplicaPage");
    }

    /**
     * Logs screen_PR_Catalog followed by the given string.
     */
    @Override
    public final void trackTabSelect(Activity activity, String newspaper) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("screen_PR_Catalog " + newspaper);
    }

    /**
     * Logs the fixed text PR_Threshold_10issuesopen.
     */
    @Override
    public final void trackOnboardingComplete() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Threshold_10issuesopen");
    }

    /**
     * None of the four strings reach the log; the line is always PR_Translated_Issue.
     */
    @Override
    public final void trackCampaign(String eventTitle, String source, String campaign, String targetLanguage) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Translated_Issue");
    }

    /**
     * Logs PR_Search_Interest_Click followed by true or false.
     */
    @Override
    public final void trackSearchInterestClick(boolean isSeeAll) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_Search_Interest_Click " + isSeeAll);
    }

    /**
     * Logs the fixed text PR_BundleSubscriptionPurchased.
     */
    @Override
    public final void trackAppClose() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("PR_BundleSubscriptionPurchased");
    }

    /**
     * Third method that passes the literal "Analytics" straight to Timber.tag.
     */
    @Override
    public final void trackSearchBookSeeAllClick() {
        timber.log.Timber.tag("Analytics").d("PR_Search_BookSeeAllClick");
    }

    /**
     * Logs screen_home_latest_issues whatever activity is passed.
     */
    @Override
    public final void trackPaywallOpen(Activity activity) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(logTag);
        logger.d("screen_home_latest_issues");
    }

    @Override
    public final void trackShareStart() {
    }
}
