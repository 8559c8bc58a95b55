/*
 * Shows one article as a scrolling Android view: header image, title and subtitle, source panel,
 * body text with inline images, ads and video thumbnails, then votes, comments, related stories
 * and stats. setArticle is the entry point: it records an impression, resets per-article state,
 * loads the header image and wires the subscription stream, then runs bindHeader, bindContent and
 * updateButtons and finally starts a translation, loads the gallery images or fetches the full
 * article. isLoginRequired and isPreviewMode read config and subscriptionState, and decide whether
 * only a short preview shows together with the sign-in, paywall, retry or progress views. A
 * translation replaces article with a translated copy while originalArticle keeps the source, and
 * showOriginal rebinds from it. Rx work is split over four CompositeDisposables by concern, and
 * release clears all of them.
 */
package com.evsanor.pressreader.android.reading.seltanix;

import app.util.BitmapUtils;
import app.util.BundleHelper;
import app.util.ContentHelper;
import app.util.DisplayUtils;
import app.util.ResultStates;

import app.handler.MultiCallbackHandler;

import app.trial.CleanupDismissListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;

import app.download.ArticleOptions;

import app.ui.callbacks.ShowOriginalClickListener;
import app.ui.callbacks.SignInClickListener;

import app.feed.TextFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.layout.ArticleSource;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.newspaperview.SwitchClickListener;
import com.evsanor.pressreader.android.reading.seltanix.comments.RawCommentsThreadView;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.seltanix.views.RelatedStoriesView;
import com.evsanor.pressreader.android.reading.seltanix.views.TagsPanel;
import com.evsanor.pressreader.android.reading.simple.ArticleGallery;
import com.evsanor.pressreader.android.reading.simple.ArticleImages;
import com.evsanor.pressreader.android.reading.simple.ArticleLayoutBase;
import com.evsanor.pressreader.android.view.ArticleText;
import com.evsanor.pressreader.android.view.AvatarView;
import com.evsanor.pressreader.android.view.ParallaxOverScrollView;
import com.evsanor.pressreader.android.view.ParallaxScrollView;

import logging.Logger;

import app.ui.Catalog;
import app.ui.ClickHandler;
import app.ui.ArticleClickListener;
import app.ui.SubscriptionStateObserver;

import autotranslate.AutoTranslationRepository;
import autotranslate.TranslationViewType;

import app.ui.widgets.GestureTouchListener;
import app.ui.widgets.ScrollCoordinator;

import io.reactivex.internal.functions.Functions;

import app.catalog.Article;
import app.catalog.CatalogItem;
import app.catalog.Issue;
import app.catalog.Bounds;
import app.catalog.LinkedImage;
import app.catalog.ImageInfo;
import app.catalog.RelatedLink;
import app.catalog.Relation;
import app.catalog.TextNode;

import app.navigation.PageNavigator;

import app.profile.parse.ProfileInfo;
import app.profile.parse.UserProfile;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import app.article.ArticleImages2;

import app.ixnotor.ActionClickListener;
import app.ixnotor.ViewClickListener;

import io.reactivex.internal.operators.flowable.FlowableFilter;

import app.signin.EventSetter;

import app.subscriptions.TranslationErrorConsumer;

import app.seltanix.scroll.PageSizeSelector;
import app.seltanix.scroll.TextStyler;
import app.seltanix.scroll.VoteController;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import androidx.appcompat.view.ContextThemeWrapper;

import androidx.core.content.res.ResourcesCompat;

import connection.NetworkEventConsumer;

import app.articlemenu.AdSizeCallback;
import app.articlemenu.ArticleUpdateConsumer;
import app.articlemenu.ArticleSource2;
import app.articlemenu.FollowClickListener;
import app.signin.ArticleMappers;
import app.articlemenu.NoOpAdCallback;
import app.articlemenu.PurchaseCancelCallback;
import app.articlemenu.ArticleBitmapDrawableTarget;
import app.articlemenu.TranslationTarget;

import app.di3.AppComponents;
import app.di3.AppModule;

import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.graphics.drawable.DrawableCompat;

import articles.ArticleShareCallback;

import app.bundles.BundlesRepository;
import app.bundles.SubscriptionCombiners;
import app.bundles.MultiConsumer;



import ads.AdProvider;

import app.service2.ArticleErrorConsumer;
import app.service2.ArticleApi;
import app.service2.ProfileParsers;
import app.service2.ArticleParsers;

import on.Typography;

import app.remoteconfig.AppConfiguration;

import app.ralraro.MultiClickListener;
import app.ralraro.NavigationClickListener;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.dispatch2.SubjectUpdater;
import app.dispatch2.TranslationTagger;

import app.listeners.PaywallClickListener;
import app.listeners.RetryClickListener;

import app.core.AdProviders;
import app.core.CommentsFeature;
import app.core.PurchaseFlow;
import app.core.Resource;
import app.core.SubscriptionInfo;
import app.core.UserAccess;
import app.core.UserNotification;

import app.events.ArticleUpdated;
import events.NetworkEvent;

import app.collections2.ArticleUpdateObserver;
import app.collections2.TextStyleObserver;

import tl.ToolbarCoordinator;

import ads.AdSlot;
import ads.AdsRepository;
import ads.BannerPlacement;

import io.reactivex.schedulers.Schedulers;

import app.thumbnail.ImageViews;

import app.reader.gallery.ArticleGalleryAdapter;

import app.tuples.Quadruple;

import io.reactivex.subjects.BehaviorSubject;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.CustomTarget;

import xd.ImpressionStore;
import xd.ImpressionTracker;

import com.evsanor.pressreader.android.core.purchase.BundleProduct;

import app.more.HeaderGalleryClickListener;

import com.bumptech.glide.request.transition.Transition;

import yd.ImpressionEvent;
import yd.ImpressionSection;

import app.bus.EventBus;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.Pair;

import z5.ParallaxScrollHandler;

import ze.HeaderTransformation;

import app.books.ProfileErrorConsumer;
import app.books.ProfileRepository;
import app.service2.SubscriptionRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * The fields article, image and pageStore used throughout are not declared here, so they belong to
 * the ArticleLayoutBase superclass; TranslationTarget supplies setTranslationListener and
 * getTranslatedLanguageIso.
 */
public class ArticleDetailsView extends ArticleLayoutBase implements TranslationTarget {
    /**
     * Colour drawn over the header image by setImageTint, which bindHashtag calls each time the
     * title is rebound.
     */
    public static final ColorDrawable IMAGE_TINT;
    /**
     * Widest that body images and related-story images may get, in pixels: 630 dp times the
     * display density, fixed when the class loads; at density 2 it is 1260 px.
     */
    public static final int MAX_CONTENT_WIDTH;
    /**
     * The article as passed to setArticle; article may later hold a translated copy, and
     * showOriginal puts this one back.
     */
    public Article originalArticle;
    public String contentId;
    /**
     * Header image chosen for the untranslated article, so showOriginal can restore image after a
     * translation changed it.
     */
    public CatalogItem originalImage;
    public Service service;
    public VoteController voteController;
    /**
     * How the article was opened; SmartFlow skips the login and trial checks, and TextView enables
     * auto-translation and the auto badge mode.
     */
    public ArticleSource2 mode;
    /**
     * Profile state of the article's author; refreshFollowState hides the follow button while it
     * is null.
     */
    public ProfileInfo followState;
    /**
     * Language of the shown translation, null while the original is shown;
     * getTranslatedLanguageIso reports its ISO code.
     */
    public ArticleOptions.Language translationLanguage;
    /**
     * Kept so showGallery opens no second gallery while one is still showing.
     */
    public Dialog galleryDialog;
    public Listener listener;
    public int defaultMaxScroll;
    /** The deepest bottom edge of the viewport seen so far while the article scrolled. */
    public int readingMapMaxScroll;
    public RawCommentsThreadView commentsView;
    /**
     * Images of the current article still to be shown in the gallery strip; removeHeaderImage and
     * the inline-image pick in bindContent take entries out of it.
     */
    public ArrayList images;
    /**
     * Images placed between text blocks; null means not yet chosen, so setArticle and showOriginal
     * reset it and the next bindContent picks again.
     */
    public ArrayList inlineImages;
    /**
     * Video thumbnail views; release clears their image loads.
     */
    public LinkedList linkImageViews;
    /**
     * Every image view built by bindContent; the touch listener checks them so a double tap on an
     * image does not close the article.
     */
    public ArrayList imageViews;
    /**
     * Created on demand by openSubscriptionOffer and released in release.
     */
    public PurchaseFlow purchaseFlow;
    /**
     * Hashtag shown when the article has no feed section; used before falling back to the
     * article's own tags.
     */
    public String explicitHashtag;
    /**
     * Set by loadArticle; while it is set and the article is neither in preview nor behind a
     * login, updateButtons shows the progress view.
     */
    public boolean loading;
    /** The last article load result handed to the view. */
    public app.core.Result articleResult;
    /**
     * Holds only the current loadArticle request, so each new load can cancel the last by clearing
     * it.
     */
    public final CompositeDisposable articleDisposables;
    /**
     * Holds the running translation request; setTranslationListener clears it before starting
     * another.
     */
    public final CompositeDisposable translationDisposables;
    /**
     * Event-bus subscriptions and the author-profile request; these live until release.
     */
    public final CompositeDisposable disposables;
    /**
     * The combined profile, products, bundles and subscription-status stream; setArticle clears it
     * before subscribing for the new article.
     */
    public final CompositeDisposable subscriptionDisposables;
    public boolean newspaperMode;
    /**
     * Translation state per pair of article key and ISO code; setTranslationListener reports a
     * cached true value instead of a loading state.
     */
    public final HashMap translationCache;
    public final GestureTouchListener touchListener;
    /**
     * True when the article has a Continuation related link; only then can the read-more button
     * show.
     */
    public boolean hasContinuation;
    /**
     * Style events reach this from the event bus and are handled through the lifecycle owner's
     * observer, so they are applied only while the owner is active.
     */
    public final MutableLiveData<TextStyler.StyleChanged> textStyleChanges;
    /**
     * Combined subscription state posted from the Rx stream built in setArticle and handed on to
     * SubscriptionStateObserver.
     */
    public final MutableLiveData<Resource<Quadruple<UserProfile, List<BundleProduct>, List<Bundle>, SubscriptionInfo>>> subscriptionUpdates;
    public AdProvider adProvider;
    public BundlesRepository bundlesRepository;
    public ProfileRepository profileRepository;
    public SubscriptionRepository subscriptionRepository;
    public ImpressionStore impressionStore;
    public AdsRepository adPlacements;
    public AutoTranslationRepository autoTranslation;
    /**
     * Starts Idle; its data is a Quadruple of user profile, products, bundles and subscription
     * info, and isTrialActive, isPurchased, isSubscribedToSource and isPreviewMode all return
     * false or stay locked while it has no data.
     */
    public Resource<Quadruple<UserProfile, List<BundleProduct>, List<Bundle>, SubscriptionInfo>> subscriptionState;
    public final AppConfiguration config;
    public final UserAccess userAccess;
    public final UserNotification userNotification;
    public final PageNavigator pageNavigator;
    public final ImpressionTracker impressionTracker;
    public final View detailsTint;
    /**
     * Its concrete class picks the scroll listener in setupCoordinator and decides isPopupLayout
     * in this class.
     */
    public View scrollContainer;
    public ImageView headerImageView;
    public final ImageView imageToolbarTint;
    public TextView title;
    public TextView titleOnImage;
    public TagsPanel tagsPanel;
    public final TextView hashtag;
    public final TextView hashtagOnImage;
    public final TextView copyright;
    public ArticleText articleText;
    public final View progress;
    public final View signInButton;
    public final View paywallButton;
    public final View tryAgainButton;
    public final Button readMoreButton;
    public ArticleImages articleImages;
    public final View postAuthor;
    public final AvatarView postAuthorAvatar;
    public final TextView postAuthorTitle;
    public final TextView postAuthorDate;
    public View sourcePanel;
    public TextView sourceByline;
    public final TextView sourceTitle;
    public final TextView followButton;
    public TextView subTitle;
    public final TextView articleTitle;
    public final TextView articleTitleImg;
    public final TextView statsMore;
    public final View statsMoreParent;
    public final TextView statsComments;
    public final View statsCommentsParent;
    public final View statsSeparator;
    public final View statsContainer;
    public final TranslationBadgeView translationBadge;
    /** Views outside the scroll container that follow its over-scroll pull at the top. */
    public View topPullView;
    /**
     * The tint view that follows the top over-scroll pull together with topPullView.
     */
    public View topPullOverlay;
    /**
     * Comments are appended here, and createHtmlView reads its width to size embedded HTML.
     */
    public LinearLayout articleContent;
    /** The toolbar title and, when the toolbar has one, its separate logo view; null until a toolbar is attached. */
    public TextView titleView;
    public TextView logoView;
    /**
     * The toolbar passed to the constructor, or the one in the inflated layout when none was
     * passed.
     */
    public final Toolbar toolbar;
    public final View headerView;
    /**
     * Banner shown for a translation; showOriginal hides it.
     */
    public View translationDisclaimer;
    public final RelatedStoriesView relatedStories;

    static {
        // Runs once when the class loads; MAX_CONTENT_WIDTH depends on DisplayUtils.density
        // already being set by then.
        new ColorDrawable(Integer.MIN_VALUE);
        IMAGE_TINT = new ColorDrawable(436207616);
        // Example: density 3 gives 630 × 3 = 1890 px.
        MAX_CONTENT_WIDTH = (int) (630 * DisplayUtils.density);
    }

    /**
     * The owner must be live, since the three LiveData observers below are bound to it; when
     * toolbar is non-null, the hashtag and toolbar-title views are looked up inside it rather than
     * in this layout.
     */
    public ArticleDetailsView(Context context, AttributeSet set, Toolbar toolbar, View headerView, LifecycleOwner owner) {
        super(context, set);
        loading = false;
        articleDisposables = new CompositeDisposable();
        translationDisposables = new CompositeDisposable();
        disposables = new CompositeDisposable();
        subscriptionDisposables = new CompositeDisposable();
        newspaperMode = false;
        translationCache = new HashMap<>();
        // Fed every event by dispatchTouchEvent before any child sees it; on each press it notes
        // whether the gesture began on the header image, a body image or the vote panel, and a
        // double tap there does not close the article.
        touchListener = new GestureTouchListener() {
            // set when the gesture started on an image or on the vote panel
            public boolean touchedInteractiveView;
            public final Rect hitRect = new Rect();

            @Override
            public final void onDoubleTap() {
                // Closing on double tap is also switched by a boolean resource, so layouts can
                // turn it off.
                if (ArticleDetailsView.this.getContext().getResources()
                        .getBoolean(R.bool.article_close_on_double_tap) && !touchedInteractiveView) {
                    ArticleDetailsView.this.close();
                }
            }

            @Override
            public final void onDown(MotionEvent event) {
                // Reset on each press so the flag describes only the current gesture.
                touchedInteractiveView = false;
                ImageView header = ArticleDetailsView.this.headerImageView;
                // The header image is checked first, then the body images, then the vote panel;
                // the first hit sets the flag and stops the search.
                if (header != null && isInside(header, event)) {
                    return;
                }
                ArrayList views = ArticleDetailsView.this.imageViews;
                if (views != null) {
                    for (ImageView view : (ArrayList<ImageView>) views) {
                        if (isInside(view, event)) {
                            return;
                        }
                    }
                }
                View voteRoot = ArticleDetailsView.this.findViewById(R.id.vote_root_view);
                if (voteRoot != null) {
                    // The result is not needed here, because isInside sets touchedInteractiveView
                    // itself.
                    isInside(voteRoot, event);
                }
            }

            // Compares the view's visible rectangle on screen with the event coordinates,
            // truncated to int; hitRect is reused so no rectangle is made per touch.
            public final boolean isInside(View view, MotionEvent event) {
                view.getGlobalVisibleRect(hitRect);
                if (hitRect.contains((int) event.getX(), (int) event.getY())) {
                    touchedInteractiveView = true;
                    return true;
                }
                return false;
            }

            @Override
            public final void onLongPress() {}
        };
        hasContinuation = false;
        // ArticleUpdated events from the bus are posted here on the main thread and reach
        // ArticleUpdateObserver only while the owner is active.
        LiveData articleUpdates = new MutableLiveData<>();
        textStyleChanges = new MutableLiveData<>();
        subscriptionUpdates = new MutableLiveData<>();
        // Repositories and services come from the app's dependency graph; only the profile
        // repository is made new for each view.
        AppModule module = AppComponents.get().module;
        adProvider = AdProviders.create(module.context, module.serviceManager.get());
        bundlesRepository = module.bundlesRepository.get();
        profileRepository = new ProfileRepository();
        subscriptionRepository = module.subscriptionRepository.get();
        impressionStore = module.impressionStore.get();
        adPlacements = module.adsRepository.get();
        autoTranslation = module.autoTranslation.get();
        subscriptionState = new Resource.Idle<>();
        config = AppComponents.get().config();
        userAccess = AppComponents.get().userAccess();
        userNotification = AppComponents.get().userNotification();
        pageNavigator = AppComponents.get().pageNavigator();
        // Impressions are counted under the "Articles" section and stored in impressionStore.
        impressionTracker = new ImpressionTracker(new ImpressionSection("Articles", 1), impressionStore);
        // getLayoutId can be overridden, so PopupArticleDetailsView inflates its own layout here;
        // the themed context makes the inflated views use the light theme.
        LayoutInflater.from(themedContext(context)).inflate(getLayoutId(), this);
        detailsTint = findViewById(R.id.details_tint);
        scrollContainer = findViewById(R.id.scroll_container);
        headerImageView = (ImageView) findViewById(com.appboy.ui.R.id.image);
        imageToolbarTint = (ImageView) findViewById(R.id.image_toolbar_tint);
        title = (TextView) findViewById(com.appboy.R.id.title);
        titleOnImage = (TextView) findViewById(R.id.title_onimage);
        tagsPanel = (TagsPanel) findViewById(R.id.tags_panel);
        hashtag = (TextView) (toolbar == null ? findViewById(R.id.hashtag)
                : toolbar.findViewById(R.id.hashtag));
        hashtagOnImage = (TextView) findViewById(R.id.hashtag_onimage);
        copyright = (TextView) findViewById(R.id.copyright);
        articleText = (ArticleText) findViewById(com.appboy.R.id.text);
        progress = findViewById(R.id.progress);
        signInButton = findViewById(R.id.sign_in_button);
        paywallButton = findViewById(R.id.paywall_button);
        tryAgainButton = findViewById(R.id.try_again_button);
        readMoreButton = (Button) findViewById(R.id.read_more_button);
        articleImages = (ArticleImages) findViewById(R.id.articleImages);
        postAuthor = findViewById(R.id.post_author);
        postAuthorAvatar = (AvatarView) findViewById(R.id.post_author_avatar);
        postAuthorTitle = (TextView) findViewById(R.id.post_author_title);
        postAuthorDate = (TextView) findViewById(R.id.post_author_date);
        sourcePanel = findViewById(R.id.source);
        sourceByline = (TextView) findViewById(R.id.source_byline);
        sourceTitle = (TextView) findViewById(R.id.source_title);
        followButton = (TextView) findViewById(R.id.post_author_follow);
        subTitle = (TextView) findViewById(R.id.subTitle);
        articleTitle = (TextView) (toolbar == null ? findViewById(R.id.article_title)
                : toolbar.findViewById(R.id.article_title));
        articleTitleImg = (TextView) (toolbar == null
                ? findViewById(R.id.article_title_img)
                : toolbar.findViewById(R.id.article_title_img));
        statsMore = (TextView) findViewById(R.id.stats_more);
        statsMoreParent = findViewById(R.id.stats_more_parent);
        statsComments = (TextView) findViewById(R.id.stats_comments);
        statsCommentsParent = findViewById(R.id.stats_comments_parent);
        statsSeparator = findViewById(R.id.stats_separ);
        statsContainer = findViewById(R.id.stats_container);
        translationBadge = (TranslationBadgeView) findViewById(R.id.article_translation_badge_view);
        // The translation badge and the tint follow the over-scroll pull at the top of the
        // article.
        topPullView = translationBadge;
        topPullOverlay = detailsTint;
        // The fixed views are styled at once; applyTextStyle below restyles them, and later style
        // changes call it again.
        TextStyler styles = TextStyler.INSTANCE;
        styles.applyHeadline(title, subTitle, null);
        if (titleOnImage != null) {
            styles.applyImageTitle(titleOnImage);
        }
        if (sourceByline != null) {
            styles.applyCaption(sourceByline);
        }
        if (sourceTitle != null) {
            styles.applySource(sourceTitle);
        }
        if (copyright != null) {
            styles.applyCaption(copyright);
        }
        articleContent = (LinearLayout) findViewById(R.id.article_content);
        articleImages.setListener(new MultiCallbackHandler(this));
        applyTextStyle();
        this.toolbar = toolbar == null ? (Toolbar) findViewById(R.id.toolbar) : toolbar;
        this.headerView = headerView;
        // A popup layout gets a close icon; otherwise the back arrow is drawn white with SRC_ATOP,
        // which keeps the icon's shape and replaces its colour.
        if (isPopupLayout()) {
            this.toolbar.setNavigationIcon(R.drawable.ic_close);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
            drawable.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
            this.toolbar.setNavigationIcon(drawable);
        }
        this.toolbar.setNavigationOnClickListener(new NavigationClickListener(this, 3));
        translationDisclaimer = findViewById(R.id.translation_disclaimer);
        relatedStories = (RelatedStoriesView) findViewById(R.id.related_stories);
        // The "show original" link in the translation disclaimer returns to the untranslated
        // article.
        TextView showOriginal = (TextView) translationDisclaimer.findViewById(R.id.tv_show_original);
        showOriginal.setPaintFlags(8);
        showOriginal.setOnClickListener(new ShowOriginalClickListener(this, 3));
        signInButton.setOnClickListener(new SignInClickListener(this, 3));
        tryAgainButton.setOnClickListener(new RetryClickListener(this, 5));
        paywallButton.setOnClickListener(new PaywallClickListener(this, 4));
        translationDisclaimer.findViewById(R.id.iv_translated_info)
                .setOnClickListener(new SwitchClickListener(this, 5));
        articleUpdates.observe(owner, new ArticleUpdateObserver(this, 3));
        textStyleChanges.observe(owner, new TextStyleObserver(this, 3));
        subscriptionUpdates.observe(owner, new SubscriptionStateObserver(this, 3));
        // Frequency 0 turns hyphenation off for the three title views; paragraphs and captions
        // check the same flag as they are built.
        if (AppComponents.get().config().content.hyphenationDisabled) {
            articleTitle.setHyphenationFrequency(0);
            subTitle.setHyphenationFrequency(0);
            title.setHyphenationFrequency(0);
        }
        // Bus events are moved to the main thread before being posted to LiveData, since the
        // observers touch views.
        disposables.add(EventBus.INSTANCE.observe(ArticleUpdated.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSetter(articleUpdates, 5)));
        Flowable networkEvents = EventBus.INSTANCE.observe(NetworkEvent.class);
        // Network events pass ArticleMappers.errorLogger as a filter before NetworkEventConsumer
        // sees them on the main thread.
        disposables.add(new FlowableFilter<>(networkEvents, ArticleMappers.errorLogger).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkEventConsumer(this, 9)));
    }

    /**
     * Takes one of three routes: bundle offers when (a subscription is required and bundle offers
     * are on) or a trial is needed, the publications catalog when the brand uses a catalog
     * paywall, and otherwise a purchase flow for the issue's purchase key.
     */
    public static void openSubscriptionOffer(ArticleDetailsView view) {
        if (view.requiresSubscription() && view.isBundleOffersEnabled() || view.needsTrial()) {
            // Reads the collection ids from the loaded profile, so this route needs
            // subscriptionState to hold data; they are passed to the offer screen as "cids".
            ArrayList collectionIds = view.subscriptionState.getData().first.collectionIds;
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putStringArrayList("cids", new ArrayList<>(collectionIds));
            view.getPageController().showBundleOffers(view.getDialogRouter(), bundle);
        } else if (view.config.branding.catalogPaywall) {
            view.getPageController().showPublications(view.getContext());
        } else {
            (view.purchaseFlow = AppComponents.get().purchaseFlow(PageNavigator.findActivity(view.getContext())))
                    .init(view.article.source.getPurchaseKey(), view.service);
            PurchaseFlow flow = view.purchaseFlow;
            flow.request.fromArticle = true;
            flow.onSuccess = new app.core.OrderCallbackAdapter(view);
            flow.showProgress = true;
            flow.onComplete = new MultiCallbackHandler(view);
            flow.onCancel = new PurchaseCancelCallback(view);
            flow.start();
        }
    }

    /**
     * Uses the issue date when the article comes from an issue, otherwise the creation date of its
     * articleSource, both in the date_format_2 pattern and the default locale.
     */
    private String getDate() {
        String format = getResources().getString(R.string.date_format_2);
        Article current = article;
        Issue issue = current.source;
        return issue != null ? issue.formatDate(format, Locale.getDefault()) : current.articleSource.formatCreated(format, Locale.getDefault());
    }

    /**
     * Uses the activity window's visible frame, which excludes system bars; before the first
     * layout that frame is empty, so the full display height is used instead.
     */
    private int getImageMaxHeight() {
        Rect rect = new Rect();
        PageNavigator.findActivity(getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int height = rect.height();
        return height == 0 ? getResources().getDisplayMetrics().heightPixels : height;
    }

    /**
     * The source title has a 22 dp top margin above a text title; it drops to 0 when a logo
     * drawable takes the text's place.
     */
    private void setSourceTitleMargin(int topMargin) {
        View titleView = sourceTitle;
        if (titleView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.topMargin = topMargin;
            sourceTitle.setLayoutParams(layoutParams);
        }
    }

    /**
     * True only with an article, trials enabled and no active trial in subscriptionState.
     */
    public final boolean needsTrial() {
        return hasArticle() && config.articles.trialEnabled && !isTrialActive();
    }

    public final boolean requiresSubscription() {
        return hasArticle() && config.articles.accessLevel == AppConfiguration.AccessLevel.RequiresSubscription;
    }

    /**
     * Decides whether only a preview shows; outside SmartFlow the answer depends on the tab mode,
     * the access level, bundle offers, trials and the loaded subscription state, and when none of
     * these apply it falls back to the article's own accessibility.
     */
    public final boolean isPreviewMode() {
        ArticleSource2 current = mode;
        boolean locked = true;
        // SmartFlow articles are previewed only when the article itself is not accessible.
        if (current != ArticleSource2.SmartFlow) {
            // In Bookmarks tab mode a gated article stays locked until subscriptionState loads
            // successfully.
            if (config.reading.tabMode == AppConfiguration.TabMode.Bookmarks) {
                boolean result = false;
                if (requiresSubscription() && (isBundleOffersEnabled() || isTrialRequired())) {
                    if (ResultStates.isSuccess(subscriptionState)) {
                        // An active required trial or an expired subscription ends the check at
                        // once with no preview.
                        if (isTrialRequired() && isTrialActive() || requiresSubscription()
                                && (subscriptionState.getData() == null ? false : subscriptionState.getData().fourth.isExpired())) {
                            return result;
                        }
                        // Otherwise only a bundle-offer user with a subscription to the source or
                        // a purchase is unlocked; everyone else keeps the preview.
                        if (isBundleOffersEnabled() && (isSubscribedToSource() || isPurchased())) {
                            locked = false;
                        }
                    }
                    result = locked;
                } else {
                    result = !article.isAccessible();
                }
                return result;
            }
            // In other tab modes the gate opens once the state has loaded and shows a source
            // subscription, a purchase or an active trial; example: loaded state with an active
            // trial gives no preview.
            if (requiresSubscription() && isBundleOffersEnabled() || isTrialRequired()) {
                return ResultStates.isSuccess(subscriptionState) && (isSubscribedToSource() || isPurchased() || isTrialActive()) ? false : locked;
            }
            // Neither subscription nor trial gating applies, so the article's own access flag
            // decides.
            return !article.isAccessible();
        }
        return !article.isAccessible();
    }

    /**
     * A null selection does nothing; the gallery lists all of the article's images and opens at
     * the selected one, in a full-screen black dialog.
     */
    public final void showGallery(CatalogItem selected) {
        if (selected != null) {
            Dialog dialog = galleryDialog;
            if (dialog == null || !dialog.isShowing()) {
                galleryDialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar);
                ArticleGallery gallery = new ArticleGallery(getContext(), null);
                galleryDialog.setContentView(gallery);
                // The dismiss listener lets the gallery clean up when the dialog closes.
                galleryDialog.setOnDismissListener(new CleanupDismissListener(gallery, 1));
                List<CatalogItem> list = article.getImageInfos();
                gallery.setAdapter(new ArticleGalleryAdapter(gallery, list, pageStore));
                gallery.setCurrentItem(((ArrayList) list).indexOf(selected));
                galleryDialog.show();
            }
        }
    }

    /**
     * Hands the media URL to any app that handles VIEW; the new-task flag lets the start work from
     * a non-activity context.
     */
    public final void openLink(ImageInfo media) {
        getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(media.url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public final void bindHeader() {
        if (article.getPrimaryBlock(true) != null && article.getPrimaryBlock(true).text != null && !TextUtils.isEmpty(article.getPrimaryBlock(true).text)) {
            bindTitle();
        } else {
            title.setVisibility(View.GONE);
            titleOnImage.setVisibility(View.GONE);
        }
        TextNode subtitleBlock = article.subtitle;
        String subtitleText;
        if (subtitleBlock != null && (subtitleText = subtitleBlock.text) != null && !TextUtils.isEmpty(subtitleText)) {
            Spannable spannable = formatText(article.subtitle.text);
            subTitle.setText(spannable);
            subTitle.setVisibility(View.VISIBLE);
        } else {
            subTitle.setVisibility(View.GONE);
        }
        // Reset to the text margin on every bind; the logo branches below lower it to 0.
        setSourceTitleMargin((int) (22 * DisplayUtils.density));
        boolean showSourceInfo = config.articles.showSourceInfo;
        Article current = article;
        // The panel hides when there is no issue and either source info is off or there is no
        // article source, and in SmartFlow when there is no byline.
        if (current.source == null && (!showSourceInfo || current.articleSource == null)) {
            sourcePanel.setVisibility(View.GONE);
        } else if (!hasByline() && mode == ArticleSource2.SmartFlow) {
            sourcePanel.setVisibility(View.GONE);
        } else {
            if (sourcePanel != null) {
                sourcePanel.setVisibility(View.VISIBLE);
            }
            if (sourceByline != null) {
                if (hasByline()) {
                    // The byline, a middle dot, then the formatted date; without a byline only the
                    // date shows.
                    String text = article.getByline().text + " \u00b7 " + getDate();
                    sourceByline.setText(text);
                    Typography.apply(sourceByline);
                } else {
                    sourceByline.setText(getDate());
                }
            }
            // In a publisher app that does not use its own logo, the source title is left
            // untouched.
            if (!hideSourceLogo()) {
                View titleView = sourceTitle;
                if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
                    sourceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    Article shown = article;
                    Issue issue = shown.source;
                    // Starts with the issue title, or the creator name when there is no issue; a
                    // logo found below replaces the text.
                    sourceTitle.setText(issue != null ? issue.getTitle() : shown.articleSource.getCreatorName());
                    Issue logoIssue;
                    // The issue's own logo is used unless the app logo is wanted or there is no
                    // issue: first a local logo file, decoded and drawn below the text, then a
                    // remote logo; any failure while decoding is logged and the text title stays.
                    if (!useAppLogo() && (logoIssue = article.source) != null) {
                        if (logoIssue.getLogoFile() != null && article.source.getLogoFile().exists()) {
                            try {
                                Bitmap bitmap = BitmapFactory.decodeFile(article.source.getLogoFile().getAbsolutePath());
                                sourceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                                        new BitmapDrawable(articleTitle.getResources(), bitmap));
                                sourceTitle.setText(null);
                                setSourceTitleMargin(0);
                            } catch (Throwable e) {
                                Logger.error(e);
                            }
                        } else if (article.source.hasLogoUrl()) {
                            // The remote logo is asked for at 24 dp; at density 3 that is 72 px,
                            // and ArticleBitmapDrawableTarget puts the loaded bitmap on the title.
                            int size = (int) (24 * DisplayUtils.density);
                            String logoUrl = article.source.getLogoUrl(size);
                            RequestBuilder builder = Glide.with(articleTitle.getContext()).asBitmap().load(logoUrl);
                            builder.into(new ArticleBitmapDrawableTarget(this));
                        }
                    } else {
                        // The app logo is mutated before tinting so the shared drawable elsewhere
                        // keeps its colour, and tinted with the theme's colorPrimary.
                        Drawable drawable = getResources().getDrawable(R.drawable.logo_toolbar).mutate();
                        TypedValue value = new TypedValue();
                        getContext().getTheme().resolveAttribute(com.appboy.ui.R.attr.colorPrimary, value, true);
                        DrawableCompat.setTint(drawable, value.data);
                        sourceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        sourceTitle.setText(null);
                        setSourceTitleMargin(0);
                    }
                }
            }
        }
        if (tagsPanel != null) {
            // The panel hides when the article has no tags; a null list counts as none.
            int visibility = article.tags == null || article.tags.size() == 0 ? View.GONE : View.VISIBLE;
            tagsPanel.setClickable(true);
            tagsPanel.setListener(new app.registration.MultiCallbackHandler(this));
            tagsPanel.setTags(article.tags);
            tagsPanel.setVisibility(visibility);
        }
        TextNode copyrightBlock = article.copyright;
        if (copyrightBlock != null && !TextUtils.isEmpty(copyrightBlock.text)) {
            copyright.setText(article.copyright.text);
            Typography.apply(copyright);
        } else {
            copyright.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the body from scratch: the preview case adds one paragraph and stops; the full case
     * interleaves text blocks, banners and inline images, then appends video thumbnails; an
     * IOException from an HTML block stops the build, is logged, and leaves what was added.
     */
    public final void bindContent() {
        // Example: a 1080 px screen at density 2 caps at 1260, so images get 1080 px; a 2560 px
        // tablet at the same density gets 1260.
        int contentWidth = Math.min(ArticleDetailsView.MAX_CONTENT_WIDTH, getImageMaxWidth());
        try {
            articleText.removeAllViews();
            // Preview covers both a required login and a locked article.
            boolean preview = isLoginRequired() || isPreviewMode();
            List blocks;
            // In preview the first block without markups is chosen; when every block has markups,
            // the first block is used.
            selection:
            {
                if (preview) {
                    // only the first plain block is shown, or the first block when all are styled
                    ArrayList firstBlock = new ArrayList<>(1);
                    blocks = firstBlock;
                    ArrayList allBlocks = (ArrayList) article.getAllTextLines();
                    if (!allBlocks.isEmpty()) {
                        Iterator iterator = allBlocks.iterator();
                        TextNode block;
                        do {
                            if (!iterator.hasNext()) {
                                blocks = allBlocks.subList(0, 1);
                                break selection;
                            }
                            block = (TextNode) iterator.next();
                        } while (!block.markups.isEmpty());
                        firstBlock.add(block);
                    }
                } else {
                    blocks = article.getAllTextLines();
                }
            }
            // The header image must not appear again in the gallery strip or among the inline
            // images.
            CatalogItem headerImage = image;
            if (headerImage != null) {
                removeHeaderImage(headerImage);
            }
            articleText.setListener(new ArticleShareCallback(this));
            articleText.setArticleViews(title, subTitle, sourceByline, copyright);
            if (preview) {
                TextView view = createParagraphView((TextNode) blocks.get(0));
                // A negative previewLines leaves the preview paragraph unlimited in height.
                int previewLines = config.reading.previewLines;
                if (previewLines >= 0) {
                    view.setLines(previewLines);
                }
                articleText.addView(view);
                return;
            }
            // Rebuilt on each bind so the touch listener checks only the views now on screen.
            imageViews = new ArrayList<>();
            // Chosen once per article: images are taken in order while there are fewer than blocks
            // − 1, their height scaled to contentWidth stays under 90% of the visible height, and
            // they are not very wide; example: contentWidth 1080, 800×600 image scales to 810 px,
            // under 0.9 × 1920 = 1728, and 600 > 200, so it is accepted, while a 1000×200 image
            // fails since 200 is not above 250.
            if (inlineImages == null && !article.summaryOnly && !preview) {
                int size = images.size();
                inlineImages = new ArrayList<>(size);
                int imageMaxHeight = getImageMaxHeight();
                for (CatalogItem candidate : (ArrayList<CatalogItem>) images) {
                    Bounds imageSize = candidate.size;
                    int height = imageSize.height;
                    int width = imageSize.width;
                    if (inlineImages.size() < blocks.size() - 1 && contentWidth * 1.0F / width * height < imageMaxHeight * 0.9 && height > width * 0.25) {
                        inlineImages.add(candidate);
                    }
                    if (inlineImages.size() == blocks.size() - 1) {
                        break;
                    }
                }
                // Picked images leave images so the gallery strip does not repeat them.
                for (CatalogItem inlineImage : (ArrayList<CatalogItem>) inlineImages) {
                    images.remove(inlineImage);
                }
            }
            if (article.getAnnotation() != null && !TextUtils.isEmpty(article.getAnnotation().text)) {
                articleText.addView(createAnnotationView(article.getAnnotation()));
            }
            float blocksPerImage;
            if (inlineImages != null && inlineImages.size() > 0) {
                // Spreads images evenly: blocks divided by images plus one; example: 10 blocks and
                // 3 images give 2.5, so images land after blocks 3, 5 and 8, where the whole part
                // of added/2.5 first passes the count of images placed.
                blocksPerImage = blocks.size() * 1.0F / (inlineImages.size() + 1);
            } else {
                blocksPerImage = 0.0F;
            }
            float addedBlocks = 0.0F;
            int nextImage = 0;
            for (int index = 0; index < blocks.size(); index++) {
                TextNode block = (TextNode) blocks.get(index);
                int type = block.style;
                // Style 1 uses the annotation look, 2 the source style with 16 dp side and bottom
                // padding and a 20 px top, 3 an HTML web view, and any other style a normal
                // paragraph.
                if (type == 1) {
                    articleText.addView(createAnnotationView(block));
                } else if (type == 2) {
                    ArticleText container = articleText;
                    Context context = articleText.getContext();
                    TextView view = new TextView(context, null, 0);
                    TextStyler.INSTANCE.applySource(view);
                    view.setText(formatText(block.text));
                    int padding = (int) (16 * DisplayUtils.density);
                    view.setPadding(padding, 20, padding, padding);
                    container.addView(view);
                } else if (type == 3) {
                    articleText.addView(createHtmlView(block));
                } else {
                    articleText.addView(createParagraphView(block));
                }
                // A banner position counts blocks from 1, so a banner at position 3 goes after the
                // third block (index 2); a position past the last block adds no banner.
                for (AdSlot.InlineAd banner : adPlacements.<AdSlot.InlineAd>getInlineAdsIfExists(BannerPlacement.ARTICLE)) {
                    if (banner != null && index == banner.position - 1) {
                        Context context = getContext();
                        FrameLayout layout = new FrameLayout(context);
                        layout.addView(adProvider.createBannerView(getContext(), banner, AdSizeCallback.INSTANCE,
                                NoOpAdCallback.INSTANCE, NoOpAdCallback.INSTANCE, NoOpAdCallback.INSTANCE));
                        int padding = (int) (15 * DisplayUtils.density);
                        layout.setPadding(0, padding, 0, padding);
                        articleText.addView(layout);
                    }
                }
                addedBlocks += 1.0F;
                // The count of images placed must stay below the whole part of added blocks over
                // blocksPerImage, and below the number of inline images.
                if (inlineImages != null && inlineImages.size() > 0 && blocksPerImage != 0.0F
                        && (int) (addedBlocks / blocksPerImage) > nextImage && nextImage < inlineImages.size()) {
                    int followingImage = nextImage + 1;
                    CatalogItem inlineImage = (CatalogItem) inlineImages.get(nextImage);
                    View view = (ViewGroup) LayoutInflater.from(themedContext(articleText.getContext()))
                            .inflate(R.layout.article_flow_layout_text_image, articleText, false);
                    ImageView imageView = (ImageView) view.findViewById(com.appboy.ui.R.id.image);
                    // The image box gets contentWidth and the height that keeps the aspect ratio;
                    // without a width it falls back to match-parent width and wrap-content height.
                    if (contentWidth > 0) {
                        Bounds imageSize = inlineImage.size;
                        float height = imageSize.height;
                        int scaledHeight = (int) (contentWidth * 1.0F / imageSize.width * height);
                        imageView.setLayoutParams(new RelativeLayout.LayoutParams(contentWidth, scaledHeight));
                    } else {
                        imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    }
                    view.setOnClickListener(new app.articlemenu.ArticleClickListener(this, inlineImage, 0));
                    TextView imageTitle = (TextView) view.findViewById(R.id.image_title);
                    if (imageTitle != null) {
                        TextNode caption = inlineImage.caption;
                        if (caption != null && !TextUtils.isEmpty(caption.text)) {
                            imageTitle.setText(inlineImage.caption.text);
                            imageTitle.setVisibility(View.VISIBLE);
                        }
                    }
                    if (AppComponents.get().config().content.hyphenationDisabled) {
                        imageTitle.setHyphenationFrequency(0);
                    }
                    RequestManager requests = Glide.with(imageView);
                    // The URL asks for an image sized to contentWidth, and the view is logged and
                    // kept in imageViews for the touch listener.
                    String url = ArticleImages2.getImageUrl(inlineImage, contentWidth, true);
                    Object[] args = {url};
                    Logger.TREE.debug("Creating online url %s", args);
                    requests.load(url).into(imageView);
                    imageViews.add(imageView);
                    articleText.addView(view);
                    nextImage = followingImage;
                }
            }
            // Video links become thumbnails at the end of the body; the one already shown as the
            // header image is skipped.
            ArrayList links = article.videos;
            if (links != null) {
                for (ImageInfo link : (ArrayList<ImageInfo>) links) {
                    CatalogItem current = image;
                    if (current instanceof LinkedImage && ((LinkedImage) current).media.equals(link)) {
                        continue;
                    }
                    linkImageViews = new LinkedList<>();
                    View view = (ViewGroup) LayoutInflater.from(getContext())
                            .inflate(R.layout.article_flow_layout_text_image, articleText, false);
                    ImageView linkImage = (ImageView) view.findViewById(com.appboy.ui.R.id.image);
                    // The box keeps the video's aspect ratio only when all sizes are known,
                    // otherwise match-parent width and wrap-content height.
                    if (contentWidth > 0 && link.height > 0 && link.width > 0) {
                        float height = link.height;
                        int scaledHeight = (int) (contentWidth * 1.0F / link.width * height);
                        linkImage.setLayoutParams(new RelativeLayout.LayoutParams(contentWidth, scaledHeight));
                    } else {
                        linkImage.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    }
                    linkImageViews.add(linkImage);
                    imageViews.add(linkImage);
                    view.setOnClickListener(new ArticleClickListener(this, link, 2));
                    RequestBuilder builder = Glide.with(getContext()).asBitmap().load(link.thumbnailUrl);
                    builder.into(new CustomTarget() {
                        @Override
                        public final void onResourceReady(Object resource, Transition transition) {
                            Bitmap bitmap = (Bitmap) resource;
                            Point point = DisplayUtils.getScreenSize(ArticleDetailsView.this.getContext());
                            ImageInfo media = link;
                            // The bitmap is scaled to fit a square of the video's larger side;
                            // with no size known it uses contentWidth, or the screen size when
                            // that is 0; example: 0×0 media and contentWidth 1080 fit 1080 × 1080.
                            int max = Math.max(media.width, media.height);
                            if (max == 0) {
                                int size = contentWidth;
                                max = Math.max(size == 0 ? point.x : size, size == 0 ? point.y : size);
                            }
                            Bitmap scaled = BitmapUtils.scale(bitmap, max, max);
                            // A video badge is drawn on the scaled bitmap before it is shown.
                            ArticleImages2.addVideoBadge(scaled);
                            linkImage.setImageBitmap(scaled);
                        }

                        @Override
                        public final void onLoadCleared(Drawable placeholder) {}
                    });
                    articleText.addView(view);
                }
            }
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    @Override
    public final void setTranslationListener(ArticleOptions.Language language) {
        Article original = originalArticle;
        if (original != null && !original.summaryOnly && original.sourceName.equals(language.name2ISO)) {
            showOriginal();
            listener.onTranslationStateChanged(new Resource.Idle<>(), article);
            return;
        }
        // Cache keys pair the article key with the ISO code, so each language of each article has
        // its own entry.
        Resource cached = (Resource) translationCache.get(new Pair<>(article.getKey(), language.name2ISO));
        if (cached != null && (Boolean) cached.getData()) {
            listener.onTranslationStateChanged(cached, article);
        } else {
            listener.onTranslationStateChanged(new Resource.Loading<>(), article);
        }
        // Stored before the request so getTranslatedLanguageIso already names the pending
        // language.
        translationLanguage = language;
        translationDisposables.clear();
        CompositeDisposable target = translationDisposables;
        Service currentService = service;
        String key = String.valueOf(article.getKey());
        String iso = language.name2ISO;
        // An ArticleApi cache entry is reused when its articleId equals the ISO code and its
        // article key matches; only when none matches is the network asked.
        Iterator iterator = ArticleApi.articleCache.iterator();
        Single single;
        while (true) {
            if (!iterator.hasNext()) {
                // Asks articles/GetArticle for this key in the target language through the content
                // proxy; the response is parsed on the io scheduler and tagged with the ISO code.
                RestRequest request = new RestRequest(currentService, "articles/GetArticle");
                request.addParam("key", key);
                request.addParam("options", "1");
                request.addParam("lng", iso);
                request.addParam("useContentProxy", "true");
                Single response = request.execute().observeOn(Schedulers.io());
                SingleMap parsed = new SingleMap<>(response, ArticleParsers.PARSE_ARTICLE);
                TranslationTagger tagger = new TranslationTagger(iso, 5);
                single = new SingleDoOnSuccess<>(parsed, tagger);
                break;
            }
            ArticleApi.ArticleKey entry = (ArticleApi.ArticleKey) iterator.next();
            if (entry.articleId.equals(iso) && entry.article.getKey().equals(key)) {
                single = Single.just(entry.article);
                break;
            }
        }
        Single observed = single.observeOn(AndroidSchedulers.mainThread());
        MultiConsumer onSuccess = new MultiConsumer(this, language, 1);
        TranslationErrorConsumer onError = new TranslationErrorConsumer(this, language, 4);
        // Success goes to MultiConsumer and failure to TranslationErrorConsumer, both given the
        // language; the observer is kept so the next request or release can cancel it.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        observed.subscribe(observer);
        target.add(observer);
    }

    public final void bindTitle() {
        // The same formatted text fills both the plain title and the title over the image; an
        // empty primary block gives an empty title.
        Spannable spannable = formatText(article.getPrimaryBlock(true) != null ? article.getPrimaryBlock(true).text : "");
        title.setText(spannable);
        titleOnImage.setText(spannable);
        bindHashtag();
    }

    /**
     * Removes the element equal to the header image; failing that, a single-image list is cleared,
     * and in a longer list the first entry with the same numeric id or the same region GUID is
     * removed; example: three images, none equal but one sharing regionGuid, so only that one
     * goes.
     */
    public final void removeHeaderImage(CatalogItem headerImage) {
        if (images.contains(headerImage)) {
            images.remove(headerImage);
        } else {
            if (images.size() != 1) {
                for (CatalogItem candidate : (ArrayList<CatalogItem>) images) {
                    if (candidate.numericId != headerImage.numericId) {
                        UUID uuid = candidate.regionGuid;
                        if (uuid == null || !uuid.equals(headerImage.regionGuid)) {
                            continue;
                        }
                    }
                    images.remove(candidate);
                    return;
                }
                return;
            }
            images.clear();
        }
    }

    /**
     * Loads a new article into the reused view; state is reset before any binding, because
     * bindHeader, bindContent and updateButtons read article, images, mode and subscriptionState.
     */
    public final void setArticle(Article newArticle, Service service, String contentId, CatalogItem headerImage, ArticleSource2 articleMode, ArticleOptions.Language language) {
        // One impression per article set, with the article's id, source names and page section
        // when it has a page.
        ImpressionEvent event = new ImpressionEvent();
        event.set(newArticle.getId(), 1.0F, 1.0F, true, newArticle.sourceName, newArticle.getSourceName(), newArticle.page != null ? newArticle.page.section : null);
        impressionTracker.track(event);
        // Measured before the header loads; 0 means the header load is retried after layout.
        int imageMaxWidth = getImageMaxWidth();
        mode = articleMode;
        this.contentId = contentId;
        article = newArticle;
        originalArticle = newArticle;
        translationLanguage = language;
        this.service = service;
        // A reused view must start at the top for the new article.
        scrollContainer.scrollTo(0, 0);
        // The previous article's comments are detached and released before a new thread may be
        // added.
        RawCommentsThreadView oldComments = commentsView;
        if (oldComments != null) {
            articleContent.removeView(oldComments);
            commentsView.release();
            commentsView = null;
        }
        images = (ArrayList) article.getImageInfos();
        inlineImages = null;
        hasContinuation = false;
        initHeaderImage(newArticle, headerImage);
        loadHeaderImage(imageMaxWidth);
        // When source info is off, the author panel replaces the source panel, showing creator,
        // date and avatar, and the author's full profile is fetched from social/profiles with the
        // URL-encoded id.
        if (hasArticle()) {
            if (!config.articles.showSourceInfo) {
                sourcePanel.setVisibility(View.GONE);
                postAuthor.setVisibility(View.VISIBLE);
                postAuthorTitle.setText(newArticle.articleSource.getCreatorName());
                postAuthorDate.setText(newArticle.articleSource.getDateLabel());
                postAuthorAvatar.setUser(newArticle.articleSource.getCreatorName(), newArticle.articleSource.getIconUrl());
                String userId = newArticle.articleSource.getId();
                Single request = new RestRequest(app.core.Services.getDefaultService(),
                        new StringBuilder("social/profiles/").append(URLEncoder.encode(userId)).append("/full")
                        .toString()).execute();
                Single profile = new SingleMap<>(request, app.service2.ResponseMapper.RESPONSE).observeOn(AndroidSchedulers.mainThread());
                Catalog onSuccess = new Catalog(this, 10);
                // Failures go to RxJava's missing-error handler, which passes them on to
                // RxJavaPlugins.onError.
                io.reactivex.functions.Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                profile.subscribe(observer);
                disposables.add(observer);
                followButton.setOnClickListener(new FollowClickListener(this, userId, 0));
            }
            // Paid access levels need the combined state; combineLatest emits only after all four
            // sources have a value, which the behavior subjects replay, and each later change
            // emits again.
            if (config.articles.accessLevel != AppConfiguration.AccessLevel.Free) {
                ArticleSource articleSource = newArticle.articleSource;
                subscriptionDisposables.clear();
                loadUserProfile();
                BehaviorSubject<Resource<UserProfile>> profile = profileRepository.getProfile(articleSource.getId());
                BundlesRepository bundles = bundlesRepository;
                BehaviorSubject<Resource<List<BundleProduct>>> products = bundles.products;
                BehaviorSubject<Resource<List<Bundle>>> bundleList = bundles.bundles;
                BehaviorSubject<Resource<SubscriptionInfo>> status = subscriptionRepository.getStatus(this.service);
                Objects.requireNonNull(products, "source2 is null");
                Objects.requireNonNull(bundleList, "source3 is null");
                Observable combined = Observable.combineLatest(profile, products, bundleList, status,
                        SubscriptionCombiners.STATE).observeOn(AndroidSchedulers.mainThread());
                MutableLiveData<Resource<Quadruple<UserProfile, List<BundleProduct>, List<Bundle>, SubscriptionInfo>>> updates = subscriptionUpdates;
                Objects.requireNonNull(updates);
                subscriptionDisposables.add(combined.subscribe(new EventSetter(updates, 5)));
            }
        }
        // The first Continuation link feeds the read-more button; later ones are ignored.
        for (RelatedLink relation : article.relatedLinks) {
            if (relation.rel == Relation.Continuation) {
                hasContinuation = true;
                readMoreButton.setText(relation.title);
                readMoreButton.setOnClickListener(new MultiClickListener(this, relation, 1));
                break;
            }
        }
        // No issue means no votes; with the comments feature on, an unrestricted user and voting
        // enabled, comments load if the article has any, and votes show; without the feature votes
        // still show under the same user and config checks.
        if (newArticle.source == null) {
            findViewById(R.id.vote_root_view).setVisibility(View.GONE);
        } else if (CommentsFeature.isEnabled() && !userAccess.isRestricted() && config.content.votingEnabled) {
            if (article.hasComments()) {
                commentsView = new RawCommentsThreadView(getContext(), null, new AddCommentLauncher(this), service);
                int margin = (int) getContext().getResources().getDimension(R.dimen.comments_margin_horizontal);
                commentsView.setPadding(margin, 0, margin, 0);
                articleContent.addView(commentsView);
                commentsView.load(service, newArticle, null);
            }
            findViewById(R.id.vote_root_view).setVisibility(View.VISIBLE);
            initVotes();
        } else if (!userAccess.isRestricted() && config.content.votingEnabled) {
            findViewById(R.id.vote_root_view).setVisibility(View.VISIBLE);
            initVotes();
        } else {
            findViewById(R.id.vote_root_view).setVisibility(View.GONE);
        }
        // Header, then content, then buttons: bindContent relies on images and image set above,
        // and the buttons reflect the preview decision made while binding.
        scrollContainer.requestLayout();
        bindHeader();
        bindContent();
        updateButtons();
        // An explicit language wins; auto-translation applies only in TextView mode; otherwise a
        // full article open to the reader loads its gallery images, unless in preview, and is
        // added to reading history, and a summary or login-gated one is fetched again.
        ArticleOptions.Language autoLanguage = autoTranslation.getAutoTranslationLanguage(newArticle.sourceName, TranslationViewType.ARTICLE_DETAILS);
        if (language != null) {
            setTranslationListener(language);
        } else if (autoLanguage != null && articleMode == ArticleSource2.TextView) {
            setTranslationListener(autoLanguage);
        } else if (!newArticle.summaryOnly && !isLoginRequired()) {
            if (!isPreviewMode()) {
                articleImages.load(images, image, pageStore, imageMaxWidth);
            }
            AppComponents.get().readingHistory().add(newArticle);
        } else {
            loadArticle(false);
        }
        // Related stories use the same width cap as body images and report clicks and displays to
        // the listener.
        relatedStories.setArticles(newArticle.relatedArticles, Math.min(imageMaxWidth, MAX_CONTENT_WIDTH), new RelatedStoriesView.Listener() {
            @Override
            public final void onArticleClick(Article related, View view) {
                ArticleDetailsView.this.listener.openArticle(related, 0, 0, view);
            }

            @Override
            public final void onArticleShown(Article related) {
                ArticleDetailsView.this.listener.onRelatedArticle(related);
            }
        });
        AppConfiguration settings = config;
        // The stats row shows when comments or similar articles are both enabled and non-zero;
        // then each half hides on its own, and the separator stays only when both remain.
        if (settings.content.commentsCountEnabled && article.commentCount != 0 || settings.articles.showMoreArticles && article.similarsCount != 0) {
            statsContainer.setVisibility(View.VISIBLE);
            statsSeparator.setVisibility(View.VISIBLE);
            statsMoreParent.setVisibility(View.VISIBLE);
            statsCommentsParent.setVisibility(View.VISIBLE);
            if (article.similarsCount > 0 && config.articles.showMoreArticles) {
                statsMore.setText(getResources().getString(R.string.more_articles,
                        Integer.valueOf(article.similarsCount)));
                statsMoreParent.setOnClickListener(new ViewClickListener(this, 3));
            } else {
                statsMore.setVisibility(View.GONE);
                statsMoreParent.setVisibility(View.GONE);
                statsSeparator.setVisibility(View.GONE);
            }
            int commentCount = article.commentCount;
            if (commentCount > 0 && config.content.commentsCountEnabled) {
                statsComments.setText(String.valueOf(commentCount));
                statsCommentsParent.setOnClickListener(new ActionClickListener(this, 5));
            } else {
                statsCommentsParent.setVisibility(View.GONE);
                statsSeparator.setVisibility(View.GONE);
            }
        } else {
            statsContainer.setVisibility(View.GONE);
        }
        // The badge starts Idle for every article, and its mode follows the open mode.
        setTranslationBadge(new Resource.Idle<>());
        if (getMode() == ArticleSource2.TextView) {
            translationBadge.setMode(TranslationBadgeView.Mode.AUTO_TRANSLATION);
        } else {
            translationBadge.setMode(TranslationBadgeView.Mode.DEFAULT);
        }
        translationBadge.setOnClickListener(new ClickHandler(this, 3));
    }

    /**
     * article is restored before images is read and image before the header loads; inlineImages is
     * cleared so bindContent picks inline images from the original again.
     */
    public final void showOriginal() {
        translationDisclaimer.setVisibility(View.GONE);
        images = (ArrayList) (article = originalArticle).getImageInfos();
        inlineImages = null;
        image = originalImage;
        translationLanguage = null;
        loadHeaderImage(getImageMaxWidth());
        bindHeader();
        bindContent();
    }

    /**
     * The app logo replaces the publication's only in publisher apps that ask for it, and never in
     * SmartFlow.
     */
    public final boolean useAppLogo() {
        return isPublisherApp() && AppComponents.get().config().reading.useAppLogo && mode != ArticleSource2.SmartFlow;
    }

    /**
     * Publisher apps that do not use their own logo hide the source logo, when there is an
     * article.
     */
    public final boolean hideSourceLogo() {
        return isPublisherApp() && !AppComponents.get().config().reading.useAppLogo && hasArticle();
    }

    /** Whether the toolbar title may show the source name: not when the source logo is hidden. */
    public final boolean showsSourceName() {
        return !hideSourceLogo();
    }

    /** Whether the toolbar shows the app's own logo rather than the publication's. */
    public final boolean showsToolbarLogo() {
        return useAppLogo();
    }

    /**
     * Fetches the author's full user profile only when the cached value needs a refresh, marking
     * it Loading first; the request belongs to the repository's disposables, not this view's, and
     * bundles refresh on every call.
     */
    public final void loadUserProfile() {
        String userId = article.articleSource.getId();
        ProfileRepository repository = profileRepository;
        Service currentService = service;
        Objects.requireNonNull(repository);
        Intrinsics.checkNotNullParameter(currentService, "service");
        Intrinsics.checkNotNullParameter(userId, "userId");
        BehaviorSubject<Resource<UserProfile>> subject = repository.getProfile(userId);
        if (ResultStates.needsRefresh(subject.getValue())) {
            subject.onNext(new Resource.Loading<>(null, 3));
            CompositeDisposable repositoryDisposables = repository.disposables;
            Single request = new RestRequest(currentService,
                    new StringBuilder("v2/users/").append(URLEncoder.encode(userId)).append("/full").toString())
                    .execute();
            Single profile = new SingleMap<>(request, ProfileParsers.USER).observeOn(AndroidSchedulers.mainThread());
            SubjectUpdater onSuccess = new SubjectUpdater(subject, 5);
            ProfileErrorConsumer onError = new ProfileErrorConsumer(subject, repository, 0);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
            profile.subscribe(observer);
            repositoryDisposables.add(observer);
        }
        bundlesRepository.refresh();
    }

    public final void updateActionButtons() {
        updateButtons();
    }

    /** Shows the loaded article: its header, then its text. */
    public final void showArticle() {
        bindHeader();
        bindContent();
    }

    /** Shows the article set on this view, once there is one. */
    public final void showPendingArticle() {
        if (hasArticle()) {
            showArticle();
        }
    }

    /** Brings the loading, retry and paywall buttons in line with the current state. */
    public final void updateState() {
        updateButtons();
    }

    /**
     * Pure function of login, preview, loading and subscriptionState; example: a preview with
     * loaded state shows only the paywall, a preview with an error state shows retry, and a
     * preview with no article still shows the paywall.
     */
    public final void updateButtons() {
        boolean loginRequired = isLoginRequired();
        boolean preview = isPreviewMode();
        int showPaywall = 1;
        // Progress for a plain load shows only when nothing else gates the article.
        int autoLoading = !preview && !loginRequired && loading ? 1 : 0;
        signInButton.setVisibility(loginRequired ? View.VISIBLE : View.GONE);
        int showTryAgain;
        int showProgress;
        if (preview) {
            if (hasArticle()) {
                if (ResultStates.isLoading(subscriptionState)) {
                    showProgress = 1;
                    showPaywall = 0;
                    showTryAgain = 0;
                } else if (!ResultStates.isSuccess(subscriptionState)) {
                    if (ResultStates.isError(subscriptionState)) {
                        showTryAgain = 1;
                        showProgress = 0;
                        showPaywall = 0;
                    } else {
                        showProgress = 0;
                        showPaywall = 0;
                        showTryAgain = 0;
                    }
                } else {
                    showProgress = 0;
                    showTryAgain = 0;
                }
            } else {
                showProgress = 0;
                showTryAgain = 0;
            }
        } else {
            if (autoLoading == 0) {
                showProgress = 0;
                showPaywall = 0;
            } else {
                showProgress = 1;
                showPaywall = 0;
            }
            showTryAgain = 0;
        }
        paywallButton.setVisibility(showPaywall != 0 ? View.VISIBLE : View.GONE);
        progress.setVisibility(showProgress != 0 ? View.VISIBLE : View.GONE);
        tryAgainButton.setVisibility(showTryAgain != 0 ? View.VISIBLE : View.GONE);
        // Read-more shows only for a continuation when no other button or sign-in is visible.
        readMoreButton.setVisibility(!hasContinuation || showPaywall != 0 || showProgress != 0 || showTryAgain != 0 || loginRequired ? View.GONE : View.VISIBLE);
    }

    /**
     * The caption shows only for a header image with a URL and a non-blank caption; every other
     * case hides it.
     */
    public final void bindImageCaption(CatalogItem headerImage) {
        TextView caption = (TextView) findViewById(R.id.image_caption);
        if (caption != null) {
            if (headerImage != null && headerImage.buildUrl() != null) {
                TextNode captionBlock = headerImage.caption;
                if (captionBlock != null && !captionBlock.isBlank()) {
                    caption.setText(headerImage.caption.text);
                    caption.setVisibility(View.VISIBLE);
                    return;
                }
            }
            caption.setVisibility(View.GONE);
        }
    }

    /**
     * The follow button shows only for a known, public profile that is not the reader's own,
     * labelled and styled by whether the reader follows it.
     */
    public final void refreshFollowState() {
        ProfileInfo state = followState;
        if (state != null && !state.isCurrentUser && !state.isProfilePrivate) {
            followButton.setVisibility(View.VISIBLE);
            if (followState.isFollowedByCurrentUser) {
                followButton.setText(R.string.following);
                followButton.setTextAppearance(followButton.getContext(), com.appboy.ui.R.style.TextAppearance_AppCompat_Widget_Button);
            } else {
                followButton.setText(R.string.follow);
                followButton.setTextAppearance(followButton.getContext(),
                        com.appboy.ui.R.style.TextAppearance_AppCompat_Widget_Button_Borderless_Colored);
            }
            return;
        }
        followButton.setVisibility(View.GONE);
    }

    /**
     * Restyles the fixed views, then each body child: text views through the style's third
     * argument and web views through their default font size; other children, such as ads and
     * inline image layouts, are left unchanged.
     */
    public final void applyTextStyle() {
        TextStyler styles = TextStyler.INSTANCE;
        styles.applyHeadline(title, subTitle, null);
        styles.applyImageTitle(titleOnImage);
        styles.applyCaption(copyright);
        styles.applyCaption(postAuthorTitle);
        styles.applyCaption(postAuthorDate);
        if (sourceByline != null) {
            styles.applyCaption(sourceByline);
        }
        for (int index = 0; index < articleText.getChildCount(); index++) {
            View child = articleText.getChildAt(index);
            if (child instanceof TextView) {
                TextStyler.INSTANCE.applyHeadline(null, null, (TextView) child);
            } else if (child instanceof WebView) {
                WebSettings settings = ((WebView) child).getSettings();
                int offset = TextStyler.INSTANCE.getFontSizeOffset();
                settings.setDefaultFontSize(TextStyler.BASE_FONT_SIZE + offset);
            }
        }
    }

    /**
     * Also resets the header: tint on, toolbar tint hidden, plain title shown and the over-image
     * title hidden, so the hashtags copy those visibilities.
     */
    public final void bindHashtag() {
        setImageTint(IMAGE_TINT);
        imageToolbarTint.setVisibility(View.GONE);
        title.setVisibility(View.VISIBLE);
        titleOnImage.setVisibility(View.GONE);
        AppConfiguration.ArticleSettings articles = config.articles;
        String hashtagText;
        // Hashtags show in newspaper mode when allowed there, or always when configured; the text
        // comes from the feed section title, then explicitHashtag, then a tag from tagSet, whose
        // iteration order is unspecified.
        if (articles.hashtagInNewspaper && newspaperMode || articles.alwaysShowHashtag) {
            Article current = article;
            HomeFeedSection section = current.feedSection;
            if (section != null) {
                hashtagText = section.title;
            } else {
                hashtagText = explicitHashtag;
                if (hashtagText == null) {
                    HashSet hashtags = current.tagSet;
                    if (hashtags != null && !hashtags.isEmpty()) {
                        hashtagText = (String) article.tagSet.toArray()[0];
                    } else {
                        hashtagText = null;
                    }
                }
            }
        } else {
            hashtagText = null;
        }
        if (hashtagText != null) {
            // Example: tag "sport" with prefixHashtag gives "#sport", without it "sport".
            String text = String.format("%s%s", config.articles.prefixHashtag ? "#" : "", hashtagText);
            hashtag.setText(text);
            hashtagOnImage.setText(text);
            hashtag.setVisibility(title.getVisibility());
            hashtagOnImage.setVisibility(titleOnImage.getVisibility());
        } else {
            hashtag.setVisibility(View.GONE);
            hashtagOnImage.setVisibility(View.GONE);
        }
        // The parent must be a FrameLayout; its layout params are set to match its own parent in
        // both directions.
        ViewGroup.LayoutParams layoutParams = ((FrameLayout) getParent()).getLayoutParams();
        layoutParams.height = -1;
        layoutParams.width = -1;
    }

    /**
     * With no header image given, the best fit for the screen minus the status bar is chosen and
     * stored on the article; either way image and originalImage are updated together.
     */
    public final void initHeaderImage(Article target, CatalogItem headerImage) {
        if (headerImage == null) {
            Context context = getContext();
            Point point = DisplayUtils.getScreenSize(context);
            int height = point.y -= DisplayUtils.getStatusBarHeight(context);
            target.headerImage = new PageSizeSelector(context, point.x, height).findBestFit(target);
        }
        if (headerImage != null) {
            image = headerImage;
            originalImage = headerImage;
        } else {
            originalImage = image = target.headerImage;
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        touchListener.onTouch(this, event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Annotation text at base size plus the user's offset, in the custom body font and colour, or
     * in a bundled font unless the system font is set; 16 dp side and bottom margins and 16 dp
     * left padding inside the annotation background.
     */
    public final TextView createAnnotationView(TextNode block) {
        TextView view = new TextView(articleText.getContext(), null, 0);
        TextStyler styles = TextStyler.INSTANCE;
        int offset = styles.getFontSizeOffset();
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextStyler.BASE_FONT_SIZE + offset);
        if (styles.isCustomFont()) {
            view.setTypeface(ResourcesCompat.getFont(view.getContext(), R.font.body_font));
            view.setTextColor(ResourcesCompat.getColor(view.getContext().getResources(),
                    R.color.article_body_text, null));
        } else if (!AppComponents.get().config().fonts.systemFont) {
            view.setTypeface(ResourcesCompat.getFont(view.getContext(), R.font.merriweather));
        }
        view.setLineSpacing(0.0F, 1.2F);
        view.setText(formatText(block.text));
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        float spacing = 16;
        int margin = (int) (DisplayUtils.density * spacing);
        params.setMargins(margin, 0, margin, margin);
        view.setLayoutParams(params);
        view.setBackgroundResource(R.drawable.annotation_background);
        view.setPadding((int) (spacing * DisplayUtils.density), 0, 0, 0);
        return view;
    }

    /**
     * Popup layouts are only as wide as the popup dimension; otherwise the full screen width.
     */
    public int getImageMaxWidth() {
        if (isPopupLayout()) {
            return (int) getContext().getResources().getDimension(R.dimen.article_popup_width);
        }
        return DisplayUtils.getScreenSize(getContext()).x;
    }

    /**
     * Example: a measured content child 5400 px tall gives 5400; before layout, with height 0, the
     * deepest scroll recorded is used.
     */
    public int getReadingMapMaxScroll() {
        int fallback = readingMapMaxScroll;
        ViewGroup container = (ViewGroup) scrollContainer;
        View child;
        if (container.getChildCount() > 0) {
            child = container.getChildAt(0);
        } else {
            child = null;
        }
        // Falls back to the deepest scroll seen until the scroll content has a measured height.
        return child != null && child.getHeight() > 0 ? child.getHeight() : fallback;
    }

    /**
     * Uses the block's first HTML markup and returns null when there is none; the embed is resized
     * to the content width less 20 dp on each side, and its height keeps the first width and
     * height attributes' ratio.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final WebView createHtmlView(TextNode block) throws IOException {
        WebView view = new WebView(articleText.getContext());
        Iterator iterator = block.markups.iterator();
        TextNode.Markup style;
        do {
            if (!iterator.hasNext()) {
                style = null;
                break;
            }
            style = (TextNode.Markup) iterator.next();
        } while (style.formatting != TextNode.Formatting.HTML);
        if (style == null) {
            return null;
        }
        String html = style.html;
        int contentWidth = articleContent.getWidth();
        int width = (contentWidth == 0 ? DisplayUtils.getScreenWidth(getContext()) : contentWidth) - (int) (20 * DisplayUtils.density) * 2;
        // Link taps are handed to the page navigator, and returning true keeps the web view from
        // loading them itself.
        view.setWebViewClient(new WebViewClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                ArticleDetailsView.pageControllerOf(ArticleDetailsView.this)
                        .openUrl(PageNavigator.findActivity(ArticleDetailsView.this.getContext()), request.getUrl().toString());
                return true;
            }
        });
        view.getSettings().setUseWideViewPort(true);
        view.getSettings().setLoadWithOverviewMode(true);
        view.setWebChromeClient(new WebChromeClient());
        // JavaScript and DOM storage are enabled so embedded players and widgets can run.
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
        WebSettings settings = view.getSettings();
        int offset = TextStyler.INSTANCE.getFontSizeOffset();
        settings.setDefaultFontSize(TextStyler.BASE_FONT_SIZE + offset);
        int index = 0;
        // Colour 0 is fully transparent, so the article background shows through.
        view.setBackgroundColor(0);
        StringBuilder page = new StringBuilder().append("<html><body>");
        Intrinsics.checkNotNullParameter(html, "<this>");
        // Only the first width="digits" attribute counts; its matched text is kept to be replaced
        // and its digits parsed.
        MatchResult widthMatch = new Regex("width=\"(\\d+)\"").find(html, 0);
        String heightAttribute = "0";
        String widthAttribute;
        if (widthMatch != null) {
            widthAttribute = widthMatch.getValue();
            Intrinsics.checkNotNullExpressionValue(widthAttribute, "matchResult.group()");
        } else {
            widthAttribute = "0";
        }
        StringBuilder widthDigits = new StringBuilder();
        int widthLength = widthAttribute.length();
        for (int position = 0; position < widthLength; position++) {
            char character = widthAttribute.charAt(position);
            if (Character.isDigit(character)) {
                ((Appendable) widthDigits).append(character);
            }
        }
        String widthText = widthDigits.toString();
        Intrinsics.checkNotNullExpressionValue(widthText, "filterTo(StringBuilder(), predicate).toString()");
        int htmlWidth = Integer.parseInt(widthText);
        MatchResult heightMatch = new Regex("height=\"(\\d+)\"").find(html, 0);
        if (heightMatch != null) {
            heightAttribute = heightMatch.getValue();
            Intrinsics.checkNotNullExpressionValue(heightAttribute, "matchResult.group()");
        }
        StringBuilder heightDigits = new StringBuilder();
        int heightLength = heightAttribute.length();
        for (; index < heightLength; index++) {
            char character = heightAttribute.charAt(index);
            if (Character.isDigit(character)) {
                ((Appendable) heightDigits).append(character);
            }
        }
        String heightText = heightDigits.toString();
        Intrinsics.checkNotNullExpressionValue(heightText, "filterTo(StringBuilder(), predicate).toString()");
        // The ratio comes from the first width and height attributes in the markup. When an
        // attribute is missing, its digits fall back to "0" and the markup is kept as it is.
        float ratio = (float) htmlWidth / Integer.parseInt(heightText);
        view.loadDataWithBaseURL("file:///android_asset/",
                page.append(widthMatch == null || heightMatch == null ? html : StringsKt.replace(StringsKt.replace(html, widthAttribute, "width=\"" + width + "\"", false), heightAttribute,
                new StringBuilder("height=\"").append((int) (width / ratio)).append('"').toString(), false))
                .append("</body></html>").toString(), "text/html", "UTF-8", null);
        return view;
    }

    /**
     * Runs text through TextFormatter, highlighting the article's search query, or an empty query
     * when there is none.
     */
    public final Spannable formatText(String text) {
        TextFormatter formatter = TextFormatter.INSTANCE;
        Context context = articleText.getContext();
        Article current = article;
        String query = current.highlightQuery;
        return formatter.format(context, text, query == null ? "" : query, current.highlightOptions, 0);
    }

    /**
     * Spans are laid over the formatted text using the markup's start and end offsets; bold,
     * italic and link markups are applied and any other kind is skipped, since HTML blocks are
     * built by createHtmlView.
     */
    public final TextView createParagraphView(TextNode block) {
        TextView view = new TextView(themedContext(articleText.getContext()), null, 0);
        if (AppComponents.get().config().content.hyphenationDisabled) {
            view.setHyphenationFrequency(0);
        }
        TextStyler.INSTANCE.applyBody(view);
        Spannable spannable = formatText(block.text);
        for (TextNode.Markup style : (ArrayList<TextNode.Markup>) block.markups) {
            switch (style.formatting) {
                case BOLD:
                    spannable.setSpan(new StyleSpan(1), style.start, style.end, 17);
                    continue;
                case ITALIC:
                    spannable.setSpan(new StyleSpan(2), style.start, style.end, 17);
                    continue;
                case LINK:
                    spannable.setSpan(new URLSpan(style.href), style.start, style.end, 17);
                    continue;
                default:
                    continue;
            }
        }
        view.setText(spannable);
        Typography.apply(view);
        // LinkMovementMethod makes the URL spans tappable.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        int padding = (int) (16 * DisplayUtils.density);
        view.setPadding(padding, 0, padding, padding);
        TypedValue value = new TypedValue();
        // The text colour comes from the theme's articleBodyTextColor attribute.
        getContext().getTheme().resolveAttribute(R.attr.articleBodyTextColor, value, true);
        view.setTextColor(value.data);
        return view;
    }

    public final void initVotes() {
        // Each controller gets its own CompositeDisposable, which release clears.
        voteController = new VoteController(article, findViewById(R.id.vote_root_view), new CompositeDisposable(), false);
    }

    /**
     * Cancels every pending request and subscription this view owns, stops the impression tracker,
     * clears gallery and video thumbnail loads, and frees any purchase flow.
     */
    public final void release() {
        articleDisposables.clear();
        translationDisposables.clear();
        disposables.clear();
        subscriptionDisposables.clear();
        VoteController votes = voteController;
        if (votes != null) {
            votes.disposables.clear();
        }
        RawCommentsThreadView comments = commentsView;
        if (comments != null) {
            comments.release();
        }
        impressionTracker.stop();
        articleImages.disposables.clear();
        List views = linkImageViews;
        if (views != null) {
            for (ImageView view : (List<ImageView>) views) {
                ImageViews.clear(getContext(), view);
            }
        }
        PurchaseFlow flow = purchaseFlow;
        if (flow != null) {
            flow.release();
        }
    }

    public final void close() {
        Listener current = listener;
        if (current != null) {
            current.close();
        }
    }

    /**
     * Marks loading and shows progress first, then fetches the article by key on the main thread;
     * success goes to ArticleUpdateConsumer with forceReload, failure to ArticleErrorConsumer.
     */
    public final void loadArticle(boolean forceReload) {
        loading = true;
        updateButtons();
        articleDisposables.clear();
        // A new load cancels the one in flight, so only the latest result reaches
        // ArticleUpdateConsumer.
        articleDisposables.add(ArticleApi.getArticle(service, String.valueOf(article.getKey())).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ArticleUpdateConsumer(this, forceReload), new ArticleErrorConsumer(this, 4)));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Flowable styleEvents = EventBus.INSTANCE.observe(TextStyler.StyleChanged.class).observeOn(AndroidSchedulers.mainThread());
        MutableLiveData<TextStyler.StyleChanged> target = textStyleChanges;
        Objects.requireNonNull(target);
        disposables.add(styleEvents.subscribe(new EventSetter(target, 8)));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        event.getX();
        event.getY();
        // A new press clears any selection in the body text; the view itself never intercepts
        // beyond what the superclass does.
        if (event.getAction() == 0) {
            articleText.clearSelection();
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * False until subscriptionState holds data; then the subscription info decides.
     */
    public final boolean isTrialActive() {
        if (subscriptionState.getData() == null) {
            return false;
        }
        return subscriptionState.getData().fourth.hasActiveTrial();
    }

    public final boolean hasByline() {
        return article.getByline() != null && !TextUtils.isEmpty(article.getByline().text);
    }

    /**
     * Checks the products and bundles against the profile's collection ids; false without data.
     */
    public final boolean isPurchased() {
        if (subscriptionState.getData() == null) {
            return false;
        }
        return ContentHelper.isPurchased((List) subscriptionState.getData().second,
                subscriptionState.getData().first.collectionIds, false, (List) subscriptionState.getData().third);
    }

    /**
     * Asks whether the user's bundles include the profile's collection ids; false without data.
     */
    public final boolean isSubscribedToSource() {
        if (subscriptionState.getData() == null) {
            return false;
        }
        return BundleHelper.containsBundle((List) subscriptionState.getData().third,
                subscriptionState.getData().first.collectionIds, false);
    }

    /**
     * The coordinator is told whether there is a sized header image and where the scroll starts;
     * the listener class follows the scroll container type, and other containers get no listener.
     */
    public void setupCoordinator(Toolbar toolbar) {
        CatalogItem headerImage;
        ScrollCoordinator coordinator = new ToolbarCoordinator(toolbar, (headerImage = this.image) != null && headerImage.size != null,
                scrollContainer.getScrollY(), new ToolbarTitleListener()) {};
        View container = scrollContainer;
        if (container instanceof ParallaxOverScrollView) {
            ParallaxOverScrollView overScrollView = (ParallaxOverScrollView) container;
            overScrollView.setListener(new ArticleDetailsScrollListener(this, overScrollView, coordinator));
        } else if (container instanceof ParallaxScrollView) {
            ParallaxScrollView scrollView = (ParallaxScrollView) container;
            scrollView.setListener(new ParallaxScrollHandler(this, scrollView, coordinator));
        }
    }

    /**
     * Only publisher apps with both repositories present and bundle offers turned on in config.
     */
    public final boolean isBundleOffersEnabled() {
        return isPublisherApp() && bundlesRepository != null && profileRepository != null && AppComponents.get().config().reading.bundleOffers;
    }

    /**
     * PopupArticleDetailsView overrides this with a screen-width rule instead of the container
     * type.
     */
    public boolean isPopupLayout() {
        return scrollContainer instanceof ParallaxScrollView && AppComponents.get().config().reading.popupLayout;
    }

    /**
     * Never in SmartFlow, without an article, or offline; otherwise an anonymous user on a login
     * level, or any user without an active trial when trials are on; example: trials on and
     * subscriptionState still Idle gives true.
     */
    public final boolean isLoginRequired() {
        boolean loginRequired = config.articles.accessLevel == AppConfiguration.AccessLevel.RequiresLogin && service.isAnonymous();
        boolean trialRequired = config.articles.trialEnabled && !isTrialActive();
        return mode != ArticleSource2.SmartFlow && hasArticle() && !service.offline && (loginRequired || trialRequired);
    }

    /**
     * Needs an article with an article source; source-less articles skip all access and profile
     * logic.
     */
    public final boolean hasArticle() {
        Article current = article;
        return current != null && current.articleSource != null;
    }

    public final boolean isPublisherApp() {
        return AppComponents.get().config().branding.publisherApp;
    }

    /**
     * Height is the aspect-kept height at this width, capped at 67% of the display height;
     * example: width 1080, image 1600×1200 gives 810, under 0.67 × 2000 = 1340.
     */
    public final void loadHeaderImage(int width) {
        if (width == 0) {
            // Width 0 means not measured yet; the load is retried on the next message loop turn
            // with a fresh width.
            post(() -> loadHeaderImage(getImageMaxWidth()));
            return;
        }
        Display defaultDisplay = ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        CatalogItem headerImage = image;
        if (headerImage != null) {
            Bounds size = headerImage.size;
            if (size != null) {
                int height = (int) Math.min((int) (width * 1.0F * size.height / size.width), metrics.heightPixels * 0.67F);
                headerImageView.setVisibility(View.VISIBLE);
                headerImageView.getLayoutParams().height = height;
                headerImageView.requestLayout();
                headerImageView.setOnClickListener(new app.catalog.adapters.ClickHandler(this, headerImage, 3));
                // A linked image shows a video thumbnail scaled to the media's larger side, or to
                // width when unknown, with a badge drawn on it, and its click listener replaces
                // the earlier one.
                if (headerImage instanceof LinkedImage) {
                    if (height == 0) {
                        headerImageView.getLayoutParams().height = -2;
                    }
                    RequestBuilder builder = Glide.with(getContext()).asBitmap().load(ContentHelper.getImageUrl(pageStore, headerImage));
                    builder.into(new CustomTarget() {
                        @Override
                        public final void onResourceReady(Object resource, Transition transition) {
                            Bitmap bitmap = (Bitmap) resource;
                            ImageInfo media = ((LinkedImage) headerImage).media;
                            int max = Math.max(media.width, media.height);
                            if (max == 0) {
                                max = width;
                            }
                            Bitmap scaled = BitmapUtils.scale(bitmap, max, max);
                            ArticleImages2.addVideoBadge(scaled);
                            ArticleDetailsView.this.headerImageView.setImageBitmap(scaled);
                        }

                        @Override
                        public final void onLoadCleared(Drawable placeholder) {}
                    });
                    headerImageView.setOnClickListener(new HeaderGalleryClickListener(this, headerImage, 1));
                } else {
                    String message = width + " / " + headerImage.size.width + " > 1 && " + pageStore + " == null";
                    Object[] args = new Object[0];
                    Logger.TREE.debug(message, args);
                    // Integer division, so the sized URL, with the plain image as a thumbnail, is
                    // used only when the width is at least twice the image width and there is no
                    // page store; example: 1080 over 500 gives 2, 1080 over 600 gives 1.
                    if (width / headerImage.size.width > 1 && pageStore == null) {
                        Glide.with(headerImageView).load(ContentHelper.getSizedImageUrl(pageStore, headerImage, width))
                                .priority(Priority.IMMEDIATE).apply(RequestOptions.bitmapTransform(new HeaderTransformation()))
                                .thumbnail(Glide.with(headerImageView).load(ContentHelper.getImageUrl(pageStore, headerImage))
                                .apply(RequestOptions.bitmapTransform(new HeaderTransformation()))).into(headerImageView);
                    } else {
                        Glide.with(headerImageView).load(ContentHelper.getImageUrl(pageStore, headerImage))
                                .priority(Priority.IMMEDIATE).apply(RequestOptions.bitmapTransform(new HeaderTransformation()))
                                .transition(DrawableTransitionOptions.withCrossFade()).into(headerImageView);
                    }
                }
                bindImageCaption(headerImage);
                return;
            }
        }
        // With no header image or no size, the view hides and the hashtag and caption are rebound.
        headerImageView.setVisibility(View.GONE);
        bindHashtag();
        bindImageCaption(image);
    }

    /**
     * True for any article when trials are enabled, whatever the trial state.
     */
    public final boolean isTrialRequired() {
        return hasArticle() && config.articles.trialEnabled;
    }

    public static void showPublications(ArticleDetailsView view) {
        view.getPageController().showPublications(view.getContext());
    }

    /** For a reader who may not act yet (as the share button does): shows the default issues. */
    public static void openPageFromBack(ArticleDetailsView view) {
        view.getPageController().showDefaultIssues(view.getContext());
    }

    /** The close button: the listener closes the article, back to the page it was opened from. */
    public static void openPageFromClose(ArticleDetailsView view) {
        view.close();
    }

    public static void returnToPublications(ArticleDetailsView view) {
        view.getPageController().showPublications(view.getContext());
    }

    /**
     * Static access for listeners outside this class that need the page navigator.
     */
    public static PageNavigator pageControllerOf(ArticleDetailsView view) {
        return view.getPageController();
    }

    /**
     * Static access used when a loaded logo replaces the source title text.
     */
    public static void resetSourceTitleMargin(ArticleDetailsView view) {
        view.setSourceTitleMargin(0);
    }

    public static RouterFragment dialogRouterOf(ArticleDetailsView view) {
        return view.getDialogRouter();
    }

    private RouterFragment getDialogRouter() {
        return PageNavigator.findRouterFragment(getContext());
    }

    private PageNavigator getPageController() {
        return pageNavigator;
    }

    /**
     * SRC_OVER draws the colour over the image, darkening it under the title.
     */
    private void setImageTint(ColorDrawable drawable) {
        headerImageView.setColorFilter(new PorterDuffColorFilter(drawable.getColor(), PorterDuff.Mode.SRC_OVER));
    }

    public int getLayoutId() {
        return R.layout.article_flow_layout;
    }

    public ArticleSource2 getMode() {
        return mode;
    }

    @Override
    public String getTranslatedLanguageIso() {
        ArticleOptions.Language language = translationLanguage;
        return language != null ? language.name2ISO : null;
    }

    public UserNotification getUserNotification() {
        return userNotification;
    }

    /**
     * Makes a new light-theme wrapper on each call.
     */
    public final Context themedContext(Context context) {
        return new ContextThemeWrapper(context, R.style.Theme_Pressreader_Light);
    }

    public void setExplicitHashtag(String explicitHashtag) {
        this.explicitHashtag = explicitHashtag;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMode(ArticleSource2 mode) {
        this.mode = mode;
    }

    public void setNewspaperMode(boolean newspaperMode) {
        this.newspaperMode = newspaperMode;
    }

    public void setTranslationBadge(Resource<Boolean> state) {
        translationBadge.setState(state);
    }

    /** Shows the article's title in the toolbar while the coordinator says the title should show there. */
    public final class ToolbarTitleListener implements ScrollCoordinator.TitleListener {
        @Override
        public void onTitleVisible(boolean visible) {
            // Copies the title text into the toolbar title when it should show and clears it when
            // it should not.
            if (articleTitle != null) {
                articleTitle.setText(visible ? title.getText() : null);
                articleTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Tints the article toolbar and fills its title or logo from the article of the view it
     * serves ({@code articleView}).
     */
    public abstract static class HeaderTinter extends app.toolbar.ThemedToolbarTinter {
        public final ArticleDetailsView articleView;

        public HeaderTinter(ArticleDetailsView view, ViewGroup container, List<View> tintTargets) {
            super(container, tintTargets);
            this.articleView = view;
        }
    }

    /**
     * Popup layout depends only on config and a screen at least 900 dp wide, not on the scroll
     * container type, and it inflates the popup layout.
     */
    public static class PopupArticleDetailsView extends ArticleDetailsView {
        @Override
        public final boolean isPopupLayout() {
            return AppComponents.get().config().reading.popupLayout && DisplayUtils.screenWidthDp >= 900;
        }

        public PopupArticleDetailsView(Context context, AttributeSet set, Toolbar toolbar, View view, LifecycleOwner owner) {
            super(context, set, toolbar, view, owner);
        }

        @Override
        public int getLayoutId() {
            return R.layout.popup_article_flow_layout;
        }
    }

    /**
     * Callbacks to the host; setListener must run before setArticle, since translation state,
     * related stories and close all call it.
     */
    public interface Listener {
        void onRelatedArticle(Article article);

        void openSection(HomeFeedSection section);

        void shareArticle(Article article);

        void onSignIn();

        /**
         * Gets Idle when the original is shown, the cached state or Loading when a translation
         * starts.
         */
        void onTranslationStateChanged(Resource<Boolean> state, Article article);

        void onArticleLoaded(Article article);

        void onSubscribe();

        /**
         * Related stories call this with page 0, offset 0 and the tapped view.
         */
        void openArticle(Article article, int page, int offset, View view);

        void listenArticle(Article article);

        void close();

        void onPrevious();

        void onNext();

        void openSettings();

        /** The add-comment sheet was shown over the article; nothing else needs doing by default. */
        default void onCommentDialogShown() {
        }

        /** The more-articles count was tapped: shows the articles similar to article. */
        default void onActionClick(Article article) {
            onRelatedArticle(article);
        }

        /** The comments count was tapped: shows the comments of article. */
        void onSecondaryActionClick(Article article);
    }
}
