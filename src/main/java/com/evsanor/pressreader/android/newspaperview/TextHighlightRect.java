/*
 * A rectangular highlight on a page, drawn in one of three looks depending on kind: an underline
 * for links, an Article2-drawn highlight for article highlights, or a padded drawable with an
 * animated border for search matches and any other kind. draw maps the stored bounds to the screen
 * by scale and offset. drawHighlight then pads and clamps that copy in place and paints it, so
 * draw returns the adjusted rectangle. Paints and drawables are static and built once at class
 * load from app resources. Equality and hashing depend only on bounds.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;

import com.evsanor.magnoliabn2.android.R;

import app.catalog.Article2;

import app.util.DeviceUtils;

import app.di3.AppComponent;

public final class TextHighlightRect implements HighlightRegion {

    public static final Paint linkPaint = new Paint();
    public static final Paint underlinePaint = new Paint();
    public static final Rect highlightPadding = new Rect();
    public static final Rect shadowPadding = new Rect();
    public static final GradientDrawable highlightDrawable;
    public static final NinePatchDrawable shadowDrawable;
    public static final Paint borderPaint;

    static {
        // Resources are read through AppComponent during static initialisation, so the app
        // component must exist before this class is first touched.
        int mainColor = AppComponent.getInstance().appContext.getResources().getColor(R.color.pressreader_main_green);
        linkPaint.setColor(AppComponent.getInstance().appContext.getResources().getColor(R.color.highlight_link));
        underlinePaint.setColor(mainColor);
        // The stroke width is truncated to whole pixels. For example, density 2.75 gives 5.5 and
        // then 5.
        underlinePaint.setStrokeWidth((int) (2 * DeviceUtils.density));
        highlightDrawable = (GradientDrawable) AppComponent.getInstance().appContext.getResources().getDrawable(R.drawable.highlight_drawable);
        // The mask keeps the RGB of the main colour and limits alpha to the bits of 0x17, so an
        // opaque colour ends up with alpha 23 of 255.
        highlightDrawable.setColor(0x17FFFFFF & mainColor);
        // The padding of each drawable is read once here and reused by every highlight for padding
        // and clamping.
        highlightDrawable.getPadding(highlightPadding);
        shadowDrawable = (NinePatchDrawable) AppComponent.getInstance().appContext.getResources().getDrawable(R.drawable.shadow_search);
        shadowDrawable.getPadding(shadowPadding);
        borderPaint = new Paint();
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
    }

    /**
     * Kind values read by drawHighlight. A kind outside these falls through to the
     * highlight-drawable branch.
     */
    public final static int KIND_LINK = 1;
    public final static int KIND_GLOBALSEARCHMATCH = 2;
    public final static int KIND_ARTICLE_HIGHLIGHT = 3;

    public final int kind;
    /**
     * Stays null after the no-argument constructor. draw, intersects, equals and hashCode all need
     * it set first.
     */
    public RectF bounds;
    public Object tag;

    public TextHighlightRect(RectF bounds, int kind, Object tag) {
        this.bounds = bounds;
        this.kind = kind;
        this.tag = tag;
    }

    /**
     * Leaves bounds and tag null and uses the search-match look.
     */
    public TextHighlightRect() {
        kind = KIND_GLOBALSEARCHMATCH;
    }

    @Override
    public RectF draw(Canvas canvas, float x, float y, final float scale, float paddingFactor, boolean drawBorder, final float animation) {
        // For example, bounds (10, 20, 50, 30) at scale 2 with x 100 and y 0 give (120, 40, 200,
        // 60). Working on a copy leaves the stored bounds untouched while drawHighlight edits it.
        RectF scaledBounds = new RectF(bounds.left * scale + x, bounds.top * scale + y, bounds.right * scale + x, bounds.bottom * scale + y);

        // The highlight is drawn before the optional border, so the gray border frames the padded
        // and clamped rectangle.
        drawHighlight(canvas, scaledBounds, scale, animation);

        if (drawBorder) {
            canvas.drawRect(scaledBounds, borderPaint);
        }

        return scaledBounds;
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public boolean intersects(RectF other, float scale) {
        // Only scale is applied, not the x and y offsets that draw adds, so other must be in the
        // same unoffset scaled space. intersect edits only this temporary copy.
        RectF scaledBounds = new RectF(bounds.left * scale, bounds.top * scale, bounds.right * scale, bounds.bottom * scale);
        return scaledBounds.intersect(other);
    }

    @Override
    public boolean equals(Object other) {
        // Two highlights are equal when their bounds match, whatever their kind or tag. Other
        // objects fall back to identity.
        if (other instanceof TextHighlightRect) {
            return ((TextHighlightRect)other).getBounds().equals(bounds);
        }
        return super.equals(other);
    }

    /**
     * Mutates the passed rectangle, which is the value draw returns. Returns early without
     * painting when clamping or padding leaves it empty.
     */
    public void drawHighlight(Canvas canvas, final RectF bounds, float scale, final float animation) {
        if (kind == KIND_LINK) {
            // Links are clamped to at most 3 * scale outside the canvas. At scale 2, the line can
            // reach 6 pixels past each edge.
            float outOfScreenPadding = 3 * scale;
            if (bounds.left < -outOfScreenPadding) {
                bounds.left = -outOfScreenPadding;
            }
            if (bounds.top < -outOfScreenPadding) {
                bounds.top = -outOfScreenPadding;
            }
            if (bounds.right > canvas.getWidth() + outOfScreenPadding) {
                bounds.right = canvas.getWidth() + outOfScreenPadding;
            }
            if (bounds.bottom > canvas.getHeight() + outOfScreenPadding) {
                bounds.bottom = canvas.getHeight() + outOfScreenPadding;
            }
            if (bounds.width() <= 0 || bounds.height() <= 0) {
                return;
            }

            Paint paint = linkPaint;
            // The line width grows with scale, 1 pixel per unit of scale.
            paint.setStrokeWidth(1 * scale);
            canvas.drawLine(bounds.left, bounds.bottom, bounds.right, bounds.bottom, paint);
        } else if (kind == KIND_ARTICLE_HIGHLIGHT) {
            final Article2 comp = (Article2) tag;
            // Article highlights reuse the shadow padding but leave the painting to the tag, which
            // must be an Article2 for this kind.
            bounds.left -= shadowPadding.left;
            bounds.right += shadowPadding.right;
            bounds.top -= shadowPadding.top;
            bounds.bottom += shadowPadding.bottom;
            if (bounds.width() <= 0 || bounds.height() <= 0) {
                return;
            }
            comp.draw(canvas, scale, bounds);
        } else {
            Drawable drawable;
            Rect padding;
            if (kind == KIND_GLOBALSEARCHMATCH) {
                drawable = shadowDrawable;
                padding = shadowPadding;
            } else {
                drawable = highlightDrawable;
                padding = highlightPadding;
            }
            bounds.left -= padding.left;
            bounds.right += padding.right;
            bounds.top -= padding.top;
            bounds.bottom += padding.bottom;
            // Keep the padded area within the canvas, letting only the padding extend past its edges
            if (bounds.left < -padding.left) {
                bounds.left = -padding.left;
            }
            if (bounds.top < -padding.top) {
                bounds.top = -padding.top;
            }
            if (bounds.right > canvas.getWidth() + padding.right) {
                bounds.right = canvas.getWidth() + padding.right;
            }
            if (bounds.bottom > canvas.getHeight() + padding.bottom) {
                bounds.bottom = canvas.getHeight() + padding.bottom;
            }
            if (bounds.width() <= 0 || bounds.height() <= 0) {
                return;
            }
            // Fill alpha follows animation. For example, 0.5 gives 127 and 1 gives 255.
            drawable.setAlpha((int) (255 * animation));
            drawable.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
            drawable.draw(canvas);

            // Border lines grow during the first half of the animation and fade out during the second half
            float delimited = Math.min(animation, 0.5f) * 2;
            // At animation 0.75, the border alpha is 255 - 0.5 * 255, truncated to 127. At 0.5 or
            // below, it stays 255.
            int borderAlpha = animation > 1 / 2f ? (int) (255 - (2 * animation - 1) * 255) : 255;
            // No border is drawn once animation reaches 1, leaving only the fill.
            if (animation < 1) {
                Paint paint = underlinePaint;
                paint.setAlpha(borderAlpha);
                // Each edge grows from a different corner: the left edge upward from bottom-left,
                // the bottom edge leftward from bottom-right, the right edge downward from
                // top-right, and the top edge rightward from top-left. At full length, they close
                // the rectangle.
                canvas.drawLine(bounds.left, bounds.bottom, bounds.left, bounds.bottom - (bounds.bottom - bounds.top) * delimited, paint);
                canvas.drawLine(bounds.right, bounds.bottom, bounds.right - (bounds.right - bounds.left) * delimited, bounds.bottom, paint);
                canvas.drawLine(bounds.right, bounds.top, bounds.right, bounds.top + (bounds.bottom - bounds.top) * delimited, paint);
                canvas.drawLine(bounds.left, bounds.top, bounds.left + (bounds.right - bounds.left) * delimited, bounds.top, paint);
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses bounds only, consistent with equals.
        return bounds.hashCode();
    }
}
