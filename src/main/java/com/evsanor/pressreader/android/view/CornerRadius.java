/*
 * Holds a corner radius, its unit, which corners to round and a paint whose color comes from XML
 * attributes. The radius is either an absolute dimension or a fraction of a size that the caller
 * passes to resolveRadius.
 */
package com.evsanor.pressreader.android.view;

import attrs.Styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

public final class CornerRadius {
    public enum RadiusUnit {
        ABSOLUTE,
        RELATIVE,
    }

    public enum CornerStyle {
        RoundAllCorners,
        RoundTopCorners
    }

    public float radius;
    public RadiusUnit unit;
    public CornerStyle cornerStyle = CornerStyle.RoundAllCorners;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CornerRadius() {
        new Paint(paint);
    }

    /**
     * A relative radius is capped at 1 and scaled. For example, 0.25 with fullSize 200 gives 50,
     * and 1.5 with fullSize 200 gives 200. An absolute radius, or an unset unit, returns the
     * radius unchanged.
     */
    public final float resolveRadius(int fullSize) {
        return unit == RadiusUnit.RELATIVE ? Math.min(1.0F, radius) * fullSize : radius;
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        float radiusValue = 0;
        int paintColor = 0;
        TypedArray arr = context.obtainStyledAttributes(attrs, Styleable.ROUNDED_CORNERS);
        int radiusId = 2;
        TypedValue radiusAttr = new TypedValue();
        // A dimension value is resolved to pixels and marked absolute, and a float is taken as a
        // fraction and marked relative. Any other type, or a missing attribute, leaves radius and
        // unit as they were.
        if (arr.getValue(radiusId, radiusAttr)) {
            if (radiusAttr.type == TypedValue.TYPE_DIMENSION) {
                this.radius = arr.getDimension(radiusId, radiusValue);
                this.unit = RadiusUnit.ABSOLUTE;
            } else if (radiusAttr.type == TypedValue.TYPE_FLOAT) {
                this.radius = arr.getFloat(radiusId, radiusValue);
                this.unit = RadiusUnit.RELATIVE;
            }
        }
        arr.getDimension(1, radiusValue);
        // If the color attribute is absent, the paint keeps its current color.
        paintColor = arr.getColor(0, paint.getColor());
        paint.setColor(paintColor);
        boolean roundOnlyTopCorners = arr.getBoolean(3, false);
        cornerStyle = roundOnlyTopCorners ? CornerStyle.RoundTopCorners
                : CornerStyle.RoundAllCorners;
        // The TypedArray is recycled only after every read, because it must not be used once
        // recycled.
        arr.recycle();
    }
}
