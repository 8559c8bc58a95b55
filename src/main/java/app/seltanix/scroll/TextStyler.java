/*
 * Computes text sizes for article views and applies size, typeface, colour and line spacing to
 * TextViews. Each style's size in sp is getTextBaseSize plus a fixed offset, and the body style
 * uses the configured bodyOffset instead of a fixed one. getTextBaseSize multiplies the stored
 * user scale by the configured step. Custom fonts and colours from resources are applied only when
 * the config enables custom fonts. increaseTextScale and decreaseTextScale store the scale in
 * preferences and post StyleChanged on the EventBus so that listeners can re-apply the styles.
 */
package app.seltanix.scroll;

import android.graphics.Typeface;
import android.widget.TextView;

import app.di3.AppComponent;
import app.bus.EventBus;
import app.remoteconfig.AppPreferences;

import com.evsanor.magnoliabn2.android.R;

import androidx.core.content.res.ResourcesCompat;

/**
 * Typography manager. Calculates font sizes based on the app config and user preferences,
 * and applies standardized styles to TextViews.
 */
public final class TextStyler {

    public static final TextStyler INSTANCE = new TextStyler();
    /**
     * Second name for the same singleton object.
     */
    public static final TextStyler instance = INSTANCE;

    /**
     * Read once, when the class is initialised. The app component and its config must therefore
     * exist before TextStyler is first used, and later config changes are not seen.
     */
    public static final int scaleOffset = AppComponent.getInstance().getConfig().textSizes.bodyOffset;
    public static final int BASE_FONT_SIZE = scaleOffset;

    /**
     * Applies the bold title style.
     */
    public static void applyTitleStyle(final TextView textView) {
        if (textView != null) {
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP. For example, user scale 1 with step 2 gives a
            // base of 2 and a 22sp title.
            textView.setTextSize(2, INSTANCE.getTextBaseSize() + 20);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * Decreases the user's text scale (down to -3) and posts a change event.
     */
    public final void decreaseTextScale() {
        final AppPreferences user = AppComponent.getInstance().getUser();
        final int n = user.getTextViewScale();
        // Each step moves by one. At -3 nothing is written and no event is posted.
        if (n > -3) {
            int n2 = n - 1;
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            user.mainPrefs.edit().putInt("text_view_scale_native", n2).apply();
            // The event is posted only when the stored scale actually changed.
            EventBus.INSTANCE.post((Object) new StyleChanged());
        }
    }

    /**
     * User text scale multiplied by the configured scale step.
     */
    public final int getTextBaseSize() {
        // The result can be negative; for example, scale -2 with step 2 gives -4, so every style
        // shrinks by 4sp.
        return AppComponent.getInstance().getUser().getTextViewScale() * AppComponent.getInstance().getConfig().textSizes.scaleStep;
    }

    /**
     * Increases the user's text scale (up to 3) and posts a change event.
     */
    public final void increaseTextScale() {
        final AppPreferences user = AppComponent.getInstance().getUser();
        final int n = user.getTextViewScale();
        // Upper bound 3, kept the same way as the lower bound.
        if (n < 3) {
            int n2 = n + 1;
            user.mainPrefs.edit().putInt("text_view_scale_native", n2).apply();
            EventBus.INSTANCE.post((Object) new StyleChanged());
        }
    }

    /**
     * Applies the headline, subheadline and body styles.
     */
    public final void applyHeadlineStyles(final TextView textView, final TextView textView2, final TextView textView3) {
        // Local variable that shadows the static field; it holds the same singleton.
        final TextStyler INSTANCE = TextStyler.INSTANCE;
        if (textView != null) {
            // For example, a base of 4 gives a 30sp headline.
            textView.setTextSize(2, (float)(INSTANCE.getTextBaseSize() + 26));
            if (INSTANCE.isFontEnabled()) {
                textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), R.font.headline_font));
                textView.setTextColor(ResourcesCompat.getColor(textView.getContext().getResources(), R.color.headline,null));
            } else {
                // Without custom fonts the headline falls back to default bold, and its text
                // colour is left unchanged.
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
        if (textView2 != null) {
            textView2.setTextSize(2, (float)(INSTANCE.getTextBaseSize() + 18));
            if (INSTANCE.isFontEnabled()) {
                textView2.setTypeface(ResourcesCompat.getFont(textView2.getContext(), R.font.sub_headline_font));
                // The subheadline has no fallback typeface; with fonts disabled it only gets its
                // size and 1.2 line spacing.
                textView2.setTextColor(ResourcesCompat.getColor(textView2.getContext().getResources(), R.color.sub_headline,null));
            }
            textView2.setLineSpacing(0.0f, 1.2f);
        }
        // The body is styled even when the headline views are null; applyBodyStyle does its own
        // null check.
        applyBodyStyle(textView3);
    }

    /**
     * Applies the byline style.
     */
    public final void applyBylineStyle(final TextView textView) {
        if (textView != null) {
            final TextStyler INSTANCE = TextStyler.INSTANCE;
            textView.setTextSize(2, (float)(INSTANCE.getTextBaseSize() + 14));
            if (INSTANCE.isFontEnabled()) {
                textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), R.font.byline_font));
                textView.setTextColor(ResourcesCompat.getColor(textView.getContext().getResources(), R.color.byline,null));
            }
        }
    }

    /**
     * Applies a bold style with a larger size and line spacing.
     */
    public final void applyBoldStyle(final TextView textView) {
        if (textView != null) {
            final int textBaseSize = TextStyler.INSTANCE.getTextBaseSize();
            // Style 1 is Typeface.BOLD on the default family, which replaces any custom font.
            textView.setTypeface((Typeface)null, 1);
            textView.setTextSize(2, (float)(textBaseSize + 22));
            textView.setLineSpacing(0.0f, 1.2f);
        }
    }

    /**
     * Applies a small text style.
     */
    public final void applySmallStyle(final TextView textView) {
        if (textView != null) {
            textView.setTextSize(2, (float)(TextStyler.INSTANCE.getTextBaseSize() + 14));
            // Sized like the byline (base + 14) but with 1.1 line spacing and no font change.
            textView.setLineSpacing(0.0f, 1.1f);
        }
    }

    /**
     * Sub-Title Style
     */
    public static void applySubtitleStyle(final TextView textView) {
        if (textView != null) {
            textView.setTextSize(2, (float)(TextStyler.INSTANCE.getTextBaseSize() + 18));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * Applies the Merriweather style (base size + offset).
     */
    public final void applyMerriweatherStyle(final TextView textView, final int n) {
        if (textView != null) {
            // The size is the base plus the caller's offset. The Merriweather font is applied
            // whether or not custom fonts are enabled.
            textView.setTextSize(2, (float)(TextStyler.INSTANCE.getTextBaseSize() + n));
            textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), R.font.merriweather));
        }
    }

    /**
     * Applies the default Body style (Body Scale + Offset).
     */
    public static void applyBodyStyle(final TextView textView) {
        if (textView != null) {
            final TextStyler INSTANCE = TextStyler.INSTANCE;
            final int textBaseSize = INSTANCE.getTextBaseSize();
            // For example, with a bodyOffset of 18 and a base of -2, the body text is 16sp.
            textView.setTextSize(2, (float)(TextStyler.scaleOffset + textBaseSize));
            if (INSTANCE.isFontEnabled()) {
                textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), R.font.body_font));
                textView.setTextColor(ResourcesCompat.getColor(textView.getContext().getResources(), R.color.article_body_text,null));
            }
            // The 1.3 line spacing applies even when custom fonts are off.
            textView.setLineSpacing(0.0f, 1.3f);
        }
    }

    /**
     * Applies the Large Headline style.
     */
    public final void applyLargeHeadlineStyle(final TextView textView) {
        if (textView != null) {
            final TextStyler INSTANCE = TextStyler.INSTANCE;
            // The largest fixed offset of all the styles.
            textView.setTextSize(2, (float)(INSTANCE.getTextBaseSize() + 32));
            if (INSTANCE.isFontEnabled()) {
                textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), R.font.headline_font));
                textView.setTextColor(ResourcesCompat.getColor(textView.getContext().getResources(), R.color.headline,null));
            } else {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    public final boolean isFontEnabled() {
        return AppComponent.getInstance().getConfig().fonts.customFontsEnabled;
    }

    public static void applyStandardMerriweather(final TextView textView) {
        // Base + 16 in Merriweather.
        TextStyler.INSTANCE.applyMerriweatherStyle(textView, 16);
    }

    /**
     * Event posted when the text scale changes.
     */
    public static class Placeholder {
    }

    /**
     * Empty marker class; its type is all the EventBus receives.
     */
    public static final class StyleChanged extends Placeholder {
    }

    // The style calls under the names the article view uses.
    public final void applyHeadline(TextView headline, TextView subHeadline, TextView body) {
        applyHeadlineStyles(headline, subHeadline, body);
    }

    public final void applyImageTitle(TextView textView) {
        // Maps the image title onto the large-headline style (base + 32).
        applyLargeHeadlineStyle(textView);
    }

    public final void applyCaption(TextView textView) {
        // Captions use the small style (base + 14, 1.1 spacing).
        applySmallStyle(textView);
    }

    public final void applySource(TextView textView) {
        // Sources reuse the byline style.
        applyBylineStyle(textView);
    }

    public final void applyBody(TextView textView) {
        applyBodyStyle(textView);
    }

    public final int getFontSizeOffset() {
        // Returns getTextBaseSize alone, without bodyOffset.
        return getTextBaseSize();
    }

    public final boolean isCustomFont() {
        return isFontEnabled();
    }
}
