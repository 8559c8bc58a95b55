/*
 * Draws an article's count as a speech-bubble bitmap above the top-right corner of its bounds. The
 * bubble is rendered once into a cached bitmap and reused until the count or scale changes. draw()
 * supplies the picture, and intersects() lets the page layer skip bubbles outside the visible
 * area. The cache fields, paints, article and bounds come from CommentBubble.
 */
package com.evsanor.pressreader.android.newspaperview;

import app.util.DeviceUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.evsanor.magnoliabn2.android.R;

import app.catalog.Article;
import app.di3.AppComponent;
import app.ui.widgets.CommentBubble;
import logging.Logger;

public final class CountBubble extends CommentBubble implements HighlightRegion {

    public CountBubble(Article article) {
        super(article);
    }

    @Override
    public final RectF getBounds() {
        return this.bounds;
    }

    @Override
    public final Object getTag() {
        return item;
    }

    @Override
    public final RectF draw(Canvas canvas, float xOff, float yOff, float layerScale, float scale, boolean selection, float fraction) {
        // A count of zero draws nothing, and the null result adds no frame in
        // PageBubbleLayer.drawItems.
        if (itemId == 0) {
            return null;
        }

        // The labelled block lets a failed or zero-size allocation jump straight to drawing
        // whatever bitmap is cached, which is then null.
        render:
        if (ratio != layerScale || lineCount != itemId || bitmap == null) {
            float bubbleScale = layerScale / scale;
            // For example, layerScale 2, scale 1 and DeviceUtils.scale 2 give radius 16, and sqrt
            // = sqrt(256 / 2) ≈ 11.3 becomes the corner radius.
            float radius = 4 * bubbleScale * DeviceUtils.scale;
            float sqrt = (float) Math.sqrt((radius * radius) / 2.0f);
            float size = (int) AppComponent.getInstance().appContext.getResources().getDimension(R.dimen.bubble_text_size) * bubbleScale;
            String valueOf = String.valueOf(itemId);
            Paint paint = textPaint;
            paint.setTextSize(size);
            Rect rect = new Rect();
            paint.getTextBounds(valueOf, 0, valueOf.length(), rect);
            // Widens narrow text such as a single digit to a square box, so the bubble is never
            // narrower than it is tall.
            if (rect.width() < rect.height()) {
                int left = rect.left;
                rect.right = rect.height() + left;
            }

            float padding = radius * 2;

            // The extra radius of height holds the tail under the body. Text bounds of 20x20 with
            // radius 8 give a 36x44 bitmap.
            RectF rectF = new RectF(0.0f, 0.0f, rect.width() + padding, rect.height() + padding + radius);
            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                // The old bitmap is recycled before a new one is allocated, so two bitmaps are
                // never held at once.
                bitmap.recycle();
                this.bitmap = null;
            }
            try {
                int width = (int) Math.ceil(rectF.width());
                int height = (int) Math.ceil(rectF.height());
                // Bitmap.createBitmap rejects sizes below 1, so zero-size text is skipped and
                // nothing is drawn.
                if (width < 1 || height < 1) {
                    break render;
                }

                this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                ratio = bubbleScale;
                lineCount = itemId;
            } catch (Throwable t) {
                Logger.log(t);
                break render;
            }

            Canvas bubbleCanvas = new Canvas(this.bitmap);
            Path path = new Path();
            // The body is a rounded rectangle that stops radius above the bottom. The three points
            // below it add a tail at the lower left that points down.
            path.addRoundRect(new RectF(0.0f, 0.0f, rectF.width(), rectF.height() - radius), sqrt, sqrt, Path.Direction.CCW);
            path.moveTo(0, rectF.height() - padding);
            path.lineTo(0, rectF.height());
            path.lineTo(radius, rectF.height() - radius);
            path.close();
            // Ties between dislikes and likes use likePaint.
            bubbleCanvas.drawPath(path, item.dislikes > item.likes ? hatePaint : likePaint);
            bubbleCanvas.drawText(valueOf, rectF.width() / 2.0f, rect.height() + radius, paint);
            bubbleCanvas.save();
        }

        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            RectF rect = bounds;
            if (rect != null) {
                // The bitmap's horizontal middle sits on bounds.right and its bottom edge on
                // bounds.top, both scaled to screen, so the bubble floats over the top-right
                // corner.
                canvas.drawBitmap(bitmap, rect.right * layerScale + xOff - bitmap.getWidth() / 2, rect.top * layerScale + yOff - bitmap.getHeight(), null);
            }
        }

        return null;
    }

    @Override
    public final boolean intersects(RectF rectF, float scale) {
        RectF rect = bounds;

        float xLeft = rect.left * scale;
        float yTop = rect.top * scale;
        float xRight = rect.right * scale;
        float yBottom = rect.bottom * scale;

        // Works on a new RectF, so bounds is not changed by the intersect test.
        return new RectF(xLeft, yTop, xRight, yBottom).intersect(rectF);
    }

}
