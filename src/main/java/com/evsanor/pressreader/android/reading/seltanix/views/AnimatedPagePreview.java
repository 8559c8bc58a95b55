/*
 * A page preview that turns an article into its page image URL through the default service. It
 * loads that image with Glide into a PreviewImageListener and shows it in one of two stacked
 * frames. The second frame is added first, so the first frame draws on top; image always refers to
 * firstImage. loadPreview skips a URL equal to currentUrl, and clear resets that URL. All alpha
 * fades run on one ValueAnimator that each new fade cancels. The view starts GONE, and
 * animateAlpha makes it visible.
 */
package com.evsanor.pressreader.android.reading.seltanix.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evsanor.pressreader.android.core.Service;

import app.catalog.Article;
import app.catalog.Issue;
import app.catalog.IssuePage;
import app.di3.AppComponent;
import app.library3.IssueItem;
import app.reader.ArticleInfo;
import app.seltanix.scroll.PreviewAlphaListener;
import app.seltanix.scroll.PreviewAnimationRunnable;
import app.seltanix.scroll.PreviewRunnable;
import pages.PageStore;

/**
 * A small preview of the page the reader is on. A new page slides and fades over the old one: the
 * first frame shows the incoming image, the second the outgoing one.
 */
public class AnimatedPagePreview extends FrameLayout {

    /**
     * Milliseconds for both the slide-in and the slide-out of a page change.
     */
    public static final int FADE_DURATION = 300;

    public final FrameLayout firstFrame;
    public final FrameLayout secondFrame;
    public final ImageView firstImage;
    public final ImageView secondImage;
    /** The image now shown. */
    public final ImageView image;

    public PageStore pdfDocumentController;
    public IssueItem libraryItem;
    public ArticleInfo radioItem;
    /**
     * The URL last requested, compared in loadPreview so that repeated requests for the same page
     * start no new load.
     */
    public String currentUrl;
    private ValueAnimator alphaAnimator;

    public AnimatedPagePreview(Context context) {
        this(context, null);
    }

    public AnimatedPagePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        secondFrame = new FrameLayout(context);
        firstFrame = new FrameLayout(context);
        secondImage = new ImageView(context);
        firstImage = new ImageView(context);
        secondImage.setAdjustViewBounds(true);
        firstImage.setAdjustViewBounds(true);
        secondFrame.addView(secondImage, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        firstFrame.addView(firstImage, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(secondFrame);
        addView(firstFrame);
        image = firstImage;
        setVisibility(View.GONE);
    }

    public final void setPdfDocumentController(PageStore controller) {
        this.pdfDocumentController = controller;
    }

    /** Shows the page of the article; forward slides the new page in from the right. */
    public final void setPage(Article article, String title, boolean forward, boolean animate) {
        // A null or empty title keeps the previous content description.
        if (title != null && !title.isEmpty()) {
            setContentDescription(title);
        }
        loadPreview(article, pageUrl(article), forward, animate);
    }

    public final void loadPreview(Article article, String url, boolean forward, boolean animate) {
        if (url == null) {
            // No page URL clears both images and hides the view.
            clear();
            return;
        }
        if (url.equals(currentUrl)) {
            return;
        }
        // This is set before the load finishes, so a second call with the same URL while the load
        // is running is dropped too.
        currentUrl = url;
        // Each load gets a fresh target, which carries this request's direction and animate flag.
        Glide.with(this).load(url).into(new PreviewImageListener(this, forward, animate));
    }

    public final void showPage(Article article, String url, boolean forward, boolean animate) {
        loadPreview(article, url, forward, animate);
    }

    /** The radio screen: the issue, its page store and the article read aloud. */
    public final void setContentItem(PageStore controller, IssueItem item, ArticleInfo info, ArticleInfo radioItem) {
        this.pdfDocumentController = controller;
        this.libraryItem = item;
        // Only info picks the page shown; radioItem is only stored.
        this.radioItem = radioItem;
        setArticle(info);
    }

    public final void setArticle(ArticleInfo info) {
        // Prefers info.article and falls back to articleData; a null info, or both of them null,
        // clears the preview.
        Article article = info != null ? (info.article != null ? info.article : info.articleData) : null;
        if (article == null) {
            clear();
            return;
        }
        // Always forward and never animated, so onResourceReady takes its non-animated path.
        loadPreview(article, pageUrl(article), true, false);
    }

    /** Keeps the preview as high as its parent allows, at the image's aspect ratio. */
    public final void adjustHeight() {
        Drawable drawable = image.getDrawable();
        // There is nothing to size by yet: no image, an image with unknown height, or a view not
        // yet measured.
        if (drawable == null || drawable.getIntrinsicHeight() <= 0 || getWidth() == 0) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // Width times the image's height-to-width ratio: a 300 px wide view with an 800x1200 image
        // gets 450 px. The max(1, ...) keeps an intrinsic width of 0 or -1 from dividing by zero
        // or flipping the sign.
        params.height = getWidth() * drawable.getIntrinsicHeight() / Math.max(1, drawable.getIntrinsicWidth());
        setLayoutParams(params);
    }

    public final void clear() {
        currentUrl = null;
        firstImage.setImageDrawable(null);
        secondImage.setImageDrawable(null);
        setVisibility(View.GONE);
    }

    /** Fades both frames from one alpha to another after the delay (ms). */
    public final void animateAlpha(int delay, int duration, float from, float to) {
        if (alphaAnimator != null) {
            // A running fade is cancelled so that two animators never drive the alpha at once.
            alphaAnimator.cancel();
        }
        setVisibility(View.VISIBLE);
        alphaAnimator = ValueAnimator.ofFloat(from, to);
        alphaAnimator.setStartDelay(delay);
        alphaAnimator.setDuration(duration);
        alphaAnimator.addUpdateListener(new PreviewAlphaListener(this));
        alphaAnimator.start();
    }

    /** Fades from one alpha to another, then sets the visibility (View.GONE hides the preview). */
    public final void animateVisibility(final int visibility, int duration, float from, float to) {
        animateAlpha(0, duration, from, to);
        // alphaAnimator is the one animateAlpha has just started, so this listener follows this
        // fade only.
        alphaAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                // The animator calls onAnimationEnd after onAnimationCancel as well, so this flag
                // is what tells a cancelled end from a finished one.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // A fade cancelled by a newer one leaves the visibility to that one.
                if (!cancelled) {
                    setVisibility(visibility);
                }
            }
        });
    }

    private String pageUrl(Article article) {
        Issue issue = article != null ? article.source : null;
        IssuePage page = article != null ? article.page : null;
        if (issue == null || page == null) {
            return null;
        }
        // With no default service there is no URL, and callers then clear the preview.
        Service service = AppComponent.getInstance().getServiceRepository().getDefaultService();
        return service != null ? issue.getImageUrl(service, page.pageNumber) : null;
    }

    /** Receives the loaded page image and shows it, sliding it in when asked to animate. */
    public static final class PreviewImageListener extends CustomTarget<Drawable> {
        public final AnimatedPagePreview outer;
        public final boolean forward;
        public final boolean animate;

        public PreviewImageListener(AnimatedPagePreview outer, boolean forward, boolean animate) {
            this.outer = outer;
            this.forward = forward;
            this.animate = animate;
        }

        @Override
        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
            // Without animation, while hidden, or with no image yet there is nothing to slide
            // from, so the drawable goes to a posted PreviewRunnable instead.
            if (!animate || outer.getVisibility() != View.VISIBLE || outer.firstImage.getDrawable() == null) {
                outer.post(new PreviewRunnable(this, drawable, 0));
                return;
            }
            // Forward starts the new page one own width to the right and moves the old one a width
            // to the left; backward mirrors both moves.
            float direction = forward ? 1f : -1f;
            // true makes the alpha and the slide share one interpolator, so they move in step.
            AnimationSet fadeIn = new AnimationSet(true);
            fadeIn.addAnimation(new AlphaAnimation(0f, 1f));
            fadeIn.addAnimation(new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, direction, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f));
            fadeIn.setDuration(FADE_DURATION);
            AnimationSet fadeOut = new AnimationSet(true);
            fadeOut.addAnimation(new AlphaAnimation(1f, 0f));
            fadeOut.addAnimation(new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -direction, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f));
            fadeOut.setDuration(FADE_DURATION);
            // The new drawable goes into the top frame now; the posted runnable gets the same
            // drawable along with both animations.
            outer.firstImage.setImageDrawable(drawable);
            outer.post(new PreviewAnimationRunnable(this, drawable, fadeIn, fadeOut));
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
    }
}
