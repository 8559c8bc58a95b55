/*
 * Contract for a page highlight that draws itself at a given offset and scale, exposes its bounds
 * and tag, and tests overlap at a scale.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface HighlightRegion {
    RectF draw(Canvas canvas, float x, float y, final float scale, float paddingFactor, boolean drawBorder, final float animation);
    RectF getBounds();
    Object getTag();
    boolean intersects(RectF other, float scale);
}
