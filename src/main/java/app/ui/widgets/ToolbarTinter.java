/*
 * Themes a toolbar container and the header of the article view that owns this tinter. The
 * constructor resolves the theme's colorPrimary and colorTintPrimary and removes null entries from
 * the tint targets. applyTheme paints the container background and tints the first Toolbar found:
 * its title, its icon buttons and its menu icons. It then fills the article header with one of
 * four things: a logo decoded from a local file, a logo loaded from a URL, the bundled toolbar
 * logo, or plain title text. animateTranslation slides a view vertically and keeps the animating
 * flag in step. Subclasses must also be ThemedToolbarTinter and ArticleDetailsView.HeaderTinter.
 */
package app.ui.widgets;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import app.catalog.Article;
import app.catalog.Issue;
import app.executors.CallbackExecutors;
import app.image.ImageRequestOptions;
import app.reading.ToolbarLogoBitmapTarget;
import app.reading.ToolbarLogoDrawableTarget;
import app.toolbar.ThemedToolbarTinter;
import app.util.DeviceUtils;
import logging.Logger;

import com.appboy.ui.R;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import java.util.Iterator;
import java.util.List;

public abstract class ToolbarTinter {
    public ViewGroup container;
    public View[] tintTargets;
    public int primaryColor;
    public int tintColor;
    public boolean animating;

    public ToolbarTinter(ViewGroup container, List<View> tintTargets) {
        this.container = container;
        TypedValue typedValue = new TypedValue();
        container.getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        primaryColor = typedValue.data;

        TypedValue typedTintValue = new TypedValue();
        container.getContext().getTheme()
                .resolveAttribute(com.evsanor.magnoliabn2.android.R.attr.colorTintPrimary, typedTintValue, true);
        tintColor = typedTintValue.data;

        // Null entries are removed from the caller's own list, so the list must support
        // Iterator.remove; a fixed-size list would throw UnsupportedOperationException.
        for (Iterator<View> i = tintTargets.iterator(); i.hasNext(); ) {
            View v = i.next();
            if (v == null) {
                i.remove();
            }
        }
        this.tintTargets = tintTargets.toArray(new View[tintTargets.size()]);
    }

    public abstract void onSizeChanged(int x, int y);

    public final void applyTheme(boolean animate) {
        // When animate is false, nothing is changed at all.
        if (!animate) {
            return;
        }

        container.setBackgroundColor(primaryColor);

        int tintColor = this.tintColor;
        // If the container is not itself a Toolbar, only its first direct Toolbar child is tinted;
        // deeper or later toolbars are left alone.
        if (!(container instanceof Toolbar)) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View v = container.getChildAt(i);
                if (v instanceof Toolbar) {
                    Toolbar toolbar = (Toolbar) v;
                    toolbar.setTitleTextColor(tintColor);
                    toolbar.setSubtitleTextColor(tintColor);
                    tintToolbar(toolbar, tintColor);
                    break;
                }
            }
        } else {
            ((Toolbar) container).setTitleTextColor(tintColor);
            ((Toolbar) container).setSubtitleTextColor(tintColor);
            tintToolbar((Toolbar) container, tintColor);
        }

        // These casts throw ClassCastException unless this instance is both a ThemedToolbarTinter
        // and an ArticleDetailsView.HeaderTinter.
        ThemedToolbarTinter themedTinter = (ThemedToolbarTinter) this;
        boolean showLogo = themedTinter.logoEnabled || tintColor == themedTinter.tintColor;

        // Title and logo are taken from the article view that owns this tinter
        ArticleDetailsView articleView = ((ArticleDetailsView.HeaderTinter) this).articleView;
        Article article = articleView.article;
        String logoUrl;
        String title;
        if (article != null) {
            Issue issue = article.source;
            if (issue != null) {
                // A local logo file takes priority. When it decodes and showLogo holds, the logo
                // becomes the left drawable of logoView, or of titleView when there is no
                // logoView. The title is then cleared and the method ends.
                if (issue.getLogoFile() != null && articleView.article.source.getLogoFile().exists()) {
                    if (showLogo) {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(articleView.article.source.getLogoFile().getAbsolutePath());
                            TextView logoView = articleView.logoView;
                            if (logoView != null) {
                                logoView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(articleView.titleView.getResources(),
                                        bitmap), null, null, null);
                            } else {
                                articleView.titleView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(articleView.titleView.getResources(),
                                        bitmap), null, null, null);
                            }
                            articleView.titleView.setText("");
                            return;
                        } catch (Throwable e) {
                            // If decoding fails, the error is logged and the method goes on with
                            // no logo URL, so the title-text path is used.
                            Logger.logError(e);
                        }
                    }
                    logoUrl = null;
                } else if (articleView.article.source.hasLogoUrl()) {
                    // The requested logo is 24dp high, for example 72px at density 3.
                    logoUrl = articleView.article.source.getLogoUrl((int) (24 * DeviceUtils.density));
                } else {
                    logoUrl = null;
                }
                // The title falls back from the source title to the article's primary block text,
                // and then to null.
                title = articleView.article.source.getTitle() != null ? articleView.article.source.getTitle()
                        : articleView.article.getPrimaryBlock(true) != null ? articleView.article.getPrimaryBlock(true).text : null;
            } else if (article.getPrimaryBlock(true) != null) {
                title = articleView.article.getPrimaryBlock(true).text;
                logoUrl = null;
            } else if (!articleView.showsSourceName()) {
                logoUrl = null;
                title = null;
            } else {
                title = articleView.article.articleSource.getCreatorName();
                logoUrl = null;
            }
        } else {
            logoUrl = null;
            title = null;
        }

        // In both image-loading branches the title text is not written here; the Glide target
        // receives the loaded image.
        if (logoUrl != null && showLogo) {
            com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(articleView.titleView.getContext()).asBitmap().load(logoUrl);
            request.into(new ToolbarLogoBitmapTarget(articleView));
        } else if (articleView.showsToolbarLogo() && showLogo) {
            // The bundled logo is sized to fit the screen width by 24dp, and fitCenter keeps its
            // aspect ratio.
            com.bumptech.glide.RequestBuilder request = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(articleView.titleView.getContext()).asDrawable()
                    .load(com.evsanor.magnoliabn2.android.R.drawable.logo_toolbar)
                    .apply(new ImageRequestOptions().override(DeviceUtils.getScreenSize(articleView.titleView.getContext()).x,
                            (int) (24 * DeviceUtils.density))).fitCenter();
            request.into(new ToolbarLogoDrawableTarget(articleView));
        } else {
            // Without a logo, any old drawable is cleared and the title is set; a null title
            // leaves the text empty.
            TextView logoView = articleView.logoView;
            if (logoView != null) {
                logoView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                articleView.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            articleView.titleView.setText(title);
        }
    }

    public final void tintToolbar(Toolbar toolbar, int tintColor) {
        for (int j = 0; j < toolbar.getChildCount(); j++) {
            View child = toolbar.getChildAt(j);
            // SRC_ATOP keeps each icon's shape and alpha but replaces its color with tintColor.
            PorterDuffColorFilter cf = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            if (child instanceof ImageButton) {
                ((ImageButton) child).setColorFilter(cf);
            }
            if (child instanceof ActionMenuView) {
                for (int k = 0; k < ((ActionMenuView) child).getChildCount(); k++) {
                    View menuItem = ((ActionMenuView) child).getChildAt(k);
                    if (menuItem instanceof ActionMenuItemView) {
                        ActionMenuItemView item = (ActionMenuItemView) menuItem;
                        int drawableCount = item.getCompoundDrawables().length;
                        for (int index = 0; index < drawableCount; index++) {
                            if (item.getCompoundDrawables()[index] != null) {
                                // Menu item drawables are tinted through a posted
                                // ColorFilterRunnable, so the change lands later on the item's
                                // message queue rather than in this call.
                                menuItem.post(new ColorFilterRunnable(menuItem, index, cf));
                            }
                        }
                    } else if (menuItem instanceof ImageView) {
                        ((ImageView) menuItem).setColorFilter(cf);
                    }
                }
            }
        }
    }

    public final void animateTranslation(View view, int position) {
        // Slides the view to the given translationY over 250ms, accelerating. Each call replaces
        // the listener on the view's animator.
        view.animate().translationY(position).setDuration(250).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // animating is true from start to end and is cleared only in onAnimationEnd.
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
